/*
 * Drives the resume screens end to end under Robolectric, checking each change against the
 * StubServer's stored resume. Before each test, setUp signs in as 13800000001 with resume type 0.
 * A test opens MyResumeActivity and taps into a child screen, which next(...) returns. It fills
 * views through set, which writes text plus an optional code tag, then taps the top bar's right
 * button. Where a child screen reports a result, back(...) hands it to its parent. After saving,
 * the test reads the stored record with resumeOf and usually reopens the resume screen to confirm
 * it shows the change.
 */
package com.huawei.ihuaweiframe.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.huawei.ihuaweiframe.JobsTestSupport.idle;
import static com.huawei.ihuaweiframe.JobsTestSupport.next;
import static com.huawei.ihuaweiframe.JobsTestSupport.signIn;
import static com.huawei.ihuaweiframe.JobsTestSupport.text;
import static com.huawei.ihuaweiframe.JobsTestSupport.unthrottle;
import static com.huawei.ihuaweiframe.JobsTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ihuaweiframe.JobsTestSupport;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.activity.BindingPhoneActivity;
import com.huawei.ihuaweiframe.me.activity.CodeNameActivity;
import com.huawei.ihuaweiframe.me.activity.EditResumeActivity;
import com.huawei.ihuaweiframe.me.activity.MyResumeActivity;
import com.huawei.ihuaweiframe.me.activity.RegistResumeActivity;
import com.huawei.ihuaweiframe.me.activity.TelephoneTitleActivity;
import com.huawei.ihuaweiframe.me.view.WheelView;
import com.huawei.ihuaweimodel.me.entity.UserResume;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Jobs 88–97: the resume, through App and the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {

    /**
     * As a JUnit rule, this instance is applied around every test, and its static helpers are
     * imported at the top of the class.
     */
    @Rule
    public final JobsTestSupport support = new JobsTestSupport();

    /**
     * Application context, set in setUp and used to sign in, resolve string resources and build
     * intents.
     */
    private Context app;

    @Before
    public void setUp() {
        // Every test starts signed in as 13800000001, whose stored resume has entries in the
        // sections the tests read; job89 signs in again as another account.
        app = RuntimeEnvironment.getApplication();
        login("13800000001");
    }

    @Test
    public void job88_myResumeShowsBasicInfoAndSections() {
        MyResumeActivity resume = openResume();
        // The phone line is the country code in brackets, a space, then the number.
        assertEquals("(+86) 13800000001", text(resume, R.id.tv_me_resume_info_phone));
        ExpandableListView list = (ExpandableListView) resume.findViewById(R.id.my_resume_expandlv);
        // The four groups are indexed 0 work intention, 1 work experience, 2 education and 3
        // languages, as the editors opened through groupButton in the later tests show; education
        // holds one entry for this account.
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(2));
        // No assertion follows these two taps, so the test only requires that they run without
        // throwing.
        resume.findViewById(R.id.me_resume_down).performClick();
        resume.findViewById(R.id.rl_resume_menu_education).performClick();
    }

    @Test
    public void job89_createAResumeInTwoSteps() {
        login("w00300");
        // Built directly rather than through openResume, because w00300 has no resume and
        // openResume would wait for a name and a panel that never appear.
        MyResumeActivity resume = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
        waitUntil(() -> resume.findViewById(R.id.rl_me_resume_content_no_resume).getVisibility() == View.VISIBLE);
        resume.findViewById(R.id.rl_me_resume_content_no_resume).performClick();
        RegistResumeActivity regist = next(resume, RegistResumeActivity.class);
        set(regist, R.id.et_me_fragment_add_user_info_name, "王五", null);
        set(regist, R.id.tv_me_fragment_add_user_info_birthday, "1995-01-02", null);
        set(regist, R.id.tv_me_fragment_add_user_info_nationality, "中国", "CN");
        set(regist, R.id.tv_me_fragment_add_user_info_phone, "13900000003", null);
        set(regist, R.id.et_me_fragment_add_user_info_mail, "wangwu@example.com", null);
        set(regist, R.id.tv_me_fragment_add_user_info_location, "中国", "CN");
        set(regist, R.id.tv_me_fragment_add_user_info_educationRecord, "本科", "03");
        // The first right-button tap moves the pager to its second page, the work intention form,
        // instead of saving.
        rightButton(regist.findViewById(R.id.edit_resume_basic_topbar));
        assertEquals(1, regist.viewPager.getCurrentItem());
        set(regist, R.id.tv__me_fragment_add_work_intention_firstchoose, "深圳", "ShenZhen");
        set(regist, R.id.tv__me_fragment_add_work_intention_secondchoose, "上海", "ShangHai");
        set(regist, R.id.tv_me_fragment_add_work_intention_can_accept, "国内", "1");
        // On the last page the right button raises a confirmation dialog, and its ok button
        // submits the new resume.
        rightButton(regist.findViewById(R.id.edit_resume_workintention_topbar));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(regist::isFinishing);
        // The new record is looked up by the w00300 account and resume type "0", the same values
        // login and resumeOf use.
        assertEquals("王五", resumeOf("w00300").get("name"));
        assertEquals("王五", text(openResume(), R.id.tv_me_resume_content_name));
    }

    @Test
    public void job90_editBasicInfo() {
        // Starts from the stored resume's basic info, so only the fields set below change.
        RegistResumeActivity basic = editBasic();
        set(basic, R.id.et_me_fragment_add_user_info_mail, "bad-mail", null);
        // With "bad-mail" in the mail field, saving is refused with the email error toast and the
        // page stays open for correction.
        rightButton(basic.findViewById(R.id.edit_resume_basic_topbar));
        assertEquals(app.getString(R.string.str_editresumeactivity_email_error), ShadowToast.getTextOfLatestToast());
        set(basic, R.id.et_me_fragment_add_user_info_mail, "zs@example.com", null);
        set(basic, R.id.et_me_fragment_add_user_info_name, "张三丰", null);
        // Saving only succeeds once both the mail and the name hold valid values.
        saveBasic(basic);
        assertEquals("张三丰", resumeOf("13800000001").get("name"));
        assertEquals("张三丰", text(openResume(), R.id.tv_me_resume_content_name));
    }

    @Test
    public void job91_pickAPhoneCountryCode() {
        RegistResumeActivity basic = editBasic();
        // Tapping the code row opens the country code list, and its pick comes back through
        // back(...).
        basic.findViewById(R.id.tv_me_fragment_add_user_info_telephoneTitle).performClick();
        TelephoneTitleActivity titles = next(basic, TelephoneTitleActivity.class);
        ListView list = (ListView) titles.findViewById(R.id.lv_activity_telephoneTitle);
        // The list loads from the server, so the test waits for more than one row before reading
        // rows 0 and 1.
        waitUntil(() -> list.getAdapter().getCount() > 1);
        assertEquals("中国", ((TextView) item(list, 0)).getText().toString());
        list.performItemClick(item(list, 1), 1, 1);
        back(basic, titles);
        String code = text(basic, R.id.tv_me_fragment_add_user_info_telephoneTitle);
        // Row 1 must give some "+" code other than China's "+86", showing that the pick replaced
        // the default.
        assertTrue(code.startsWith("+") && !"+86".equals(code));
        saveBasic(basic);
        // The server keeps the code exactly as the field displays it, "+" included.
        assertEquals(code, resumeOf("13800000001").get("telephoneTitle"));
    }

    @Test
    public void job92_bindAPhoneBySmsCode() {
        RegistResumeActivity basic = editBasic();
        basic.findViewById(R.id.tv_me_fragment_add_user_info_phone).performClick();
        BindingPhoneActivity bind = next(basic, BindingPhoneActivity.class);
        set(bind, R.id.et_activity_binding_phone_phone, "13911112222", null);
        bind.findViewById(R.id.tv_activity_binding_phone_getVerification).performClick();
        // The toast after requesting a code carries the six-digit code, which is captured here.
        Matcher m = Pattern.compile("(\\d{6})").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(m.find());
        set(bind, R.id.et_activity_binding_phone_verification, m.group(1).equals("000000") ? "111111" : "000000", null);
        rightButton(bind.findViewById(R.id.topBar_activity_binding_phone_title));
        // A mismatched code gives the code error toast and leaves the binding page open.
        assertEquals(app.getString(R.string.str_bankinfoactivity_lable_code_error), ShadowToast.getTextOfLatestToast());
        set(bind, R.id.et_activity_binding_phone_verification, m.group(1), null);
        rightButton(bind.findViewById(R.id.topBar_activity_binding_phone_title));
        // Only after the correct code does the binding page finish, so back(...) can pass the new
        // number to the basic info page.
        back(basic, bind);
        assertEquals("13911112222", text(basic, R.id.tv_me_fragment_add_user_info_phone));
        saveBasic(basic);
        assertEquals("13911112222", resumeOf("13800000001").get("mobilePhone"));
    }

    @Test
    public void job93_editWorkIntention() {
        MyResumeActivity resume = openResume();
        // The edit icon in group 0's header opens the work intention page for the existing resume.
        groupButton(resume, 0).performClick();
        RegistResumeActivity intention = next(resume, RegistResumeActivity.class);
        intention.findViewById(R.id.rl_me_fragment_add_work_intention_can_accept).performClick();
        CodeNameActivity sites = next(intention, CodeNameActivity.class);
        pick(sites, "海外");
        back(intention, sites);
        rightButton(intention.findViewById(R.id.edit_resume_workintention_topbar));
        waitUntil(intention::isFinishing);
        // Picking 海外 stores "2" as acceptabilityWorkSite, while 国内 was tagged "1" in job89.
        assertEquals("2", resumeOf("13800000001").get("acceptabilityWorkSite"));
        MyResumeActivity again = openResume();
        ExpandableListView list = (ExpandableListView) again.findViewById(R.id.my_resume_expandlv);
        // Child 0 of group 0 is the work intention row, built fresh from the adapter.
        View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("海外", text(child, R.id.tv_value_work_location));
    }

    @Test
    public void job94_addWorkExperience() throws Exception {
        MyResumeActivity resume = openResume();
        // The shown resume's section lists are cleared first, so adding an entry has to start a
        // list from null.
        sentWithoutLists(resume);
        groupButton(resume, 1).performClick();
        EditResumeActivity work = next(resume, EditResumeActivity.class);
        set(work, R.id.et_me_fragment_add_work_company, "某科技公司", null);
        set(work, R.id.et_me_fragment_add_work_department, "研发部", null);
        set(work, R.id.et_me_fragment_add_work_jobPosition, "开发实习生", null);
        set(work, R.id.tv_me_fragment_add_work_place, "中国/广东/深圳", null);
        set(work, R.id.et_me_fragment_add_work_salary, "5000", null);
        set(work, R.id.et_me_fragment_add_work_content, "写代码", null);
        // Months are picked through the wheel dialog; the start field then displays them as
        // year年month月, e.g. "2015年03月".
        pickMonth(work, R.id.rl_me_resume_add_work_startTime, "2015", "03");
        pickMonth(work, R.id.rl_me_resume_add_work_endTime, "2015", "09");
        assertEquals("2015年03月", text(work, R.id.tv_me_fragment_add_work_startTime));
        rightButton(work.findViewById(R.id.edit_resume_topbar));
        waitUntil(work::isFinishing);
        // The new job is expected last in the server's employerVOs list.
        List<?> jobs = (List<?>) resumeOf("13800000001").get("employerVOs");
        assertEquals("某科技公司", ((Map<?, ?>) jobs.get(jobs.size() - 1)).get("employerName"));
        MyResumeActivity again = openResume();
        ExpandableListView list = (ExpandableListView) again.findViewById(R.id.my_resume_expandlv);
        // The list is expected to show exactly as many work rows as the server holds.
        assertEquals(jobs.size(), list.getExpandableListAdapter().getChildrenCount(1));
        // the first tap unfolds the entry, the second opens it; deleting the last entry lasts
        View unfold = list.getExpandableListAdapter().getChildView(1, 0, true, null, list).findViewById(R.id.iv_item_resume_work);
        // unthrottle() sits between the two taps on the same icon.
        unfold.performClick();
        unthrottle();
        unfold.performClick();
        EditResumeActivity edit = next(again, EditResumeActivity.class);
        edit.findViewById(R.id.tv_me_fragment_add_work_delete).performClick();
        // Deleting asks for confirmation, and the entry is removed only after ok is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(edit::isFinishing);
        list = (ExpandableListView) openResume().findViewById(R.id.my_resume_expandlv);
        // Zero rows after a single delete requires the job added above to have been the account's
        // only one.
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void job95_editEducationSchool() throws Exception {
        MyResumeActivity resume = openResume();
        ExpandableListView list = (ExpandableListView) resume.findViewById(R.id.my_resume_expandlv);
        // The icon on education child 0 opens that existing entry, with its country already
        // filled.
        list.getExpandableListAdapter().getChildView(2, 0, true, null, list)
                .findViewById(R.id.iv_item_resume_education).performClick();
        EditResumeActivity edu = next(resume, EditResumeActivity.class);
        assertEquals("中国", text(edu, R.id.tv_me_fragment_add_education_country));
        // A new school clears faculty and major, which are picked again under it.
        String[][] picks = { { "北京大学", "" + R.id.rl_me_fragment_add_education_school },
                { "信息科学技术学院", "" + R.id.rl_me_fragment_add_education_courtyard },
                { "智能科学", "" + R.id.rl_me_fragment_add_education_major } };
        for (String[] p : picks) {
            // School, faculty and major are picked in that order, since each picker depends on the
            // choice before it.
            edu.findViewById(Integer.parseInt(p[1])).performClick();
            CodeNameActivity picker = next(edu, CodeNameActivity.class);
            pick(picker, p[0]);
            back(edu, picker);
        }
        // An end of 2011-07 falls before the entry's start time, so saving is refused with the
        // toast "start time cannot be later than end time".
        pickMonth(edu, R.id.rl_me_fragment_add_education_endTime, "2011", "07");
        rightButton(edu.findViewById(R.id.edit_resume_topbar));
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        // Called before the end month is picked again and saving is retried.
        unthrottle();
        pickMonth(edu, R.id.rl_me_fragment_add_education_endTime, "2016", "07");
        rightButton(edu.findViewById(R.id.edit_resume_topbar));
        waitUntil(edu::isFinishing);
        Map<?, ?> school = (Map<?, ?>) ((List<?>) resumeOf("13800000001").get("eduVOs")).get(0);
        assertEquals("北京大学", school.get("establishment"));
        // The major is stored by its code, and M11 is expected for 智能科学.
        assertEquals("M11", school.get("firstMajorId"));
        // the first entry of a resume that came with no education list
        MyResumeActivity again = openResume();
        // The second part adds to a resume whose education list arrived as null, setting tagged
        // codes directly instead of going through the pickers.
        sentWithoutLists(again);
        groupButton(again, 2).performClick();
        EditResumeActivity add = next(again, EditResumeActivity.class);
        set(add, R.id.tv_me_fragment_add_education_country, "中国", null);
        set(add, R.id.tv_me_fragment_add_education_school, "清华大学", "S02");
        set(add, R.id.tv_me_fragment_add_education_Courtyard, "计算机系", "C21");
        set(add, R.id.tv_me_fragment_add_education_major, "软件工程", "M21");
        set(add, R.id.tv_me_fragment_add_education_record, "本科", "03");
        set(add, R.id.tv_me_fragment_add_education_degree, "学士", "02");
        pickMonth(add, R.id.rl_me_fragment_add_education_startTime, "2012", "09");
        pickMonth(add, R.id.rl_me_fragment_add_education_endTime, "2016", "07");
        rightButton(add.findViewById(R.id.edit_resume_topbar));
        waitUntil(add::isFinishing);
        List<?> schools = (List<?>) resumeOf("13800000001").get("eduVOs");
        // The added school is expected last in eduVOs.
        assertEquals("清华大学", ((Map<?, ?>) schools.get(schools.size() - 1)).get("establishment"));
    }

    @Test
    public void job96_addALanguage() throws Exception {
        MyResumeActivity resume = openResume();
        sentWithoutLists(resume);
        groupButton(resume, 3).performClick();
        EditResumeActivity lang = next(resume, EditResumeActivity.class);
        lang.findViewById(R.id.rl_me_fragment_add_language_name).performClick();
        CodeNameActivity names = next(lang, CodeNameActivity.class);
        // The language list must load before the search text is typed, so the search filters the
        // loaded names.
        waitUntil(() -> ((ListView) names.findViewById(R.id.lv_activity_school_schools)).getAdapter().getCount() > 0);
        set(names, R.id.et_activity_school_search, "世界语", null);
        ((TextView) names.findViewById(R.id.et_activity_school_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        back(lang, names);
        // Speaking, writing and reading levels each open the same popup, and the same item is
        // tapped in each.
        for (int row : new int[] { R.id.rl_me_fragment_add_language_talkLevel, R.id.rl_me_fragment_add_language_writeLevel,
                R.id.rl_me_fragment_add_language_readLevel }) {
            lang.findViewById(row).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_me_resume_content_basic_popup_item_passport).performClick();
        }
        rightButton(lang.findViewById(R.id.edit_resume_topbar));
        waitUntil(lang::isFinishing);
        List<?> langs = (List<?>) resumeOf("13800000001").get("languageVOs");
        Map<?, ?> added = (Map<?, ?>) langs.get(langs.size() - 1);
        // That popup item stores "2" as the spoken level.
        assertEquals("2", added.get("spokenLanguageLevel"));
        ExpandableListView list = (ExpandableListView) openResume().findViewById(R.id.my_resume_expandlv);
        // The added language is read from the last child of group 3, whose index matches its place
        // in the server list.
        View row = list.getExpandableListAdapter().getChildView(3, langs.size() - 1, true, null, list);
        assertEquals("世界语", text(row, R.id.tv_item_resume_language_name));
    }

    @Test
    public void job97_codeNamePickerFiltersByPinyinAndTakesNewNames() {
        // A school picker for country CN, opened directly; the stub server lists four schools for
        // it.
        Intent intent = new Intent(app, CodeNameActivity.class).putExtra("type", "school").putExtra("country", "CN");
        CodeNameActivity picker = Robolectric.buildActivity(CodeNameActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_activity_school_schools);
        waitUntil(() -> list.getAdapter().getCount() == 4);
        set(picker, R.id.et_activity_school_search, "bei", null);
        // "bei" is matched against pinyin, leaving 北京大学 as the only row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("北京大学", ((TextView) item(list, 0)).getText().toString());
        set(picker, R.id.et_activity_school_search, "深圳技术大学", null);
        // A name that matches nothing shows as row 0, and tapping it returns that name as the
        // codeName result.
        list.performItemClick(item(list, 0), 0, 0);
        assertEquals("深圳技术大学", ((com.huawei.ihuaweimodel.me.entity.CodeNameEntity) shadowOf(picker)
                .getResultIntent().getSerializableExtra("codeName")).getName());
        CodeNameActivity names = Robolectric.buildActivity(CodeNameActivity.class,
                new Intent(app, CodeNameActivity.class).putExtra("type", "languageName")).setup().get();
        ListView languages = (ListView) names.findViewById(R.id.lv_activity_school_schools);
        waitUntil(() -> languages.getAdapter().getCount() > 1);
        // In the language picker the row 其他 comes last.
        assertEquals("其他", ((TextView) item(languages, languages.getAdapter().getCount() - 1)).getText().toString());
        set(names, R.id.et_activity_school_search, "ri", null);
        // "ri" filters by pinyin, bringing 日语 to the top.
        assertEquals("日语", ((TextView) item(languages, 0)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private void login(String account) {
        // Resume type 0 is saved after sign-in, matching the "0" resumeType that resumeOf queries.
        signIn(app, account);
        SharePreferenceManager.setResumeType(0, app);
    }

    /** My resume, once the server's resume is shown. */
    private MyResumeActivity openResume() {
        MyResumeActivity resume = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
        // Both a non-empty name and a visible resume panel are needed before the server's resume
        // counts as shown.
        waitUntil(() -> text(resume, R.id.tv_me_resume_content_name).length() > 0
                && resume.findViewById(R.id.rl_resume_content_have_resume).getVisibility() == View.VISIBLE);
        return resume;
    }

    /** The basic info page opened by the edit button of my resume. */
    private RegistResumeActivity editBasic() {
        MyResumeActivity resume = openResume();
        // The edit icon in the info header opens the basic info page as a RegistResumeActivity.
        resume.findViewById(R.id.iv_resume_info_edit).performClick();
        return next(resume, RegistResumeActivity.class);
    }

    private void saveBasic(RegistResumeActivity basic) {
        // The right button on the basic top bar saves, and the page finishing marks the save as
        // done.
        rightButton(basic.findViewById(R.id.edit_resume_basic_topbar));
        waitUntil(basic::isFinishing);
    }

    private static View groupButton(MyResumeActivity resume, int group) {
        ExpandableListView list = (ExpandableListView) resume.findViewById(R.id.my_resume_expandlv);
        // The header view is built fresh with no convertView, and its edit icon is taken from it.
        return list.getExpandableListAdapter().getGroupView(group, true, null, list)
                .findViewById(R.id.iv_me_resume_work_experience_edit);
    }

    /** Takes the lists off the shown resume, as a server that sends null for an empty section gives it. */
    private static void sentWithoutLists(MyResumeActivity resume) throws Exception {
        // The resume the screen shows is held in a private field, so it is reached through
        // reflection.
        Field held = MyResumeActivity.class.getDeclaredField("userResume");
        held.setAccessible(true);
        UserResume r = (UserResume) held.get(resume);
        // Only the in-memory copy is changed; the stored record on the server is left as it is.
        r.setEmployerVOs(null);
        r.setEduVOs(null);
        r.setLanguageVOs(null);
    }

    /** Picks a year and month on the date wheel dialog the row opens. */
    private static void pickMonth(Activity a, int row, String year, String month) {
        a.findViewById(row).performClick();
        // The row's tap opens the wheel dialog, which is then the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wv_me_resume_dialog_item_yearWheel)).setCurrentValue(year);
        ((WheelView) d.findViewById(R.id.wv_me_resume_dialog_item_monthWheel)).setCurrentValue(month);
        // The positive button applies the chosen year and month to the row's field.
        d.findViewById(R.id.bn_me_resume_dialog_item_positive).performClick();
        idle();
    }

    /** Waits for the picker's list from the server and taps the entry with this name. */
    private static void pick(CodeNameActivity picker, String name) {
        ListView list = (ListView) picker.findViewById(R.id.lv_activity_school_schools);
        // The list fills from the server, so matching starts only once it has rows.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = item(list, i);
            if (name.equals(((TextView) v).getText().toString())) {
                // Each row is matched on its text and clicked at its own position; the first match
                // wins.
                list.performItemClick(v, i, i);
                return;
            }
        }
        // Fails the test if no row carries the name.
        throw new AssertionError(name + " not listed");
    }

    private static View item(ListView list, int i) {
        // Builds a fresh row view from the adapter for that position, not the one on screen.
        return list.getAdapter().getView(i, null, list);
    }

    private static void rightButton(View topBar) {
        // Every top bar used here has its action button under the id titleRight.
        topBar.findViewById(R.id.titleRight).performClick();
        idle();
    }

    private static void set(Activity a, int id, String text, String tag) {
        TextView v = (TextView) a.findViewById(id);
        // Text and tag are both written: the tag carries the code that goes with a picked name,
        // e.g. "CN" for 中国, and is null for free text.
        v.setText(text);
        v.setTag(tag);
    }

    private static Map<String, Object> resumeOf(String account) {
        // Takes the first stored resume row with this account and resumeType "0"; get(0) throws if
        // no row matches.
        return StubServer.state().where("resumes", "w3_account", account, "resumeType", "0").get(0);
    }

    /** Hands the finished child's result to the activity that started it. */
    private static void back(Activity parent, Activity child) {
        // The child must already be finishing, which shows that it set its result.
        assertTrue(child.isFinishing());
        // The result is delivered with the child's own intent as the request, along with the
        // result code and data the child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        unthrottle();
    }
}
