/*
 * Answers the retransmissionService requests from the shared State, with handle comparing
 * urlLastName against fixed names in turn. getLoginParams (matched by Email), job fairs, fair
 * interviews, FAQs, offers, loves and labels need no employee. Every later name first needs
 * EmployeeId to match a record in employees, and otherwise gets error "0". An employee's table
 * values are kept in onboardValues under its EmployeeId. flag marks a table "ok" once each field
 * that onboardLabels lists with FieldRequire "true" has a value. A name that matches none, given a
 * known employee, gets an error naming it.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * serviceName=retransmissionService, dispatched on urlLastName: the new-hire
 * records keyed by EmployeeId, their tables (schema in onboardLabels, values in onboardValues), photo,
 * booking dates, job fairs, on-site interview queue, FAQs and offers.
 */
final class Onboarding {

    private static final String RELATIONS = "HW_EMP_RELATIONSHIP_T";

    private final State st;
    private final StubServer.Req req;

    Onboarding(State st, StubServer.Req req) {
        this.st = st;
        this.req = req;
    }

    private String s(String k) {
        return req.s(k);
    }

    private static Map<String, Object> success(Object... more) {
        Map<String, Object> r = State.m("messageCode", "SUCCESS");
        r.putAll(State.m(more));
        return r;
    }

    private Map<String, Object> employee() {
        return st.find("employees", "EmployeeId", s("EmployeeId"));
    }

    Map<String, Object> handle(String last) {
        if (last.equals("getLoginParams")) {
            for (Map<String, Object> e : st.list("employees")) {
                if (!s("Email").isEmpty() && s("Email").equalsIgnoreCase(State.str(e.get("Email")))) {
                    Map<String, Object> r = State.pick(e, "EmployeeId", "Payroll", "RecId", "BnChinaPayroll", "BnChinese", "FlowHide",
                            "UserName", "TrainingFlag");
                    r.putAll(State.m("PopupHide", false, "errorFlag", "", "messageCode", "SUCCESS", "errorMessageInfo", "",
                            "time", System.currentTimeMillis()));
                    return Gateway.ok(r);
                }
            }
            return Gateway.ok(State.m("PopupHide", true, "BnChinaPayroll", false, "BnChinese", false, "FlowHide", true,
                    "errorFlag", "1", "messageCode", "SUCCESS", "errorMessageInfo", "not in system", "time", System.currentTimeMillis()));
        }
        if (last.equals("jobFairList")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> f : st.list("fairs")) {
                if (s("recruitmentType").isEmpty() || State.eq(f.get("recruitmentType"), s("recruitmentType"))) {
                    out.add(State.pick(f, "meetName", "meetAddress", "countryName", "placeName", "areaName", "beginTime", "endTime"));
                }
            }
            if (out.isEmpty()) {
                return Gateway.none("暂无招聘会");
            }
            return Gateway.ok(State.page(out, req.i("curPage", 1), req.i("pageSize", 10)));
        }
        if (last.equals("fairInterview")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> f : st.where("fairInterviews", "userId", s("userId"))) {
                out.add(State.pick(f, "processType", "meetingName", "meetingAddress", "intervieweeId", "startTime", "endTime",
                        "intervieweeStatus", "intervieweeStatusDesc", "proStatus", "waits"));
            }
            return Gateway.list(out, "暂无面试");
        }
        if (last.equals("faqList")) {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> f : st.list("faqs")) {
                if (State.str(f.get("titleName")).contains(s("keyword"))) {
                    out.add(State.pick(f, "titleName", "infoDesc"));
                }
            }
            return Gateway.list(State.page(out, req.i("curPage", 1), req.i("pageSize", 20)), "暂无问题");
        }
        if (last.equals("findOffer")) {
            Map<String, Object> o = offer();
            return o == null ? Gateway.none("暂无offer") : Gateway.ok(State.pick(o, "sendOutTemplate", "offerStatus"));
        }
        if (last.equals("refuseOrAcceptOffer")) {
            Map<String, Object> o = offer();
            if (o == null || !State.str(o.get("offerStatus")).matches("[123]00")) {
                return Gateway.err("0", "offer不可操作");
            }
            o.put("offerStatus", "1".equals(s("isAcceptOffer")) ? "600" : "400");
            return Gateway.ok("");
        }
        if (last.equals("getLoves")) {
            return Gateway.ok(st.map("loves"));
        }
        if (last.equals("getLabel")) {
            return Gateway.ok(success("data", st.map("onboardLabels").get(s("TableName"))));
        }
        Map<String, Object> e = employee();
        if (e == null) {
            return Gateway.err("0", "员工不存在");
        }
        if (last.equals("getValue")) {
            Object v = values(e).get(s("TableName"));
            if (RELATIONS.equals(s("TableName"))) {
                return Gateway.ok(success("data", v == null ? new ArrayList<Object>() : v));
            }
            return Gateway.ok(success("data", v == null ? State.m() : v));
        }
        if (last.equals("setValue")) {
            Object data = req.o("data");
            if (data == null || s("TableName").isEmpty()) {
                return Gateway.err("0", "没有数据");
            }
            values(e).put(s("TableName"), data);
            return Gateway.ok(success());
        }
        if (last.equals("getMobileFlag")) {
            return Gateway.ok(State.m("data", State.m("MobileFamilyFlag", flag(e, RELATIONS),
                    "MobileBasicinfoFlag", flag(e, "HW_EMPLOYEE_INFO_T,HW_EMP_CONTACT_T"), "MobileOtherFlag", flag(e, "HW_EMP_OTHER_T"),
                    "MobileBankFlag", flag(e, "HW_EMP_BANKINFO_T"))));
        }
        if (last.equals("getBankDisplay")) {
            return Gateway.ok(success("data", State.m("BankDisplay", State.str(e.get("BankDisplay")))));
        }
        if (last.equals("getOtherDisplay")) {
            return Gateway.ok(success("data", State.m("OtherDisplay", State.str(e.get("OtherDisplay")))));
        }
        if (last.equals("getFSAndES")) {
            String personal = "ok".equals(flag(e, "HW_EMPLOYEE_INFO_T,HW_EMP_CONTACT_T")) && "ok".equals(flag(e, RELATIONS)) ? "ok" : "";
            return Gateway.ok(State.m("EditStatus", State.m("HealthEditStatus", State.str(e.get("HealthEditStatus")),
                    "PersonalEditStatus", personal, "PhotoEditStatus", State.str(e.get("PhotoContent")).isEmpty() ? "" : "ok"),
                    "NodeStatus", e.get("NodeStatus"), "HealthTitle", Boolean.TRUE.equals(e.get("HealthTitle")), "TnFlag", State.str(e.get("TnFlag"))));
        }
        if (last.equals("getPhoto")) {
            String photo = State.str(e.get("PhotoContent"));
            return Gateway.ok(success("data", photo.isEmpty() ? null
                    : State.m("PhotoContent", "data:image/jpeg;base64," + photo, "PhotoStatus", State.str(e.get("PhotoStatus")))));
        }
        if (last.equals("setPhoto")) {
            if (s("PhotoContent").isEmpty()) {
                return Gateway.err("0", "照片为空");
            }
            e.put("PhotoContent", s("PhotoContent").replaceAll("\\s", ""));
            e.put("PhotoStatus", "1");
            return Gateway.ok(success());
        }
        if (last.equals("getAvailableDate")) {
            Map<String, Object> o = State.asMap(e.get("order"));
            List<Object> dates = new ArrayList<Object>();
            for (Object d : State.asList(o.get("dates"))) {
                dates.add(State.m("RegisterDate", d));
            }
            return Gateway.ok(State.m("OnboardType", o.get("OnboardType"), "SelectedDate", o.get("SelectedDate"),
                    "CanModifyFlag", State.str(o.get("CanModifyFlag")), "data", dates, "errorFlag", "", "messageCode", "SUCCESS",
                    "errorMessageInfo", ""));
        }
        if (last.equals("setJoinDate")) {
            Map<String, Object> o = State.asMap(e.get("order"));
            if ("false".equals(State.str(o.get("CanModifyFlag"))) || !State.asList(o.get("dates")).contains(s("SelectedDate"))) {
                return Gateway.err("0", "该日期不可预约");
            }
            o.put("SelectedDate", s("SelectedDate"));
            o.put("OnboardType", s("OnboardType").isEmpty() ? o.get("OnboardType") : s("OnboardType"));
            return Gateway.ok(success());
        }
        return Gateway.err("0", "unknown urlLastName " + last);
    }

    private Map<String, Object> offer() {
        for (Map<String, Object> o : st.where("offers", "userId", s("userId"))) {
            if (s("recruitmentType").isEmpty() || State.eq(o.get("recruitmentType"), s("recruitmentType"))) {
                return o;
            }
        }
        return null;
    }

    private Map<String, Object> values(Map<String, Object> e) {
        Map<String, Object> all = st.map("onboardValues");
        Map<String, Object> mine = State.asMap(all.get(State.str(e.get("EmployeeId"))));
        all.put(State.str(e.get("EmployeeId")), mine);
        return mine;
    }

    /** "ok" when the table holds a value for every required field (for the family table: at least one member). */
    private String flag(Map<String, Object> e, String table) {
        Object v = values(e).get(table);
        if (RELATIONS.equals(table)) {
            return State.asList(v).isEmpty() ? "" : "ok";
        }
        if (!(v instanceof Map)) {
            return "";
        }
        Map<String, Object> vals = State.asMap(v);
        for (Map.Entry<String, Object> f : State.asMap(st.map("onboardLabels").get(table)).entrySet()) {
            if ("true".equals(State.str(State.asMap(f.getValue()).get("FieldRequire"))) && State.str(vals.get(f.getKey())).isEmpty()) {
                return "";
            }
        }
        return "ok";
    }
}
