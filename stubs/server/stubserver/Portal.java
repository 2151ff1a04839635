/*
 * Answers the portal's mobile calls by picking a handler from the request's mod/act pair, reading
 * and changing the shared State records, and returning a map envelope whose code is "1" on success
 * or "0" with a desc on failure. Login calls issue a random 16-character session key mapped to the
 * account in st.sessions, and later calls find the caller from the part of userKey before the
 * first underscore, falling back to uid unless userType is "0". upload stores the bytes under a
 * fresh id and adds an attachList entry, which updateFace and the photo rewriting in reply later
 * look up by attachId. Topics, comments, replies, likes and collections live in State lists and
 * are changed in place, so a later detail or notifyList call sees earlier writes. notifyList adds
 * the caller's uid to each delivered record's "notified" list, so each record reaches a given user
 * once.
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The portal (P) calls: forum, news, masks, upload, user key, version, routed on the query's
 * mod/act (mod from the body when the query lacks it). Its envelopes carry "code".
 */
final class Portal {

    static final String ATTACH_PATH = "/cn/train/attach/";

    private final State st;
    private final StubServer.Req req;

    Portal(State st, StubServer.Req req) {
        this.st = st;
        this.req = req;
    }

    // ------------------------------------------------------------------ envelopes

    static Map<String, Object> ok(Object... flat) {
        Map<String, Object> r = State.m("code", "1", "desc", "", "endTime", State.now());
        r.putAll(State.m(flat));
        return r;
    }

    static Map<String, Object> fail(String desc) {
        return State.m("code", "0", "desc", desc);
    }

    static Map<String, Object> result(Object t) {
        return State.m("code", "1", "desc", "", "endTime", State.now(), "result", t);
    }

    // ------------------------------------------------------------------ who is calling

    /** The caller: session key (first part of userKey), else the uid; none for guests (userType=0). */
    private Map<String, Object> me() {
        String key = req.s("userKey");
        if (!key.isEmpty()) {
            String acc = st.sessions.get(key.split("_")[0]);
            if (acc != null) {
                return st.user(acc);
            }
        }
        if ("0".equals(req.s("userType"))) {
            return null;
        }
        return req.s("uid").isEmpty() ? null : st.user(req.s("uid"));
    }

    private String myUid() {
        Map<String, Object> u = me();
        return u == null ? "" : State.str(u.get("uid"));
    }

    /** Mask record and owner of a mask id. */
    private Map<String, Object> mask(Object maskId) {
        for (Map<String, Object> u : st.list("users")) {
            for (Object mk : State.asList(u.get("masks"))) {
                if (State.eq(State.asMap(mk).get("maskId"), maskId)) {
                    return State.asMap(mk);
                }
            }
        }
        return State.m();
    }

    private Map<String, Object> ownerOfMask(Object maskId) {
        for (Map<String, Object> u : st.list("users")) {
            for (Object mk : State.asList(u.get("masks"))) {
                if (State.eq(State.asMap(mk).get("maskId"), maskId)) {
                    return u;
                }
            }
        }
        return State.m();
    }

    private String defaultFace() {
        return req.host != null && req.host.contains("xinsheng") ? "http://xinsheng.example/cn/public/img/user_pic.gif"
                : "http://web-test.example/cn/train/portal/public/img/user_pic.gif";
    }

    // ------------------------------------------------------------------ dispatch

    Map<String, Object> handle() {
        String mod = req.s("mod");
        String act = req.s("act");
        String key = mod + "/" + act;
        if (key.equals("login/login")) {
            return userKey(st.user(req.s("username")), req.s("username"));
        }
        if (key.equals("Public/login")) {
            String acc = null;
            String cookie = req.headers.get("cookie");
            if (cookie != null && cookie.contains("stubsession=")) {
                acc = st.sessions.get("cookie:" + cookie.replaceAll(".*stubsession=([^;]*).*", "$1"));
            }
            Map<String, Object> u = st.user(acc != null ? acc : st.lastLogin);
            return userKey(u != null ? u : me(), null);
        }
        if (key.equals("Public/version")) {
            return version();
        }
        if (key.equals("common/suggest")) {
            st.list("feedback").add(State.m("uid", myUid(), "content", req.s("content"), "time", State.now()));
            return result("");
        }
        if (key.equals("AppCommend/index")) {
            return recommend();
        }
        if (key.equals("AppCommend/commend")) {
            return result(State.asList(st.map("banners").get(req.s("tag"))));
        }
        if (key.equals("forum/forumClass")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> b : st.list("boards")) {
                out.add(State.pick(b, "fid", "name"));
            }
            return result(out);
        }
        if (key.equals("forum/topicList")) {
            return topicList();
        }
        if (act.equals("detail")) {
            return detail();
        }
        if (act.equals("addLike")) {
            return like();
        }
        if (key.equals("space/addCollection")) {
            return collect();
        }
        if (key.equals("space/deleteCollection")) {
            Map<String, Object> c = st.find("collections", "collectionId", req.s("collection_id"));
            if (c == null) {
                for (Map<String, Object> x : st.where("collections", "uid", myUid(), "tid", req.s("tid"))) {
                    c = x;
                }
            }
            if (c == null) {
                return fail("收藏不存在");
            }
            st.list("collections").remove(c);
            return ok();
        }
        if (key.equals("space/collection")) {
            return collections();
        }
        if (act.equals("reply")) {
            return reply();
        }
        if (act.equals("postCommentReply")) {
            return commentReply();
        }
        if (key.equals("Notify/addDenounce")) {
            st.list("reports").add(State.m("uid", myUid(), "tid", req.s("tid"), "fid", req.s("fid"),
                    "denounce_reason", req.s("denounce_reason"), "fmaskId", req.s("fmaskId"), "maskId", req.s("maskId")));
            return ok("desc", "举报成功");
        }
        if (key.equals("space/updateMask")) {
            Map<String, Object> mk = myMask(req.s("maskId"));
            if (mk == null) {
                return fail("马甲不存在");
            }
            mk.put("maskName", req.s("maskName"));
            return ok();
        }
        if (key.equals("space/updateFace")) {
            Map<String, Object> mk = myMask(req.s("maskId"));
            Map<String, Object> att = st.find("attachList", "attachId", req.s("attachId"));
            if (mk == null || att == null) {
                return fail("头像设置失败");
            }
            mk.put("faceurl", att.get("url"));
            return ok();
        }
        if (key.equals("notify/notifyList")) {
            return notifications();
        }
        return fail("unknown call " + key);
    }

    private Map<String, Object> myMask(String maskId) {
        Map<String, Object> u = me();
        if (u == null) {
            return null;
        }
        for (Object mk : State.asList(u.get("masks"))) {
            if (State.eq(State.asMap(mk).get("maskId"), maskId)) {
                return State.asMap(mk);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ accounts

    /** Issues a session key for a forum user (created for an unknown name, e.g. a QQ open id). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> userKey(Map<String, Object> u, String name) {
        if (u == null) {
            if (name == null || name.isEmpty()) {
                return fail("用户不存在");
            }
            u = State.m("account", name, "uid", st.nextId(), "userIds", State.m(), "friends", new ArrayList<Object>(), "profile", State.m());
            st.list("users").add(u);
        }
        if (State.asList(u.get("masks")).isEmpty()) {
            // a new forum user (third-party login, or first login after registering) gets its first mask
            List<Object> masks = new ArrayList<Object>();
            masks.add(State.m("maskId", "m" + u.get("uid"), "maskName", "用户" + u.get("uid"), "faceurl", defaultFace(), "status", "1"));
            u.put("masks", masks);
        }
        for (Object mk : State.asList(u.get("masks"))) {
            Map<String, Object> m = State.asMap(mk);
            if (State.str(m.get("faceurl")).isEmpty()) {
                m.put("faceurl", defaultFace());
            }
        }
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        st.sessions.put(key, State.str(u.get("account")));
        return result(State.m("loginData", State.m("uid", State.str(u.get("uid")), "userKey", key), "maskData", u.get("masks")));
    }

    private Map<String, Object> version() {
        Map<String, Object> apk = st.map("apk");
        int latest = Integer.parseInt(State.str(apk.get("versionCode")));
        int min = Integer.parseInt(State.str(apk.get("minVersionCode")));
        int mine = req.i("version", latest);
        String update = mine >= latest ? "0" : mine < min ? "2" : "1";
        String url = "http://" + req.host + req.path + "?app=mobile&mod=Public&act=download&type=ihuawei";
        Map<String, Object> r = result(State.m("versionName", apk.get("versionName"), "content", apk.get("content"),
                "downloadserver", url));
        r.put("update", update);
        return r;
    }

    // ------------------------------------------------------------------ topics

    private List<Map<String, Object>> sortedTopics(String fid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : st.list("topics")) {
            if (fid == null || State.eq(t.get("fid"), fid)) {
                out.add(t);
            }
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return State.str(b.get("cTime")).compareTo(State.str(a.get("cTime")));
            }
        });
        return out;
    }

    private String boardName(Object fid) {
        Map<String, Object> b = st.find("boards", "fid", fid);
        return b == null ? "" : State.str(b.get("name"));
    }

    private static String epochSeconds(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }

    private Map<String, Object> recommend() {
        List<Object> content = new ArrayList<Object>();
        for (Map<String, Object> t : State.page(sortedTopics(null), req.i("p", 1), req.i("limitSet", 10))) {
            content.add(State.m("url", "http://" + req.host + req.path + "?app=mobile&mod=" + t.get("mod") + "&act=detail&tid=" + t.get("tid"),
                    "type", t.get("mod"), "name", t.get("title"), "imgUrl", State.str(t.get("imgUrl")),
                    "moduleName", boardName(t.get("fid")), "visitCount", State.str(t.get("viewCount")),
                    "cTime", epochSeconds(State.str(t.get("cTime")))));
        }
        return result(State.m("mobile_index_top", State.asList(st.map("banners").get("mobile_index_top")),
                "mobile_index_content", content));
    }

    private Map<String, Object> topicList() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : State.page(sortedTopics(req.s("fid")), req.i("p", 1), req.i("rowCount", 10))) {
            out.add(State.m("tid", t.get("tid"), "title", t.get("title"), "maskName", mask(t.get("maskId")).get("maskName"),
                    "viewCount", State.str(t.get("viewCount")), "cTime", t.get("cTime"), "attach", attach(t)));
        }
        return result(out);
    }

    private static List<Object> attach(Map<String, Object> r) {
        List<Object> out = new ArrayList<Object>();
        for (Object a : State.asList(r.get("attach"))) {
            out.add(State.m("download", a));
        }
        return out;
    }

    private Map<String, Object> detail() {
        Map<String, Object> t = st.find("topics", "tid", req.s("tid"));
        if (t == null) {
            return fail("帖子不存在");
        }
        if (req.rawQuery.contains("isBrowse=true")) {
            t.put("viewCount", String.valueOf(Integer.parseInt(State.str(t.get("viewCount")).isEmpty() ? "0" : State.str(t.get("viewCount"))) + 1));
        }
        String uid = myUid();
        List<Map<String, Object>> comments = st.where("comments", "tid", t.get("tid"));
        Collections.reverse(comments);
        List<Object> page = new ArrayList<Object>();
        for (Map<String, Object> c : State.page(comments, req.i("p", 1), req.i("rowCount", 20))) {
            page.add(comment(c, t, uid));
        }
        Map<String, Object> author = mask(t.get("maskId"));
        Map<String, Object> post = State.m("pid", "0", "uid", t.get("uid"), "maskId", t.get("maskId"), "maskName", author.get("maskName"),
                "faceurl", author.get("faceurl"), "content", t.get("content"), "cTime", t.get("cTime"), "attach", attach(t));
        List<Object> topic = new ArrayList<Object>();
        topic.add(post);
        List<Object> likes = State.asList(t.get("likes"));
        boolean collected = !st.where("collections", "uid", uid, "tid", t.get("tid")).isEmpty();
        return ok("tid", t.get("tid"), "title", t.get("title"), "fid", t.get("fid"), "boardName", boardName(t.get("fid")),
                "tclassName", State.str(t.get("tclassName")), "share_url", "http://" + req.host + req.path + "?mod=" + t.get("mod") + "&act=detail&tid=" + t.get("tid"),
                "summary", State.str(t.get("summary")), "cTime", t.get("cTime"), "islock", State.str(t.get("islock")),
                "viewCount", State.str(t.get("viewCount")), "replycount", String.valueOf(comments.size()),
                "count", String.valueOf(comments.size()), "istips", likes.contains(uid) ? "1" : "0",
                "tipsCount", String.valueOf(likes.size()), "ding", String.valueOf(likes.size()),
                "haveCollection", collected ? "1" : "0", "topic", topic, "result", page);
    }

    private Map<String, Object> comment(Map<String, Object> c, Map<String, Object> t, String uid) {
        Map<String, Object> mk = mask(c.get("maskId"));
        Map<String, Object> owner = ownerOfMask(c.get("maskId"));
        List<Object> replies = new ArrayList<Object>();
        for (Object o : State.asList(c.get("replies"))) {
            Map<String, Object> r = State.asMap(o);
            replies.add(State.m("content", r.get("content"), "maskId", r.get("maskId"), "maskName", mask(r.get("maskId")).get("maskName"),
                    "toMaskId", r.get("toMaskId"), "toMaskName", mask(r.get("toMaskId")).get("maskName"),
                    "parentId", r.get("parentId"), "cTime", r.get("cTime"), "uname", State.str(ownerOfMask(r.get("maskId")).get("account"))));
        }
        List<Object> likes = State.asList(c.get("likes"));
        return State.m("pid", c.get("pid"), "uid", c.get("uid"), "uname", State.str(owner.get("account")), "maskId", c.get("maskId"),
                "maskName", mk.get("maskName"), "faceurl", mk.get("faceurl"), "content", c.get("content"), "cTime", c.get("cTime"),
                "istips", likes.contains(uid) ? "1" : "0", "tipscount", String.valueOf(likes.size()),
                "isPubUser", State.eq(c.get("uid"), t.get("uid")) ? "1" : "0", "credit_score", State.str(owner.get("credit_score")),
                "attach", attach(c), "replyList", State.m("data", replies));
    }

    /** A like on the topic, or with tipsType=2 on comment commentId; a second like by the same user is refused. */
    private Map<String, Object> like() {
        String uid = myUid();
        if (uid.isEmpty()) {
            return fail("请先登录");
        }
        Map<String, Object> target = req.rawQuery.contains("tipsType=2") ? st.find("comments", "pid", req.s("commentId"))
                : st.find("topics", "tid", req.s("tid"));
        if (target == null) {
            return fail("内容不存在");
        }
        List<Object> likes = State.asList(target.get("likes"));
        if (likes.contains(uid)) {
            return fail("已经赞过了");
        }
        likes.add(uid);
        target.put("likes", likes);
        return ok("pid", State.str(target.get("pid")));
    }

    /** Toggles the favourite: desc "OK" when now collected, "CANCEL" when removed. */
    private Map<String, Object> collect() {
        String uid = myUid();
        if (uid.isEmpty() || st.find("topics", "tid", req.s("tid")) == null) {
            return fail("收藏失败");
        }
        List<Map<String, Object>> have = st.where("collections", "uid", uid, "tid", req.s("tid"));
        if (!have.isEmpty()) {
            st.list("collections").removeAll(have);
            return ok("desc", "CANCEL");
        }
        st.list("collections").add(State.m("collectionId", st.nextId(), "uid", uid, "tid", req.s("tid"),
                "source_app", req.s("source_app"), "cTime", State.now()));
        return ok("desc", "OK");
    }

    private Map<String, Object> collections() {
        boolean group = "group".equals(req.s("source_app"));
        List<Map<String, Object>> mine = st.where("collections", "uid", myUid());
        Collections.reverse(mine);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : mine) {
            Map<String, Object> t = st.find("topics", "tid", c.get("tid"));
            if (t == null || group != "group".equals(t.get("mod"))) {
                continue;
            }
            out.add(State.m("collectionId", c.get("collectionId"), "tid", t.get("tid"), "title", t.get("title"),
                    "groupName", group ? boardName(t.get("fid")) : "", "boardName", boardName(t.get("fid")), "cTime", c.get("cTime")));
        }
        return result(State.page(out, req.i("p", 1), req.i("rowCount", 60)));
    }

    private Map<String, Object> firstMaskOfMe() {
        Map<String, Object> u = me();
        List<Object> masks = u == null ? new ArrayList<Object>() : State.asList(u.get("masks"));
        return masks.isEmpty() ? null : State.asMap(masks.get(0));
    }

    private Map<String, Object> reply() {
        Map<String, Object> t = st.find("topics", "tid", req.s("tid"));
        Map<String, Object> mk = firstMaskOfMe();
        if (t == null || mk == null || req.s("content").trim().isEmpty()) {
            return fail("评论失败");
        }
        String pid = st.nextId();
        st.list("comments").add(State.m("pid", pid, "tid", t.get("tid"), "uid", myUid(), "maskId", mk.get("maskId"),
                "content", photos(req.s("content")), "cTime", State.now().substring(0, 16), "likes", new ArrayList<Object>(),
                "replies", new ArrayList<Object>()));
        return ok("pid", pid);
    }

    /** Each sent photo "[img::::<attachId>:::| … style="width:Wpx;height:Hpx;"::]" as stored: "[img::::<url>::::W*H::::attachId=<id>::::]". */
    private String photos(String content) {
        Matcher m = Pattern.compile("\\[img::::(\\d+):::\\|.*?width:(\\d+)px;height:(\\d+)px;.*?::\\]").matcher(content);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Map<String, Object> att = st.find("attachList", "attachId", m.group(1));
            String photo = att == null ? m.group()
                    : "[img::::" + att.get("url") + "::::" + m.group(2) + "*" + m.group(3) + "::::attachId=" + m.group(1) + "::::]";
            m.appendReplacement(out, Matcher.quoteReplacement(photo));
        }
        m.appendTail(out);
        return out.toString();
    }

    private Map<String, Object> commentReply() {
        Map<String, Object> c = st.find("comments", "pid", req.s("pid"));
        Map<String, Object> mk = req.s("maskId").isEmpty() ? firstMaskOfMe() : mask(req.s("maskId"));
        if (c == null || mk == null || mk.isEmpty() || req.s("content").trim().isEmpty()) {
            return fail("回复失败");
        }
        List<Object> replies = State.asList(c.get("replies"));
        replies.add(State.m("content", req.s("content"), "maskId", mk.get("maskId"), "toMaskId", req.s("toMaskId"),
                "parentId", req.s("parentId"), "cTime", State.now().substring(0, 16), "uid", myUid()));
        c.put("replies", replies);
        return ok();
    }

    /**
     * Comments on my topics and replies to my masks or under my comments not yet delivered to me, newest first;
     * each comment or reply keeps the uids it was delivered to ("notified"), so it goes to each user once.
     */
    private Map<String, Object> notifications() {
        Map<String, Object> u = me();
        String uid = u == null ? "" : State.str(u.get("uid"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (u != null) {
            for (Map<String, Object> c : st.list("comments")) {
                Map<String, Object> t = st.find("topics", "tid", c.get("tid"));
                if (t == null) {
                    continue;
                }
                if (State.eq(t.get("uid"), uid) && !State.eq(c.get("uid"), uid) && !State.asList(c.get("notified")).contains(uid)) {
                    out.add(message(c.get("maskId"), c.get("cTime"), t, c.get("content"), c.get("pid"), ""));
                    out.get(out.size() - 1).put("record", c);
                }
                for (Object o : State.asList(c.get("replies"))) {
                    Map<String, Object> r = State.asMap(o);
                    boolean toMe = State.eq(ownerOfMask(r.get("toMaskId")).get("uid"), uid) || State.eq(c.get("uid"), uid);
                    if (toMe && !State.eq(r.get("uid"), uid) && !State.asList(r.get("notified")).contains(uid)) {
                        out.add(message(r.get("maskId"), r.get("cTime"), t, r.get("content"), c.get("pid"), r.get("parentId")));
                        out.get(out.size() - 1).put("record", r);
                    }
                }
            }
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return State.str(b.get("cTime")).compareTo(State.str(a.get("cTime")));
            }
        });
        List<Map<String, Object>> sent = State.page(out, 1, req.i("limitSet", 1000));
        for (Map<String, Object> n : sent) {
            Map<String, Object> record = State.asMap(n.remove("record"));
            List<Object> notified = State.asList(record.get("notified"));
            notified.add(uid);
            record.put("notified", notified);
        }
        return ok("data", sent);
    }

    private Map<String, Object> message(Object maskId, Object cTime, Map<String, Object> t, Object content, Object pid, Object parentId) {
        Map<String, Object> mk = mask(maskId);
        return State.m("faceurl", mk.get("faceurl"), "maskName", mk.get("maskName"), "cTime", cTime, "app", t.get("mod"),
                "maskId", maskId, "uname", State.str(ownerOfMask(maskId).get("account")),
                "source", State.m("sourceId", t.get("tid"), "sourceTitle", t.get("title"), "content", content, "fid", t.get("fid"),
                        "sourcePid", pid, "parentId", State.str(parentId)));
    }

    // ------------------------------------------------------------------ upload and video

    Map<String, Object> upload() {
        if (req.file == null || req.file.length == 0) {
            return State.m("code", "0", "desc", "没有文件", "url", "", "attachId", "");
        }
        String id = st.nextId();
        st.attachments.put(id, req.file);
        String url = "http://" + req.host + ATTACH_PATH + id;
        st.list("attachList").add(State.m("attachId", id, "url", url, "name", req.fileName, "uid", myUid(), "size", req.file.length));
        return State.m("code", "1", "url", url, "attachId", id, "desc", "");
    }

    /** Video URL lookup (literal URL of NewsHttpService.getVideoUrl): PageResult of VideoInfoEntity by infoId. */
    Map<String, Object> video() {
        Map<String, Object> v = st.find("videos", "infoId", req.s("infoId"));
        if (v == null) {
            return fail("视频不存在");
        }
        List<Object> out = new ArrayList<Object>();
        out.add(State.pick(v, "bqUrl", "cqUrl", "defaultUrl"));
        return result(out);
    }
}
