package stubserver;

import java.util.Map;
import java.util.UUID;

/**
 * MJet LoginServlet and upgrade check. The app's code leaves the wire format open; this server's
 * contract (the MJet login client follows it):
 * <ul>
 * <li>Request: POST (GET also accepted) to any host's ".../LoginServlet" (the proxy path
 *   /m/uniportal/service/LoginServlet, and the W3 default URL if it ends so), parameters
 *   {@code username} and {@code password} as a form body, JSON body or query.</li>
 * <li>Success: HTTP 200, {@code {"code":"1","desc":"","userName":"<account>","uid":"<forum uid>"}} and
 *   header {@code Set-Cookie: stubsession=<key>; Path=/}. GETUSERKEY (mod=Public&act=login) finds the user
 *   by that cookie and, when no cookie comes back, by the account that last logged in here.</li>
 * <li>Wrong password or unknown user: HTTP 200,
 *   {@code {"code":"0","errorCode":"1001","desc":"user name or password error"}}.</li>
 * </ul>
 * Upgrade check (any path containing "upgrade"): header MS_LATEST_VERSION "0" (newer one exists, when the
 * request's {@code versionCode} is below the seeded one) or "1" (latest), and a JSON body with
 * valid, clientMD5, Versoin, latestVersion, latestVersionCode, LatestVerContent.
 */
final class Login {

    private Login() {
    }

    static StubServer.Resp login(State st, StubServer.Req req) {
        String name = req.s("username").isEmpty() ? req.s("userName") : req.s("username");
        Map<String, Object> u = st.user(name);
        if (u == null || !State.eq(u.get("password"), req.s("password"))) {
            return StubServer.Resp.json(State.m("code", "0", "errorCode", "1001", "desc", "user name or password error"));
        }
        String account = State.str(u.get("account"));
        String key = UUID.randomUUID().toString().replace("-", "");
        st.sessions.put("cookie:" + key, account);
        st.lastLogin = account;
        StubServer.Resp r = StubServer.Resp.json(State.m("code", "1", "desc", "", "userName", account, "uid", u.get("uid")));
        r.headers.put("Set-Cookie", "stubsession=" + key + "; Path=/");
        return r;
    }

    static StubServer.Resp upgrade(State st, StubServer.Req req) {
        Map<String, Object> apk = st.map("apk");
        int latest = Integer.parseInt(State.str(apk.get("versionCode")));
        boolean newer = req.i("versionCode", latest) < latest;
        StubServer.Resp r = StubServer.Resp.json(State.m("valid", "1", "clientMD5", "", "Versoin", apk.get("versionName"),
                "latestVersion", apk.get("versionName"), "latestVersionCode", State.str(apk.get("versionCode")),
                "LatestVerContent", apk.get("content")));
        r.headers.put("MS_LATEST_VERSION", newer ? "0" : "1");
        return r;
    }
}
