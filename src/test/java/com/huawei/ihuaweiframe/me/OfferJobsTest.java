/*
 * Drives the offer, onboarding, job fair, FAQ and video-interview screens end to end under
 * Robolectric. Each test builds a real activity and waits for its asynchronous loads with
 * waitUntil, and most tests also seed or read StubServer.state(). It then acts through clicks and
 * text entry and asserts on the rendered views, the next started activity, or the records the
 * screen wrote back to the server state. setUp stores a saved login and a resume type before any
 * activity is built, so every screen finds a signed-in session. The helpers at the end supply
 * shared setup and lookups keyed by job id or by employee id E1001.
 */
package com.huawei.ihuaweiframe.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.huawei.ihuaweiframe.JobsTestSupport.assertStarted;
import static com.huawei.ihuaweiframe.JobsTestSupport.idle;
import static com.huawei.ihuaweiframe.JobsTestSupport.pause;
import static com.huawei.ihuaweiframe.JobsTestSupport.savedLogin;
import static com.huawei.ihuaweiframe.JobsTestSupport.tapRow;
import static com.huawei.ihuaweiframe.JobsTestSupport.text;
import static com.huawei.ihuaweiframe.JobsTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.JobsTestSupport;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.home.HomeActivity;
import com.huawei.ihuaweiframe.interview.activity.ConfActivity;
import com.huawei.ihuaweiframe.jmessage.activity.FaceMessageActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.activity.BankInfoActivity;
import com.huawei.ihuaweiframe.me.activity.DateOrderActivity;
import com.huawei.ihuaweiframe.me.activity.FAQActivity;
import com.huawei.ihuaweiframe.me.activity.FAQAnswerActivity;
import com.huawei.ihuaweiframe.me.activity.FamilyMemberActivity;
import com.huawei.ihuaweiframe.me.activity.MeAcceptOfferActivity;
import com.huawei.ihuaweiframe.me.activity.MeGridOfferActivity;
import com.huawei.ihuaweiframe.me.activity.MeInfoBasicActivity;
import com.huawei.ihuaweiframe.me.activity.MeInformationActivity;
import com.huawei.ihuaweiframe.me.activity.MeJoinMeetActivity;
import com.huawei.ihuaweiframe.me.activity.MeMeetActivity;
import com.huawei.ihuaweiframe.me.activity.MeOfferActivity;
import com.huawei.ihuaweiframe.me.activity.MeQuesitionActivity;
import com.huawei.ihuaweiframe.me.activity.MeTimeLineActivity;
import com.huawei.ihuaweiframe.me.activity.OrderActivity;
import com.huawei.ihuaweiframe.me.activity.OtherMessageActivity;
import com.huawei.ihuaweiframe.me.activity.PictureActivity;
import com.huawei.ihuaweiframe.me.activity.RelationActivity;
import com.huawei.ihuaweiframe.me.activity.WelcomeActivity;
import com.huawei.ihuaweiframe.me.view.BasicItem;
import com.huawei.ihuaweimodel.jmessage.entity.PushConfEntity;
import com.huawei.ihuaweimodel.jmessage.entity.PushContentEntity;
import com.huawei.ihuaweimodel.jmessage.entity.PushPositionEntity;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs 98–116: applications, offers, onboarding, job fairs, FAQ and video interviews, through App and the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {

    /**
     * Login name that setUp saves together with the password, giving the screens a signed-in
     * session.
     */
    private static final String PHONE = "13800000001";
    /**
     * Key of the basic-info record inside the onboarding values: two table names joined by a
     * comma. job105 reads the saved address from the record under this combined key through
     * table().
     */
    private static final String ONBOARD_BASIC = "HW_EMPLOYEE_INFO_T,HW_EMP_CONTACT_T";

    /**
     * JUnit requires fields annotated with Rule to be public; the support helpers themselves are
     * used through static imports.
     */
    @Rule
    public final JobsTestSupport support = new JobsTestSupport();

    /**
     * Application context, assigned in setUp and used by the helpers that write shared preferences
     * and build intents.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a campus user signed in with the phone number, as a previous session leaves it
        savedLogin(app, PHONE, "Abc12345x");
        // Resume type 0 is written before any activity reads it, so each test starts from the same
        // value.
        SharePreferenceManager.setResumeType(0, app);
    }

    @Test
    public void job098_theGridOpensEachEntry() {
        MeGridOfferActivity grid = Robolectric.buildActivity(MeGridOfferActivity.class).setup().get();
        AdapterView<?> gridView = (AdapterView<?>) grid.findViewById(R.id.GridView1);
        // The grid must hold exactly five cells, one for each class listed in opens below, in the
        // same order.
        assertEquals(5, gridView.getAdapter().getCount());
        Class<?>[] opens = {MeOfferActivity.class, MeAcceptOfferActivity.class, WelcomeActivity.class,
                MeJoinMeetActivity.class, FAQActivity.class};
        for (int i = 0; i < opens.length; i++) {
            // A null convertView makes the adapter inflate a fresh cell, so the click listener
            // attached in getView is the one exercised.
            View cell = gridView.getAdapter().getView(i, null, gridView);
            // The cell's label must equal the adapter item at the same position.
            assertEquals(gridView.getAdapter().getItem(i), ((TextView) cell.findViewById(R.id.tv_picture_item)).getText().toString());
            cell.performClick();
            // Each click must start the class at the same index of opens.
            assertStarted(grid, opens[i]);
        }
    }

    @Test
    public void job099_applicationsAreListedAndTheSecondChoiceBecomesFirst() {
        // Lists the seeded application J0003 and the added second choice J0005, which has pri "2".
        ListView list = secondChoiceListed();
        // Index 1 is the second data row; row() skips header views.
        View secondRow = row(list, 1);
        TextView setFirst = (TextView) secondRow.findViewById(R.id.tv_meoffer_pri_click);
        // The set-as-first control must be shown on the second-choice row.
        assertEquals(View.VISIBLE, setFirst.getVisibility());
        setFirst.performClick();
        // Polls until the server records J0005 as priority "1". The assertion after it then
        // requires J0003 to have been demoted to "2", so the two priorities were swapped.
        waitUntil(() -> "1".equals(application("J0005").get("pri")));
        assertEquals("2", application("J0003").get("pri"));
    }

    @Test
    public void job100_theTimelineShowsTheLatestStageAndAPendingQuestionnaire() {
        ListView list = secondChoiceListed();
        Activity offers = (Activity) list.getContext();
        // Tapping the second row starts the timeline for J0005.
        tapRow(list, 1);
        assertEquals("J0005", shadowOf(offers).getNextStartedActivity().getStringExtra("jobId"));
        // getNextStartedActivity removes the intent it returns from the queue. After this pause,
        // the next call therefore returns only the intent from the second tap.
        pause(1001);
        tapRow(list, 0);
        Intent intent = shadowOf(offers).getNextStartedActivity();
        assertEquals("J0003", intent.getStringExtra("jobId"));
        // The timeline is built from the intent the list produced, so it loads the stages of
        // J0003.
        MeTimeLineActivity timeline = Robolectric.buildActivity(MeTimeLineActivity.class, intent).setup().get();
        // fl_table becomes visible only after the stages have loaded.
        waitUntil(() -> timeline.findViewById(R.id.fl_table).getVisibility() == View.VISIBLE);
        // tv_1 holds the latest stage name and its date, separated by a newline.
        assertEquals("面试\n2016-06-10", text(timeline, R.id.tv_1));
        timeline.findViewById(R.id.me_progress_link).performClick();
        assertStarted(timeline, MeQuesitionActivity.class);
    }

    @Test
    public void job101_aQuestionnaireIsRefusedUnansweredAndStoredWhenAnswered() {
        // as after a launcher start, Home has received and stored the user's pushes, a questionnaire among them
        Map<String, Object> pushed = new HashMap<>(StubServer.state().list("pushMessages").get(0));
        pushed.put("messageTitle", "问卷调查");
        pushed.put("messageType", "1");
        pushed.put("pushTime", "2016-06-20 09:00:00");
        pushed.put("messageContent", "{\"type\":\"1\",\"data\":{\"title\":\"问卷调查\",\"content\":\"{\\\"cn\\\":\\\"请填写问卷\\\"}\","
                + "\"questId\":\"Q001\",\"intervieweeId\":\"7001\",\"recruitmentType\":\"0\",\"pushTime\":\"2016-06-20 09:00:00\"}}");
        StubServer.state().list("pushMessages").add(pushed);
        // Starting Home fetches the user's pushes from the server and stores them locally.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits for exactly three stored pushes: the seeded ones plus the questionnaire added
        // above.
        waitUntil(() -> SharePreferenceManager.getPushDataEntityList(app).size() == 3);

        // Carries the same quest, interviewee and recruitment ids as the stored push, so the
        // screen loads survey Q001.
        PushDataEntity push = new PushDataEntity();
        push.setQuestId("Q001");
        push.setIntervieweeId("7001");
        push.setRecruitmentType("0");
        Intent intent = new Intent(app, MeQuesitionActivity.class).putExtra("userId", "100023").putExtra("pushDataEntity", push);
        MeQuesitionActivity question = Robolectric.buildActivity(MeQuesitionActivity.class, intent).setup().get();
        ViewGroup test = (ViewGroup) question.findViewById(R.id.lly_test);
        // lly_test gets its children only after the questions have loaded.
        waitUntil(() -> test.getChildCount() > 0);
        // Submitting with nothing answered is refused, and the toast names question 1.
        question.findViewById(R.id.submit).performClick();
        assertEquals("第1题还没有作答", ShadowToast.getTextOfLatestToast());

        // The first child holds the questions: child 0 is a choice question whose first option is
        // tapped, and child 1 is a text question.
        ViewGroup subjects = (ViewGroup) test.getChildAt(0);
        ((ViewGroup) subjects.getChildAt(0).findViewById(R.id.lly_answer)).getChildAt(0).findViewById(R.id.lly_answer_size).performClick();
        ((EditText) subjects.getChildAt(1).findViewById(R.id.et_quesition)).setText("很好");
        question.findViewById(R.id.submit).performClick();
        waitUntil(question::isFinishing);
        // The server's survey Q001 must be marked done.
        assertEquals(Boolean.TRUE, StubServer.state().find("surveys", "questId", "Q001").get("done"));
        // Among the stored pushes, only the Q001 entry is marked committed; every other entry must
        // stay uncommitted.
        for (PushDataEntity stored : SharePreferenceManager.getPushDataEntityList(app)) {
            assertEquals("Q001".equals(stored.getQuestId()), stored.isCommit());
        }
    }

    @Test
    public void job102_theOfferIsShownAndAccepted() {
        MeAcceptOfferActivity offer = Robolectric.buildActivity(MeAcceptOfferActivity.class).setup().get();
        // The bts button row appears once the offer has loaded.
        waitUntil(() -> offer.findViewById(R.id.bts).getVisibility() == View.VISIBLE);
        offer.findViewById(R.id.btAccept).performClick();
        // Acceptance shows on the server as offerStatus "600" on the offer of user 100023.
        waitUntil(() -> "600".equals(StubServer.state().find("offers", "userId", "100023").get("offerStatus")));
        // After acceptance the button is disabled and relabelled as accepted.
        waitUntil(() -> !offer.findViewById(R.id.btAccept).isEnabled());
        assertEquals("已接受", text(offer, R.id.btAccept));
    }

    @Test
    public void job103_theOnboardingHubGreetsTheNewHireAndShowsTheSteps() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // state becomes visible after the new-hire data has loaded.
        waitUntil(() -> welcome.findViewById(R.id.state).getVisibility() == View.VISIBLE);
        assertTrue(text(welcome, R.id.tv_welcome).startsWith("您好 , 张三 !"));
        // The welcome screen stores employee id E1001, the same id that newHire() writes for the
        // tests that skip this screen.
        assertEquals("E1001", SharePreferenceManager.getEmployeedId(app));
        welcome.findViewById(R.id.iv_handle).performClick();
        // The handle icon opens a dialog whose centre text is the label2 string resource.
        assertEquals(app.getString(R.string.str_welcomeactivity_label2), text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_center)));
        welcome.findViewById(R.id.layout_maintenance).performClick();
        assertStarted(welcome, MeInformationActivity.class);
    }

    @Test
    public void job104_theInformationHubShowsEachSectionsState() {
        // These screens read the ids that WelcomeActivity would otherwise have stored.
        newHire();
        MeInformationActivity info = Robolectric.buildActivity(MeInformationActivity.class).setup().get();
        // Waits until the other and bank rows are both shown and bank reads completed. Members
        // must then read completed and basic info must read not completed.
        waitUntil(() -> info.findViewById(R.id.rl_other).getVisibility() == View.VISIBLE
                && info.findViewById(R.id.rl_bank).getVisibility() == View.VISIBLE && "已完成".equals(text(info, R.id.tv_bank)));
        assertEquals("已完成", text(info, R.id.tv_member));
        assertEquals("未完成", text(info, R.id.tv_info));
        info.findViewById(R.id.lr_information).performClick();
        assertStarted(info, MeInfoBasicActivity.class);
    }

    @Test
    public void job105_basicInfoRefusesAMissingAddressAndSaves() {
        newHire();
        MeInfoBasicActivity basic = Robolectric.buildActivity(MeInfoBasicActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) basic.findViewById(R.id.ll_content);
        // The field rows are added only after the record has loaded.
        waitUntil(() -> rows.getChildCount() > 0);
        // Pressing finish with required fields empty is refused with a toast.
        finish(basic);
        assertEquals("还有必填信息未填写", ShadowToast.getTextOfLatestToast());
        // Puts the same date string into every row so that each required field is non-empty,
        // whatever the row holds.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_value)).setText("1994-05-01");
        }
        ((EditText) basic.findViewById(R.id.et_address_text)).setText("深圳市南山区科技园");
        // With the address filled in, finish saves and closes the screen.
        finish(basic);
        waitUntil(basic::isFinishing);
        // The address is stored as CONADDRESS1 in the combined basic-info record.
        assertEquals("深圳市南山区科技园", table(ONBOARD_BASIC).get("CONADDRESS1"));
    }

    @Test
    public void job106_bankDetailsAreSaved() {
        newHire();
        BankInfoActivity bank = Robolectric.buildActivity(BankInfoActivity.class).setup().get();
        // The tag equals the field name the saved record uses, as the assertion at the end shows.
        BasicItem city = (BasicItem) bank.findViewById(R.id.ll_bankcontent).findViewWithTag("BankCity");
        // Waits until the value loaded from the server is shown before editing it.
        waitUntil(() -> "深圳".equals(city.getValue()));
        ((EditText) city.findViewById(R.id.et_value)).setText("广州");
        finish(bank);
        waitUntil(bank::isFinishing);
        assertEquals("广州", table("HW_EMP_BANKINFO_T").get("BankCity"));
    }

    @Test
    public void job107_aFamilyContactWithEmptyFieldsIsRefusedThenSaved() {
        newHire();
        FamilyMemberActivity family = Robolectric.buildActivity(FamilyMemberActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) family.findViewById(R.id.ll_content);
        waitUntil(() -> rows.getChildCount() > 0);
        // The last row adds a contact; clicking it inserts an empty contact row before it.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        // A contact row with empty fields makes finish fail with a toast.
        finish(family);
        assertEquals("联系人信息未填写完整", ShadowToast.getTextOfLatestToast());

        // The newly added contact sits just before the add row, at count minus 2.
        View contact = rows.getChildAt(rows.getChildCount() - 2);
        ((TextView) contact.findViewById(R.id.et_family)).setText("张父");
        ((TextView) contact.findViewById(R.id.et_call)).setText("父亲");
        ((TextView) contact.findViewById(R.id.et_mamber)).setText("13900000000");
        ((TextView) contact.findViewById(R.id.et_address)).setText("深圳");
        finish(family);
        waitUntil(family::isFinishing);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> saved = (List<Map<String, Object>>) values().get("HW_EMP_RELATIONSHIP_T");
        // The new contact is the last entry in the saved list.
        assertEquals("父亲", saved.get(saved.size() - 1).get("RELRELATIONSHIP"));
    }

    @Test
    public void job107_aFirstFamilyContactCanBeAddedWithItsAttributes() {
        newHire();
        // Removing the relationship list makes the screen open with no contacts, so row 0 is the
        // add row.
        values().remove("HW_EMP_RELATIONSHIP_T");
        FamilyMemberActivity family = Robolectric.buildActivity(FamilyMemberActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) family.findViewById(R.id.ll_content);
        waitUntil(() -> rows.getChildCount() > 0);
        // After the click, row 0 is the new contact.
        rows.getChildAt(0).performClick();
        View contact = rows.getChildAt(0);
        ((TextView) contact.findViewById(R.id.et_family)).setText("张父");
        ((TextView) contact.findViewById(R.id.et_call)).setText("父亲");
        ((TextView) contact.findViewById(R.id.et_mamber)).setText("13900000000");
        ((TextView) contact.findViewById(R.id.et_address)).setText("深圳");
        ((EditText) ((BasicItem) contact.findViewWithTag("RELATTRIBUTE1")).findViewById(R.id.et_value)).setText("110101");
        finish(family);
        waitUntil(family::isFinishing);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> saved = (List<Map<String, Object>>) values().get("HW_EMP_RELATIONSHIP_T");
        // With no earlier contacts, the new contact is entry 0 of the saved list.
        assertEquals("110101", saved.get(0).get("RELATTRIBUTE1"));
    }

    @Test
    public void job108_otherInformationIsSaved() {
        newHire();
        OtherMessageActivity other = Robolectric.buildActivity(OtherMessageActivity.class).setup().get();
        // The tag Hobby is also the key of the saved value in HW_EMP_OTHER_T.
        BasicItem hobby = (BasicItem) other.findViewById(R.id.ll_content).findViewWithTag("Hobby");
        waitUntil(() -> "阅读".equals(hobby.getValue()));
        ((EditText) hobby.findViewById(R.id.et_value)).setText("跑步");
        finish(other);
        waitUntil(other::isFinishing);
        assertEquals("跑步", table("HW_EMP_OTHER_T").get("Hobby"));
    }

    @Test
    public void job109_theIdPhotoIsUploaded() throws Exception {
        newHire();
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class).setup().get();
        // Tapping the photo starts a picker activity, and its intent is taken from the queue.
        picture.findViewById(R.id.iv_picture).performClick();
        Intent pick = shadowOf(picture).getNextStartedActivity();
        assertNotNull(pick);
        // Writes a real 30×40 PNG to the cache directory, so the screen reads an actual image
        // file.
        File photo = new File(app.getCacheDir(), "id.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(30, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick result for that request, with the file path under the extra "url".
        shadowOf(picture).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("url", photo.getPath()));
        // The upload is complete once the employee record has a PhotoContent value.
        waitUntil(() -> !String.valueOf(employee().get("PhotoContent")).isEmpty());
    }

    @Test
    public void job110_aRelationIsPickedFromTheList() {
        // Type 6 selects which choices the list shows; with it the list holds two entries.
        Intent intent = new Intent(app, RelationActivity.class).putExtra("type", 6);
        RelationActivity relation = Robolectric.buildActivity(RelationActivity.class, intent).setup().get();
        ListView list = (ListView) relation.findViewById(R.id.lv_relation);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Selects position 1, the second entry, and the screen then shows it in tv_text.
        list.performItemClick(null, 1, 1);
        assertEquals("女", text(relation, R.id.tv_text));
        // Confirming returns RESULT_OK with the picked text in the extra "text".
        relation.findViewById(R.id.titleRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(relation).getResultCode());
        assertEquals("女", shadowOf(relation).getResultIntent().getStringExtra("text"));
    }

    @Test
    public void job111_theOnboardingDateIsBooked() {
        newHire();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // layout_no_date is shown while no onboarding date is booked.
        waitUntil(() -> order.findViewById(R.id.layout_no_date).getVisibility() == View.VISIBLE);
        order.findViewById(R.id.tv_set).performClick();
        // The set control starts the date picker; its intent is used to build that screen.
        Intent pick = shadowOf(order).getNextStartedActivity();
        assertEquals(DateOrderActivity.class.getName(), pick.getComponent().getClassName());
        DateOrderActivity dates = Robolectric.buildActivity(DateOrderActivity.class, pick).setup().get();
        ListView list = (ListView) dates.findViewById(R.id.lv_order_date);
        // Three bookable dates are offered.
        assertEquals(3, list.getAdapter().getCount());
        // A freshly built view for position 1 is passed as the clicked view, in case the click
        // handler reads it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitUntil(dates::isFinishing);
        // The picked date is stored in the employee's order record and also returned in the result
        // extra "datetime".
        assertEquals("2016-07-05", ((Map<?, ?>) employee().get("order")).get("SelectedDate"));
        assertEquals("2016-07-05", shadowOf(dates).getResultIntent().getStringExtra("datetime"));
    }

    @Test
    public void job112_jobFairsAreListed() {
        // The extras carry an image address and a screen title.
        Intent intent = new Intent(app, MeMeetActivity.class).putExtra("url", "http://web-test.example/fair.png").putExtra("name", "招聘会");
        MeMeetActivity meet = Robolectric.buildActivity(MeMeetActivity.class, intent).setup().get();
        // PullToRefreshListView wraps a ListView; its rows are counted on the inner list, which
        // can carry header views.
        ListView list = ((PullToRefreshListView) meet.findViewById(R.id.me_accept_face_lv)).getRefreshableView();
        waitUntil(() -> rows(list) == 2);
        assertEquals("清华大学宣讲会", text(row(list, 0).findViewById(R.id.tv_meoffer_company)));
    }

    @Test
    public void job113_theInterviewQueueShowsHowManyAreAhead() {
        MeJoinMeetActivity queue = Robolectric.buildActivity(MeJoinMeetActivity.class).setup().get();
        // Polls until the count of people ahead reads "2", then checks the rest of the queue
        // screen.
        waitUntil(() -> "2".equals(text(queue, R.id.me_front2)));
        assertEquals("北京专场面试", text(queue, R.id.tv_meet_name));
        assertEquals("资格面试", text(queue, R.id.tv_pro));
        assertEquals("马上轮到您了", text(queue, R.id.tv_meeting_wait));
    }

    @Test
    public void job114_theFaqListOpensAnAnswer() {
        // Gives the first FAQ title a leading number. The check below expects it to be shown
        // without that prefix.
        StubServer.state().list("faqs").get(0).put("titleName", "12、校园招聘流程是什么？");
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) faq.findViewById(R.id.listView)).getRefreshableView();
        waitUntil(() -> rows(list) == 3);
        // The position after the header views is the first data row.
        assertEquals("校园招聘流程是什么？", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tvQuestion));
        idle(1000);
        // Tapping row 0 starts an activity and stores that question's answer in the shared
        // preference faqAnawerKey.
        tapRow(list, 0);
        assertNotNull(shadowOf(faq).getNextStartedActivity());
        assertEquals("网申、笔试、面试、发放offer。", SharedPreferencesUtil.getString(app, "faqAnawerKey"));
        idle(1000);
        tapRow(list, 1);
        // Row 1 must open FAQAnswerActivity, and the answer screen built from that intent shows
        // its text.
        Intent answer = shadowOf(faq).getNextStartedActivity();
        assertEquals(FAQAnswerActivity.class.getName(), answer.getComponent().getClassName());
        FAQAnswerActivity shown = Robolectric.buildActivity(FAQAnswerActivity.class, answer).setup().get();
        assertEquals("每类招聘最多投递三个职位。", text(shown, R.id.tv_faq_answer));
    }

    @Test
    public void job115_anExpiredInvitationCannotBeJoined() {
        // Stores an end time that the two invitations below are shown against: the first is shown
        // as expired and cannot be clicked, the second can be joined.
        SharedPreferencesUtil.putString(app, "endTime", "2016-06-21 10:00:00");
        // Marks a connected Wi-Fi network as active, so any connectivity check in these screens
        // finds one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FaceMessageActivity expired = Robolectric.buildActivity(FaceMessageActivity.class, invitation("2016-06-20 10:00:00")).setup().get();
        assertEquals("面试已过期", text(expired, R.id.me_spface));
        assertFalse(expired.findViewById(R.id.me_spface).isClickable());

        FaceMessageActivity open = Robolectric.buildActivity(FaceMessageActivity.class, invitation("2016-06-21 09:00:00")).setup().get();
        // The position name from the invitation appears in the right-hand text of the job row.
        assertEquals("测试工程师", ((TextView) open.findViewById(R.id.me_face_jobcn).findViewById(R.id.tv_me_item_right_textView)).getText().toString());
        open.findViewById(R.id.me_spface).performClick();
        assertStarted(open, ConfActivity.class);
    }

    @Test
    public void job116_theVideoInterviewIsJoinedAndHungUp() {
        // ConfActivity is built from the same invitation extras that FaceMessageActivity receives.
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class, invitation("2016-06-21 09:00:00")).setup().get();
        pause(2000); // the sign-in to the interview channel
        // A down event followed by an up event forms one complete back press.
        conf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        conf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(conf.isFinishing()); // back asks first, as hanging up does
        conf.findViewById(R.id.iv_switch_camera).performClick();
        // Switching the camera disables the switch control.
        assertFalse(conf.findViewById(R.id.iv_switch_camera).isEnabled());
        // Hanging up opens a confirmation dialog, and only its ok button makes the screen finish.
        conf.findViewById(R.id.iv_hung_up).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(conf::isFinishing);
    }

    // ------------------------------------------------------------------ helpers

    /** The new-hire ids WelcomeActivity stores on the way in. */
    private void newHire() {
        // These ids feed the onboarding screens; E1001 is also the key that employee() and
        // values() look up on the server.
        SharePreferenceManager.saveEmployeedId(app, "E1001");
        SharePreferenceManager.savePayroll(app, "P1001");
        SharePreferenceManager.saveRecId(app, "R1001");
        SharePreferenceManager.saveBnChinaPayroll(app, true);
    }

    /** A video-interview push as the system-message list hands it over. */
    private Intent invitation(String interviewTime) {
        PushPositionEntity position = new PushPositionEntity();
        position.setJobCn("测试工程师");
        PushConfEntity conf = new PushConfEntity();
        conf.setConfId("C1001");
        // Attendee names are passed as one comma-separated string.
        conf.setAttentedIdList("张三,lisi01");
        PushContentEntity content = new PushContentEntity();
        content.setIntervieweeUserName("张三");
        content.setInterviewName("李四");
        content.setInterviewTime(interviewTime);
        content.setPositionEntity(position);
        content.setConf(conf);
        PushDataEntity push = new PushDataEntity();
        // Push type "2" marks a video-interview push; its push time is set equal to the interview
        // time.
        push.setType("2");
        push.setPushTime(interviewTime);
        push.setPushContentEntity(content);
        return new Intent(app, FaceMessageActivity.class).putExtra("userId", "100023").putExtra("pushDataEntity", push);
    }

    /** 应聘进度 listing the seeded application (J0003) and a second choice (J0005). */
    private static ListView secondChoiceListed() {
        // Copies every field of J0003's record and changes only mailingId, jobId and pri;
        // LinkedHashMap keeps the copy's key order.
        Map<String, Object> second = new java.util.LinkedHashMap<String, Object>(application("J0003"));
        second.put("mailingId", "6002");
        second.put("jobId", "J0005");
        second.put("pri", "2");
        // The record must be added before the screen is built, because the list loads when the
        // activity is set up.
        StubServer.state().list("applications").add(second);
        MeOfferActivity offers = Robolectric.buildActivity(MeOfferActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) offers.findViewById(R.id.lv_me_offer)).getRefreshableView();
        waitUntil(() -> rows(list) == 2);
        return list;
    }

    private static Map<String, Object> application(String jobId) {
        // Each call searches the applications collection again, so waitUntil polls see the current
        // server value.
        return StubServer.state().find("applications", "jobId", jobId);
    }

    private static Map<String, Object> employee() {
        return StubServer.state().find("employees", "EmployeeId", "E1001");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> values() {
        // The onboarding values of employee E1001: a map from table name to a single record or,
        // for relationships, a list of records.
        return (Map<String, Object>) StubServer.state().map("onboardValues").get("E1001");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> table(String name) {
        // Only valid for tables stored as a single record; HW_EMP_RELATIONSHIP_T is a list and is
        // read directly from values().
        return (Map<String, Object>) values().get(name);
    }

    /** The "完成" button of the top bar. */
    private static void finish(Activity a) {
        // The completing action of these screens: it validates the fields and, when they pass,
        // saves and finishes.
        a.findViewById(R.id.titleRight).performClick();
    }

    private static int rows(ListView list) {
        // A missing adapter counts as 0 rows, so polling can start before the list loads. For
        // example, an adapter count of 4 with one header and one footer gives 2 data rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Shifts the data index past the header views and inflates a fresh view for that row.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }
}
