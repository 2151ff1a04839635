/*
 * Serves the app's gateway calls from in-memory data held in State, in place of a remote server.
 * handle strips the service prefix and routes by path, reading page size and page number from the
 * path segments; for /common/call it hands off to common(), which chooses a handler by the
 * serviceName parameter. Postings, favourites, applications, accounts, profiles, friends,
 * dictionaries and resumes are all read from State's lists and written back to them, so a change
 * made by one call, such as an application or a friend link, is seen by later calls on the same
 * State. Replies are built as ok, none or err envelopes, and list turns an empty result into a
 * status-99 reply. An unknown path or service gets status 0 with a message, but a path segment or
 * number parameter that does not parse can still throw. rePush sends stored messages again through
 * PushService to the Robolectric application.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.service.PushService;

/**
 * The gateway (G) calls: REST-like paths under services/ihuawei/, and
 * services/ihuawei/common/call dispatched on the body's serviceName, then action or urlLastName.
 * Its envelopes carry "status": "1" ok, "99" nothing found, else an error with "msg".
 */
final class Gateway {

    private final State st;
    private final StubServer.Req req;

    Gateway(State st, StubServer.Req req) {
        this.st = st;
        this.req = req;
    }

    // ------------------------------------------------------------------ envelopes

    static Map<String, Object> ok(Object data) {
        return State.m("status", "1", "msg", "", "endTime", String.valueOf(System.currentTimeMillis()), "data", data);
    }

    static Map<String, Object> none(String msg) {
        return State.m("status", "99", "msg", msg);
    }

    static Map<String, Object> err(String status, String msg) {
        return State.m("status", status, "msg", msg);
    }

    /** A list, or 99 when it is empty (the screens that list these show their empty state on 99). */
    static Map<String, Object> list(List<?> l, String emptyMsg) {
        return l.isEmpty() ? none(emptyMsg) : ok(l);
    }

    private String s(String k) {
        return req.s(k);
    }

    private String type() {
        return s("recruitmentType");
    }

    // ------------------------------------------------------------------ dispatch

    Map<String, Object> handle(String inner) throws Exception {
        if (inner.endsWith("/common/call")) {
            return common();
        }
        String p = inner.replaceFirst("^services/ihuawei/", "");
        String[] seg = p.split("/");
        if (p.startsWith("jobIssuance/list/relevance/page/")) {
            return related(Integer.parseInt(seg[4]), Integer.parseInt(seg[5]));
        }
        if (p.startsWith("jobIssuance/list/page/")) {
            return jobPage(openJobs(type()), Integer.parseInt(seg[3]), Integer.parseInt(seg[4]), "暂无职位");
        }
        if (p.equals("jobIssuance/findJobIssuanceById")) {
            return detail();
        }
        if (p.startsWith("jobIssuance/collectJob/")) {
            return favourite("1".equals(seg[2]));
        }
        if (p.equals("favorite/findExistsCollectJob")) {
            return ok(st.where("favorites", "userId", s("userId"), "jobId", s("jobIssuanceId")).isEmpty() ? "0" : "1");
        }
        if (p.startsWith("jobIssuance/applyJob/")) {
            return "1".equals(seg[2]) ? apply() : withdraw();
        }
        if (p.equals("jobIssuance/findCityListByJob")) {
            return cities();
        }
        if (p.equals("jobIssuance/loadJobName")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> j : openJobs(type())) {
                if (State.str(j.get("jobName")).toLowerCase().contains(s("jobName").toLowerCase())) {
                    out.add(change(j));
                }
            }
            return ok(out);
        }
        if (p.equals("jobIssuance/loadJobKeyWords")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> k : st.where("hotKeywords", "recruitmentType", type())) {
                out.add(State.pick(k, "keyWordName", "recruitmentType"));
            }
            return ok(State.page(out, 1, req.i("maxNums", 10)));
        }
        if (p.equals("dept/getDeptMaintenance")) {
            Map<String, Object> d = st.find("depts", "deptCode", s("deptCode"));
            return d == null ? none("部门不存在") : ok(State.pick(d, "deptCode", "deptName", "externalDeptName", "description"));
        }
        if (p.equals("resumeService/viewresume")) {
            return viewResume();
        }
        if (p.equals("questionSurvey/sendQuestionSurveyNoticeToIHuawei")) {
            Map<String, Object> q = st.find("surveys", "questId", s("questId"));
            return q == null ? none("问卷不存在") : ok(State.pick(q, "questId", "questName", "intervieweeId", "language", "subjectList"));
        }
        if (p.equals("questionSurvey/getQuestionSurveyResult")) {
            Map<String, Object> q = st.find("surveys", "questId", s("questId"));
            if (q == null) {
                return err("0", "问卷不存在");
            }
            q.put("done", true);
            st.list("surveyAnswers").add(new LinkedHashMap<String, Object>(req.params));
            return ok("");
        }
        if (p.equals("questionSurvey/isExistsSurveyNotice")) {
            for (Map<String, Object> q : st.where("surveys", "userId", s("userId"), "intervieweeId", s("intervieweeId"))) {
                if (!Boolean.TRUE.equals(q.get("done"))) {
                    return ok(State.str(q.get("questId")));
                }
            }
            return none("没有问卷");
        }
        return err("0", "unknown call " + inner);
    }

    private Map<String, Object> common() throws Exception {
        String service = s("serviceName");
        if (service.equals("retransmissionService")) {
            return new Onboarding(st, req).handle(s("urlLastName"));
        }
        if (service.equals("huaweiBasicDataService")) {
            return dictionary(s("action"));
        }
        if (service.equals("fetchService")) {
            return userExists();
        }
        if (service.equals("unregisterService")) {
            return register();
        }
        if (service.equals("unchangePasswordService")) {
            return changePassword();
        }
        if (service.equals("sitTokenService")) {
            return ok(UUID.randomUUID().toString());
        }
        if (service.equals("sendSmsToHRService")) {
            st.list("hrMessages").add(State.m("w3Account", s("w3Account"), "content", s("content"), "time", State.now()));
            return Portal.ok("result", "");
        }
        if (service.equals("sendSmsService")) {
            if (s("phoneNumber").isEmpty()) {
                return err("0", "手机号为空");
            }
            st.list("sms").add(State.m("phoneNumber", s("phoneNumber"), "content", s("content"), "time", State.now()));
            return ok(State.m());
        }
        if (service.equals("userInfoService")) {
            Map<String, Object> u = st.user(s("w3_account"));
            if (u == null || State.asMap(u.get("profile")).isEmpty()) {
                return none("暂无资料");
            }
            return ok(profile(u, null));
        }
        if (service.equals("editUserInfoService")) {
            return editProfile();
        }
        if (service.equals("myFriendService")) {
            return friends(s("action"));
        }
        if (service.equals("userIdService")) {
            Map<String, Object> u = st.user(s("w3_account"));
            return u == null ? none("用户不存在") : ok(State.m("userId", userIdOf(u, type())));
        }
        if (service.equals("lookResumeService")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> v : st.where("resumeViews", "userId", s("userId"), "recruitmentType", type())) {
                Map<String, Object> d = State.asMap(st.find("depts", "deptCode", v.get("deptCode")));
                out.add(State.m("deptCode", v.get("deptCode"), "deptName", d.get("deptName"), "banner", d.get("banner"), "lookTime", v.get("lookTime")));
            }
            return list(out, "暂无部门查看");
        }
        if (service.equals("myFavoriteService")) {
            return favourites();
        }
        if (service.equals("myEmploymentService")) {
            return applications();
        }
        if (service.equals("myPostPriorityService")) {
            return priority();
        }
        if (service.equals("interviewService")) {
            Map<String, Object> a = application(s("userId"), s("jobId"));
            if (a == null) {
                return none("暂无进度");
            }
            List<Object> stages = new ArrayList<Object>(State.asList(a.get("stages")));
            Collections.reverse(stages);
            return list(stages, "暂无进度");
        }
        if (service.equals("noticeService")) {
            st.list("activeUsers").add(State.m("userId", s("userId"), "time", State.now()));
            return ok("");
        }
        if (service.equals("myPushMessageService")) {
            return rePush();
        }
        if (service.equals("myPushMessageServiceList") || service.equals("myPushMessageList")) {
            return pushMessages();
        }
        if (service.equals("appFaqService")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> f : st.list("problems")) {
                out.add(State.pick(f, "titleInfo", "contentInfo"));
            }
            return ok(StubServer.JSON.writeValueAsString(out));
        }
        if (service.equals("searchService")) {
            return search();
        }
        if (service.equals("LookAddressService")) {
            for (Map<String, Object> j : st.list("jobs")) {
                for (Object o : State.asList(j.get("intent"))) {
                    Map<String, Object> in = State.asMap(o);
                    if (State.eq(in.get("VALUE"), s("intentId"))) {
                        return ok(State.str(in.get("LOCDESCS")));
                    }
                }
            }
            return none("无工作地点");
        }
        if (service.equals("registerResumeService")) {
            return saveResume();
        }
        return err("0", "unknown service " + service);
    }

    // ------------------------------------------------------------------ postings

    private List<Map<String, Object>> openJobs(String type) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> j : st.list("jobs")) {
            if (type.isEmpty() || State.eq(j.get("recruitmentType"), type)) {
                out.add(j);
            }
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return State.str(b.get("publishDate")).compareTo(State.str(a.get("publishDate")));
            }
        });
        return out;
    }

    private String cityName(Object code) {
        Map<String, Object> c = st.find("cities", "code", code);
        return c == null ? State.str(code) : State.str(c.get("name"));
    }

    private Map<String, Object> dept(Object code, int intentId) {
        Map<String, Object> d = State.asMap(st.find("depts", "deptCode", code));
        return State.m("deptCode", code, "deptName", d.get("deptName"), "banner", d.get("banner"), "description", d.get("description"),
                "FULLDEPTNAME", "公司/" + d.get("deptName") + "/" + d.get("externalDeptName"), "DEPTCODE", code, "DEPTDESC", d.get("description"), "BANNER", d.get("banner"),
                "intentId", intentId);
    }

    private List<Object> depts(Object codes, int intentId) {
        List<Object> out = new ArrayList<Object>();
        for (Object c : State.asList(codes)) {
            out.add(dept(c, intentId));
        }
        return out;
    }

    private Map<String, Object> change(Map<String, Object> j) {
        List<Object> dl = depts(j.get("deptCodes"), 0);
        Map<String, Object> d0 = dl.isEmpty() ? State.m() : State.asMap(dl.get(0));
        return State.m("jobIssuanceId", j.get("jobIssuanceId"), "jobName", j.get("jobName"), "jobKeyWord", j.get("jobKeyWord"),
                "deptName", d0.get("deptName"), "deptLogoUrl", d0.get("banner"), "deptList", dl, "location", cityName(j.get("city")),
                "workYears", j.get("workYears"), "minDegree", j.get("minDegree"), "publishDate", j.get("publishDate"),
                "issuanceStartDate", j.get("issuanceStartDate"), "isHotJob", j.get("isHotJob"),
                "portalMailingCount", String.valueOf(st.where("applications", "jobId", j.get("jobIssuanceId")).size()),
                "studentAbroadPriority", State.str(j.get("studentAbroadPriority")), "type", j.get("recruitmentType"));
    }

    private Map<String, Object> jobPage(List<Map<String, Object>> jobs, int pageSize, int curPage, String emptyMsg) {
        if (jobs.isEmpty()) {
            return none(emptyMsg);
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> j : State.page(jobs, curPage, pageSize)) {
            out.add(change(j));
        }
        int pages = (jobs.size() + pageSize - 1) / Math.max(1, pageSize);
        return ok(State.m("pageVO", State.m("totalPages", pages, "pageSize", pageSize), "result", out));
    }

    private Map<String, Object> related(int pageSize, int curPage) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> j : openJobs(type())) {
            if (State.asList(j.get("deptCodes")).contains(s("deptCode")) && !State.eq(j.get("jobIssuanceId"), s("jobIssuanceId"))) {
                out.add(j);
            }
        }
        return jobPage(out, pageSize, curPage, "没有相关职位");
    }

    private Map<String, Object> search() {
        String kw = s("keyword").trim().toLowerCase();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> j : openJobs(type())) {
            String text = (State.str(j.get("jobName")) + " " + State.str(j.get("jobKeyWord")) + " " + change(j).get("deptName")).toLowerCase();
            String pub = State.str(j.get("publishDate"));
            if ((kw.isEmpty() || text.contains(kw))
                    && (s("positionCategories").isEmpty() || State.eq(j.get("category"), s("positionCategories")))
                    && (s("city").isEmpty() || State.eq(j.get("city"), s("city")))
                    && (s("workExperience").isEmpty() || experience(j.get("workYears"), s("workExperience")))
                    && (s("startDate").isEmpty() || pub.compareTo(s("startDate")) >= 0)
                    && (s("endDate").isEmpty() || pub.compareTo(s("endDate") + "~") <= 0)) {
                out.add(j);
            }
        }
        return jobPage(out, req.i("pageSize", 15), req.i("currentPage", 1), "没有找到职位");
    }

    /**
     * The 工作经验 codes the search sends (SchoolFragment): 2 应届生, 0 under a year, 1 a year or more.
     * A posting's workYears are whole years, "0" (or none) asking for no experience, so 2 and 0 both take those.
     */
    private static boolean experience(Object workYears, String code) {
        int years = State.str(workYears).matches("\\d+") ? Integer.parseInt(State.str(workYears)) : 0;
        return "1".equals(code) ? years >= 1 : years < 1;
    }

    private Map<String, Object> detail() {
        Map<String, Object> j = st.find("jobs", "jobIssuanceId", s("jobIssuanceId"));
        if (j == null) {
            return none("职位不存在");
        }
        Map<String, Object> a = application(s("userId"), s("jobIssuanceId"));
        List<Object> intents = new ArrayList<Object>();
        int n = 0;
        for (Object o : State.asList(j.get("intent"))) {
            Map<String, Object> in = State.asMap(o);
            intents.add(State.m("VALUE", in.get("VALUE"), "DISPLAYNAME", in.get("DISPLAYNAME"), "LOCDESCS", in.get("LOCDESCS"),
                    "MAINBUSINESS", in.get("MAINBUSINESS"), "DEMAND", in.get("DEMAND"),
                    "ISDELIVERY", a != null && State.eq(a.get("jobIntentId"), in.get("VALUE")) ? 1 : 0,
                    "deptList", depts(in.get("deptCodes"), n++)));
        }
        List<Object> codes = State.asList(j.get("deptCodes"));
        return ok(State.m("jobIssuanceId", j.get("jobIssuanceId"), "jobName", j.get("jobName"), "jobCode", j.get("jobCode"),
                "jobKeyWord", j.get("jobKeyWord"), "jobFamilyId", j.get("jobFamilyId"), "deptCode", codes.isEmpty() ? "" : codes.get(0),
                "deptList", depts(codes, 0), "location", cityName(j.get("city")), "workYears", j.get("workYears"),
                "minDegree", j.get("minDegree"), "publishDate", j.get("publishDate"), "issuanceStartDate", j.get("issuanceStartDate"),
                "issuanceEndDate", j.get("issuanceEndDate"), "mainBusiness", j.get("mainBusiness"), "demand", j.get("demand"),
                "speciaList", j.get("speciaList"), "jobShare", j.get("jobShare"), "isEmployment", a == null ? "0" : "1",
                "intent", intents));
    }

    private Map<String, Object> cities() {
        List<Object> out = new ArrayList<Object>();
        List<Object> seen = new ArrayList<Object>();
        for (Map<String, Object> j : openJobs(type())) {
            Map<String, Object> c = st.find("cities", "code", j.get("city"));
            if (c != null && !seen.contains(c.get("code"))) {
                seen.add(c.get("code"));
                out.add(State.m("code", c.get("code"), "name", c.get("name"), "country", disp("country", c.get("country")), "language", "zh_CN"));
            }
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ favourites and applications

    private Map<String, Object> favourite(boolean add) {
        if (st.userByUserId(s("userId")) == null) {
            return err("104", "用户ID错误");
        }
        List<Map<String, Object>> have = st.where("favorites", "userId", s("userId"), "jobId", s("jobIssuanceId"));
        if (add && have.isEmpty()) {
            if (st.find("jobs", "jobIssuanceId", s("jobIssuanceId")) == null) {
                return err("105", "职位不存在");
            }
            st.list("favorites").add(State.m("userId", s("userId"), "jobId", s("jobIssuanceId"), "recruitmentType", type(),
                    "cdate", State.now().substring(0, 10)));
        } else if (!add) {
            st.list("favorites").removeAll(have);
        }
        return ok("");
    }

    private Map<String, Object> favourites() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> f : st.where("favorites", "userId", s("userId"), "recruitmentType", type())) {
            Map<String, Object> j = st.find("jobs", "jobIssuanceId", f.get("jobId"));
            if (j != null) {
                out.add(State.m("jobId", f.get("jobId"), "jobName", j.get("jobName"), "workPlace", cityName(j.get("city")),
                        "degree", j.get("minDegree"), "workExperience", j.get("workYears"), "publishTime", j.get("publishDate"),
                        "issuanceEndDate", j.get("issuanceEndDate"), "recruitmentType", f.get("recruitmentType"), "cdate", f.get("cdate")));
            }
        }
        return list(State.page(out, req.i("currentPage", 1), req.i("pageSize", 50)), "暂无收藏");
    }

    private Map<String, Object> application(String userId, String jobId) {
        List<Map<String, Object>> l = st.where("applications", "userId", userId, "jobId", jobId);
        return l.isEmpty() ? null : l.get(0);
    }

    /** SEND: 104 unknown user, 105 no posting, 100 no resume of this type, 102 applied already, 101 department limit. */
    private Map<String, Object> apply() {
        Map<String, Object> u = st.userByUserId(s("userId"));
        if (u == null) {
            return err("104", "用户ID错误");
        }
        Map<String, Object> j = st.find("jobs", "jobIssuanceId", s("jobIssuanceId"));
        if (j == null) {
            return err("105", "职位不存在");
        }
        if (st.where("resumes", "w3_account", u.get("account"), "resumeType", type()).isEmpty()) {
            return err("100", "请先创建简历");
        }
        if (application(s("userId"), s("jobIssuanceId")) != null) {
            return err("102", "已投递过该职位");
        }
        List<Map<String, Object>> mine = st.where("applications", "userId", s("userId"), "recruitmentType", type());
        int limit = Integer.parseInt(State.str(st.map("limits").get("applicationsPerType")));
        if (mine.size() >= limit) {
            return err("101", "投递数量已达上限");
        }
        String now = State.now();
        List<Object> stages = new ArrayList<Object>();
        stages.add(State.m("portalCode", "1", "portalName", "投递简历", "portalDate", now.substring(0, 10), "title", "简历已投递",
                "description", "您已投递" + j.get("jobName") + "，请耐心等待筛选结果", "state", "1", "light", "1", "sort", "1",
                "time", now, "type", 1, "interviewCode", "", "jobId", j.get("jobIssuanceId"), "recruitmentType", type()));
        st.list("applications").add(State.m("mailingId", st.nextId(), "userId", s("userId"), "jobId", s("jobIssuanceId"),
                "recruitmentType", type(), "pri", String.valueOf(mine.size() + 1), "state", "1", "intervieweeId", st.nextId(),
                "intervieweeStatus", "", "employmentStatus", "已投递", "isRecommend", "0", "jobIntent", s("jobIntent"),
                "jobIntentId", s("jobIntentId"), "deptIntent", s("deptIntent"), "deptIntentName", s("deptIntentName"),
                "employmentDate", now, "stages", stages));
        return ok("");
    }

    private Map<String, Object> withdraw() {
        Map<String, Object> a = application(s("userId"), s("jobIssuanceId"));
        if (a == null) {
            return err("0", "没有投递记录");
        }
        st.list("applications").remove(a);
        // the remaining choices move up: priorities stay 1..n in their order
        List<Map<String, Object>> rest = st.where("applications", "userId", s("userId"), "recruitmentType", a.get("recruitmentType"));
        Collections.sort(rest, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> x, Map<String, Object> y) {
                return State.str(x.get("pri")).compareTo(State.str(y.get("pri")));
            }
        });
        for (int i = 0; i < rest.size(); i++) {
            rest.get(i).put("pri", String.valueOf(i + 1));
        }
        return ok("");
    }

    /** My applications of one tab: tab 0 all, others those whose employmentStatus the seed's offerTabs lists. */
    private Map<String, Object> applications() {
        List<Object> statuses = State.asList(st.map("offerTabs").get(s("applyType")));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : st.where("applications", "userId", s("userId"), "recruitmentType", type())) {
            if (!statuses.isEmpty() && !statuses.contains(State.str(a.get("employmentStatus")))) {
                continue;
            }
            Map<String, Object> j = State.asMap(st.find("jobs", "jobIssuanceId", a.get("jobId")));
            Map<String, Object> r = State.pick(a, "jobId", "mailingId", "intervieweeId", "pri", "state", "intervieweeStatus",
                    "employmentStatus", "isRecommend", "deptIntent", "deptIntentName", "jobIntent", "jobIntentId", "recruitmentType",
                    "employmentDate");
            r.putAll(State.m("jobName", j.get("jobName"), "workPlace", cityName(j.get("city")), "address", cityName(j.get("city")),
                    "degree", j.get("minDegree"), "workExperience", j.get("workYears"), "issuanceStartDate", j.get("issuanceStartDate"),
                    "issuanceEndDate", j.get("issuanceEndDate"), "publishTime", j.get("publishDate")));
            out.add(r);
        }
        return list(State.page(out, req.i("currentPage", 1), req.i("pageSize", 20)), "暂无投递");
    }

    /** Makes the application with priority {@code pri} the first choice; the former first takes its place. */
    private Map<String, Object> priority() {
        List<Map<String, Object>> mine = st.where("applications", "userId", s("userId"), "recruitmentType", type());
        Map<String, Object> target = null;
        for (Map<String, Object> a : mine) {
            if (State.eq(a.get("pri"), s("pri"))) {
                target = a;
            }
        }
        if (target == null) {
            return err("0", "没有该志愿");
        }
        for (Map<String, Object> a : mine) {
            if (State.eq(a.get("pri"), "1")) {
                a.put("pri", s("pri"));
            }
        }
        target.put("pri", "1");
        return ok("");
    }

    // ------------------------------------------------------------------ accounts and profiles

    /** The recruitment user id of an account for a recruitment type, assigned on first use. */
    private String userIdOf(Map<String, Object> u, String type) {
        Map<String, Object> ids = State.asMap(u.get("userIds"));
        if (!ids.containsKey(type)) {
            ids.put(type, "9" + st.nextId());
            u.put("userIds", ids);
        }
        return State.str(ids.get(type));
    }

    private Map<String, Object> userExists() throws Exception {
        boolean byEmail = "email".equals(s("key"));
        Map<String, Object> u = st.user(byEmail ? s("email") : s("uid"));
        if (!byEmail) {
            return ok(u == null ? "This user does not exist" : "This user exists");
        }
        List<Object> out = new ArrayList<Object>();
        out.add(State.m("ackCode", u == null ? "0" : "1", "uid", u == null ? "" : State.str(u.get("account"))));
        return ok(StubServer.JSON.writeValueAsString(out));
    }

    private Map<String, Object> register() {
        String phone = s("phoneNumber");
        if (phone.isEmpty() || s("password").isEmpty()) {
            return ok(State.m("ackCode", "0", "message", "phone number or password is empty", "uid", ""));
        }
        if (st.user(phone) != null) {
            return ok(State.m("ackCode", "0", "message", "The user id has been registered", "uid", ""));
        }
        st.list("users").add(State.m("account", phone, "phone", phone, "countryCode", s("countryCode"), "password", s("password"),
                "uid", st.nextId(), "masks", new ArrayList<Object>(), "userIds", State.m(), "friends", new ArrayList<Object>(),
                "profile", State.m()));
        return ok(State.m("ackCode", "1", "message", "", "uid", phone));
    }

    private Map<String, Object> changePassword() {
        Map<String, Object> u = st.user(s("uid"));
        if (u == null) {
            return ok(State.m("ackCode", "0", "message", "Failed to change the password."));
        }
        if (!State.eq(u.get("password"), s("oldPassword"))) {
            return ok(State.m("ackCode", "0", "message", "Failed to verify the old password."));
        }
        u.put("password", s("newPassword"));
        return ok(State.m("ackCode", "1", "message", "success"));
    }

    private static final String[] PROFILE = {"nickName", "sex", "titleImg", "email", "talentPhone", "place", "jobHunterStatus", "personalLable"};

    private Map<String, Object> profile(Map<String, Object> u, Map<String, Object> viewer) {
        Map<String, Object> r = State.pick(State.asMap(u.get("profile")), PROFILE);
        r.put("w3_account", u.get("account"));
        r.put("isFirend", viewer != null && State.asList(viewer.get("friends")).contains(u.get("account")) ? "1" : "0");
        return r;
    }

    private Map<String, Object> editProfile() {
        String acc = s("w3_account").isEmpty() ? s("w3Account") : s("w3_account");
        Map<String, Object> u = st.user(acc);
        if (u == null) {
            return none("用户不存在");
        }
        Map<String, Object> p = State.asMap(u.get("profile"));
        for (String f : PROFILE) {
            if (req.params.containsKey(f)) {
                p.put(f, s(f));
            }
        }
        u.put("profile", p);
        return ok("");
    }

    private Map<String, Object> friends(String action) {
        Map<String, Object> me = st.user(s("currW3Account").isEmpty() ? s("w3Account") : s("currW3Account"));
        if (action.equals("find")) {
            List<Object> out = new ArrayList<Object>();
            for (Object f : me == null ? new ArrayList<Object>() : State.asList(me.get("friends"))) {
                Map<String, Object> u = st.user(State.str(f));
                if (u != null) {
                    Map<String, Object> p = State.asMap(u.get("profile"));
                    out.add(State.m("w3_account", u.get("account"), "nickName", p.get("nickName"), "titleImg", p.get("titleImg"), "isFirst", false));
                }
            }
            return ok(out);
        }
        Map<String, Object> other = st.user(s("w3Account"));
        if (other == null) {
            return none("用户不存在");
        }
        if (action.equals("info")) {
            Map<String, Object> r = profile(other, me);
            String t = State.asMap(other.get("userIds")).containsKey("1") ? "1" : "0";
            r.put("userId", State.str(State.asMap(other.get("userIds")).get(t)));
            r.put("recruitmentType", t);
            r.put("seqId", State.str(other.get("uid")));
            return ok(r);
        }
        if (me == null) {
            return err("0", "用户不存在");
        }
        boolean add = action.equals("add");
        link(me, other.get("account"), add);
        link(other, me.get("account"), add);
        return ok("");
    }

    private static void link(Map<String, Object> u, Object account, boolean add) {
        List<Object> f = State.asList(u.get("friends"));
        f.remove(account);
        if (add) {
            f.add(account);
        }
        u.put("friends", f);
    }

    private Map<String, Object> pushMessages() throws Exception {
        List<Object> out = new ArrayList<Object>();
        String since = s("dateTime");
        for (Map<String, Object> pm : st.where("pushMessages", "messageReceiver", s("w3Account"))) {
            if (since.isEmpty() || State.str(pm.get("pushTime")).compareTo(since) > 0) {
                Map<String, Object> r = new LinkedHashMap<String, Object>(pm);
                if (!(r.get("messageContent") instanceof String)) {
                    r.put("messageContent", StubServer.JSON.writeValueAsString(r.get("messageContent")));
                }
                out.add(r);
            }
        }
        return list(out, "暂无消息");
    }

    /** Sends the user's push messages newer than dateTime (a date, or epoch ms as the app keeps its last login) again through the push channel. */
    private Map<String, Object> rePush() throws Exception {
        String since = s("dateTime").matches("\\d+") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(s("dateTime")))) : s("dateTime");
        for (Map<String, Object> pm : st.where("pushMessages", "messageReceiver", s("w3Account"))) {
            if (State.str(pm.get("pushTime")).compareTo(since) > 0) {
                Object content = pm.get("messageContent");
                PushService.deliverCustomMessage(RuntimeEnvironment.getApplication(), State.str(pm.get("messageTitle")),
                        content instanceof String ? (String) content : StubServer.JSON.writeValueAsString(content), "{}");
            }
        }
        return ok("");
    }

    // ------------------------------------------------------------------ dictionaries

    private List<Object> codes(String key) {
        return State.asList(st.map("codes").get(key));
    }

    private Map<String, Object> dictionary(String action) {
        String key;
        if (action.equals("area")) {
            key = "area:" + s("loc");
        } else if (action.equals("city")) {
            key = "city:" + s("area");
        } else if (action.equals("ET")) {
            // the education editor passes the country as it stores it, by name
            key = "ET:" + s("country");
            for (Object o : codes("country")) {
                if (State.eq(State.asMap(o).get("name"), s("country"))) {
                    key = "ET:" + State.asMap(o).get("code");
                }
            }
        } else if (action.equals("CS") || action.equals("MR")) {
            key = action + ":" + s("pCode");
        } else if (action.equals("lookup")) {
            key = "lookup:" + s("code");
        } else if (action.equals("findCity")) {
            String name = s("city").replace("市", "");
            for (Map<String, Object> c : st.list("cities")) {
                if (!name.isEmpty() && State.str(c.get("name")).contains(name)) {
                    return ok(State.pick(c, "code", "name"));
                }
            }
            return err("0", "未找到城市");
        } else {
            key = action;
        }
        // Each entry also carries its code as "id": the education editor keys schools, faculties
        // and majors by CodeNameEntity.getId() (the parent code of the next list, and establishmentId).
        List<Object> out = new ArrayList<Object>();
        for (Object o : codes(key)) {
            Map<String, Object> e = new LinkedHashMap<String, Object>(State.asMap(o));
            if (!e.containsKey("id")) {
                e.put("id", e.get("code"));
            }
            out.add(e);
        }
        return ok(out);
    }

    /** The display name of a code in a dictionary, or the code itself. */
    private String disp(String dict, Object code) {
        for (Object o : codes(dict)) {
            if (State.eq(State.asMap(o).get("code"), code)) {
                return State.str(State.asMap(o).get("name"));
            }
        }
        return State.str(code);
    }

    // ------------------------------------------------------------------ resumes

    private Map<String, Object> saveResume() {
        String acc = s("w3_account");
        Map<String, Object> u = st.user(acc);
        if (u == null) {
            return err("0", "用户不存在");
        }
        String type = s("resumeType").isEmpty() ? "0" : s("resumeType");
        List<Map<String, Object>> have = st.where("resumes", "w3_account", u.get("account"), "resumeType", type);
        Map<String, Object> r;
        if (have.isEmpty()) {
            r = State.m("w3_account", u.get("account"), "resumeType", type, "resumeId", Long.parseLong(st.nextId()));
            st.list("resumes").add(r);
        } else {
            r = have.get(0);
        }
        // an update replaces the resume: its lists come whole, and an emptied one is left out of the body
        r.keySet().retainAll(Arrays.asList("w3_account", "resumeType", "resumeId"));
        for (Map.Entry<String, Object> e : State.asMap(req.json).entrySet()) {
            if (!e.getKey().equals("serviceName") && !e.getKey().equals("action") && !e.getKey().equals("w3_account")
                    && !e.getKey().equals("resumeId") && !e.getKey().equals("resumeType")) {
                r.put(e.getKey(), e.getValue());
            }
        }
        r.put("userId", userIdOf(u, type));
        return ok("");
    }

    private Map<String, Object> viewResume() {
        Map<String, Object> u = st.userByUserId(s("userId"));
        List<Map<String, Object>> have = u == null ? new ArrayList<Map<String, Object>>()
                : st.where("resumes", "w3_account", u.get("account"), "resumeType", s("resumeType"));
        if (have.isEmpty()) {
            return none("暂无简历");
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>(have.get(0));
        r.remove("serviceName");
        r.remove("action");
        r.put("nationalityDisp", disp("lookup:TALENT_BASE_Nationality", r.get("nationality")));
        r.put("countryDisp", disp("country", r.get("country")));
        r.put("highestDegreeDisp", disp("QN", r.get("highestDegree")));
        r.put("titleDisp", State.str(r.get("title")));
        r.put("intentionPlaceOneDisp", disp("lookup:TALENT_BASE_INTENTION_PLACE", r.get("intentionPlaceOne")));
        r.put("intentionPlaceTwoDisp", disp("lookup:TALENT_BASE_INTENTION_PLACE", r.get("intentionPlaceTwo")));
        r.put("acceptabilityWorkSiteDisp", disp("lookup:TALENT_BASE_AcceptabilityWorkSite", r.get("acceptabilityWorkSite")));
        r.put("isChangeWorkSiteDisp", "1".equals(State.str(r.get("isChangeWorkSite"))) ? "是" : "否");
        List<Object> edu = new ArrayList<Object>();
        for (Object o : State.asList(r.get("eduVOs"))) {
            Map<String, Object> e = new LinkedHashMap<String, Object>(State.asMap(o));
            e.put("degreeDisp", disp("DE", e.get("degree")));
            e.put("qualificationDisp", disp("QN", e.get("qualification")));
            e.put("countryOSchoolDisp", disp("country", e.get("countryOfSchool")));
            edu.add(e);
        }
        r.put("eduVOs", edu);
        List<Object> langs = new ArrayList<Object>();
        for (Object o : State.asList(r.get("languageVOs"))) {
            Map<String, Object> l = new LinkedHashMap<String, Object>(State.asMap(o));
            l.put("languageNameDisp", disp("lookup:TALENT_BASE_LanguageType", l.get("languageName")));
            l.put("spokenLanguageLevelDisp", disp("lookup:SKILL_LEVEL", l.get("spokenLanguageLevel")));
            l.put("calligraphLevelDisp", disp("lookup:SKILL_LEVEL", l.get("calligraphLevel")));
            l.put("peruseLevelDisp", disp("lookup:SKILL_LEVEL", l.get("peruseLevel")));
            langs.add(l);
        }
        r.put("languageVOs", langs);
        return ok(r);
    }
}
