/*
 * Drives the job screens end to end under Robolectric. Each test seeds or edits the stub server's
 * in-memory state through StubServer.state(), builds the real activity, and uses waitUntil while
 * server answers arrive on other threads. It then checks both the views and the server rows the
 * action changed. The JobsTestSupport rule resets statics and reseeds the server before each test,
 * and setUp marks the app as launched and signs in 13800000001. Every test therefore starts as a
 * returning signed-in user unless it changes the login type. Private helpers open a job or
 * department by id, run a keyword search, count data rows without headers and footers, read the
 * first data row and fake a finger drag.
 */
package com.huawei.ihuaweiframe.chance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.huawei.ihuaweiframe.JobsTestSupport.fragment;
import static com.huawei.ihuaweiframe.JobsTestSupport.idle;
import static com.huawei.ihuaweiframe.JobsTestSupport.signIn;
import static com.huawei.ihuaweiframe.JobsTestSupport.tapRow;
import static com.huawei.ihuaweiframe.JobsTestSupport.text;
import static com.huawei.ihuaweiframe.JobsTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;

import com.huawei.ihuaweiframe.chance.activity.CityActivity;
import com.huawei.ihuaweiframe.chance.activity.CountyActivity;
import com.huawei.ihuaweiframe.chance.activity.DeptActivity;
import com.huawei.ihuaweiframe.chance.activity.JobActivity;
import com.huawei.ihuaweiframe.chance.dialog.AddressDialog;
import com.huawei.ihuaweiframe.chance.dialog.CityDialog;
import com.huawei.ihuaweiframe.common.share.ShareDialog;
import com.huawei.ihuaweiframe.jmessage.activity.ChatActivity;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweimodel.chance.entity.Change;
import com.huawei.ihuaweimodel.chance.entity.SelectLocationEntity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import cn.jpush.im.android.api.ImServer;

import com.amap.api.location.AMapLocation;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.JobsTestSupport;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.SearchActivity;
import com.huawei.ihuaweiframe.chance.adapter.ChangeAdapter;
import com.huawei.ihuaweiframe.chance.fragment.ChanceFragment;
import com.huawei.ihuaweiframe.chance.fragment.SchoolFragment;
import com.huawei.ihuaweiframe.chance.infiniteviewpager.InfiniteViewPager;
import com.huawei.ihuaweiframe.chance.infiniteviewpager.InfinitePagerAdapter;
import com.huawei.ihuaweiframe.chance.view.TagView;
import com.huawei.ihuaweiframe.home.HomeActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.news.activity.NewsInfoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs 21–37: the job list, search, details and their actions, through App and the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ChanceJobsTest {

    @Rule
    public final JobsTestSupport support = new JobsTestSupport();

    /**
     * Reassigned in setUp because Robolectric creates a new application for every test.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The flag and the sign-in go into preferences before any screen is built, so each screen
        // sees them from its first read.
        SharedPreferencesUtil.putBoolean(app, "hasAppLaunched", true);
        // Login type 3 with this account; the job22 tests switch the type to 6 to act as a guest.
        signIn(app, "13800000001");
    }

    // ------------------------------------------------------------------ the job list (21, 22)

    @Test
    public void job21_theListPagesOnPullUpAndReloadsOnPullDown() {
        // This is the server's live list, so rows added here are served from the next request on.
        List<Map<String, Object>> jobs = StubServer.state().list("jobs");
        // With these five extra jobs, the first page fills at 15 rows and a pull-up adds the
        // remaining 2, giving 15 and then 17.
        for (int i = 0; i < 5; i++) {
            Map<String, Object> copy = new HashMap<>(jobs.get(i));
            // Only the id changes, so each copy is a distinct job with the same content.
            copy.put("jobIssuanceId", "JX" + i);
            jobs.add(copy);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.lv_change);
        // rows() counts data rows only, so the banner and other header rows do not change the
        // number.
        waitUntil(() -> rows(list) == 15);
        ListView rows = list.getRefreshableView();
        // the banner is the second header row: the list then fills the screen under a see-through bar
        waitUntil(() -> rows.getHeaderViewsCount() == 2);
        // getRule returns 0 when no BELOW rule is set, so the list is not laid out below another
        // view.
        assertEquals(0, ((RelativeLayout.LayoutParams) list.getLayoutParams()).getRule(RelativeLayout.BELOW));
        assertTrue(firstRowText(rows, R.id.tv_change_project).endsWith("工程师"));

        // Scrolls to the last row so that the upward drag below acts at the list's end, as a
        // pull-up does.
        rows.setSelection(rows.getCount() - 1);
        idle();
        // The finger moves from y=600 to y=100, 500 pixels upward: a pull-up.
        drag(list, 600, 100);
        waitUntil(() -> rows(list) == 17);

        // Dropping one job leaves 16 on the server. A reload shows only the first page, so the
        // count falls from 17 back to 15, not to 16.
        jobs.remove(jobs.size() - 1);
        while (rows.getFirstVisiblePosition() > 0) { // scrolled back to the top, as a finger does
            rows.scrollListBy(-rows.getHeight());
            idle();
        }
        // A downward drag from y=50 to y=500, made once the list is back at its top: a pull-down.
        drag(list, 50, 500);
        waitUntil(() -> rows(list) == 15);
    }

    @Test
    public void job22_aBannerTapOpensItsArticle() {
        SharePreferenceManager.putLoginType(app, 6);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The banner view exists only once its data has arrived, so it is looked up after the
        // wait.
        waitUntil(() -> home.findViewById(R.id.imageCycleView) != null);
        InfiniteViewPager banner = (InfiniteViewPager) home.findViewById(R.id.imageCycleView);
        // a guest does not get the first (job fair) image
        assertEquals(2, ((InfinitePagerAdapter) banner.getAdapter()).getItemCount());
        // Lets layout run so the banner gets a measured height.
        idle();
        assertTrue(banner.getMeasuredHeight() > 0);
        assertEquals("专题4", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());
        ((InfinitePagerAdapter) banner.getAdapter()).getView(0, null, banner).performClick();
        // getNextStartedActivity returns the intent the tap started and removes it from the queue,
        // so it is read only once.
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), news.getComponent().getClassName());
        assertTrue(String.valueOf(news.getExtras()).contains("89"));
    }

    @Test
    public void job22_aGuestWithOnlyTheJobFairImageSeesTheJobs() {
        ((List<?>) StubServer.state().map("banners").get("mobile_opp_top")).subList(1, 3).clear();
        SharePreferenceManager.putLoginType(app, 6);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.lv_change);
        waitUntil(() -> rows(list) > 0);
        idle();
        // Entries 1 and 2 were cut from the top banner list, leaving only the first, which a guest
        // is not given. The list therefore keeps one header row and still shows the jobs.
        assertEquals(1, list.getRefreshableView().getHeaderViewsCount());
    }

    // ------------------------------------------------------------------ search (23–26)

    @Test
    public void job23_typingSuggestsJobNames() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.et_search);
        field.setText("工程");
        // Advances the looper clock before polling, so any delay the screen applies to typing has
        // passed; waitUntil's idle() only runs what is already due.
        idle(600);
        waitUntil(() -> field.getAdapter().getCount() > 0);
        // getView with no parent builds the first suggestion row so its text can be read.
        View first = field.getAdapter().getView(0, null, null);
        assertTrue(((TextView) first.findViewById(R.id.tv_popu_search)).getText().toString().contains("工程"));
    }

    @Test
    public void job24_hotWordsShowAndASearchIsRemembered() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TagView hot = (TagView) search.findViewById(R.id.TagView);
        // Hot words come from the server; the first seeded one is 软件.
        waitUntil(() -> hot.getChildCount() > 0);
        assertEquals("软件", ((TextView) hot.getChildAt(0)).getText().toString());
        hot.getChildAt(0).performClick();
        // More than one item means the remembered word plus the clear-history footer.
        waitUntil(() -> ((ListView) search.findViewById(R.id.lv_search)).getAdapter().getCount() > 1);
        assertEquals("软件", firstRowText((ListView) search.findViewById(R.id.lv_search), R.id.tv_search));
        // a tap on the row under the history (the clear-history footer) searches nothing
        ListView history = (ListView) search.findViewById(R.id.lv_search);
        // The last adapter position is that footer; the test only requires that tapping it does
        // not fail.
        history.performItemClick(null, history.getAdapter().getCount() - 1, 0);
    }

    @Test
    public void job25_aKeywordSearchListsTheCampusJobs() {
        // A one-character keyword only yields the change_str_search_word_num toast; the second
        // search uses two characters.
        searchFor("测");
        assertEquals(app.getString(R.string.change_str_search_word_num), ShadowToast.getTextOfLatestToast());
        SearchActivity search = searchFor("测试");
        PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.lv_school);
        waitUntil(() -> rows(list) > 0);
        assertEquals("测试工程师", firstRowText(list.getRefreshableView(), R.id.tv_change_project));
        // tapRow adds the header count, so row 0 is the first result, which the seed gives the id
        // J0003.
        tapRow(list.getRefreshableView(), 0);
        assertEquals("J0003", shadowOf(search).getNextStartedActivity().getStringExtra("jobId"));
    }

    @Test
    public void job26_theCategoryFilterNarrowsTheResults() {
        SearchActivity search = searchFor("工程师");
        PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.lv_school);
        // At least two results are needed so that a filter can visibly show fewer.
        waitUntil(() -> rows(list) > 1);
        int all = rows(list);
        search.findViewById(R.id.rl_school_category).performClick();
        idle();
        SchoolFragment school = fragment(search, SchoolFragment.class);
        // The category popup's list is private to SchoolFragment, so it is read by reflection.
        ListView popup = findPopupList(school);
        waitUntil(() -> popup.getAdapter() != null && popup.getAdapter().getCount() > 1);
        // Picks entry 1. The results must shrink but not vanish.
        popup.performItemClick(null, 1, 1);
        waitUntil(() -> rows(list) > 0 && rows(list) < all);
        // 工作经验 应届生: the campus postings stay listed
        search.findViewById(R.id.rl_school_experience).performClick();
        idle();
        // The same popup list now holds the experience options. Picking entry 1 must still finish
        // loading, which shows as seach_loadpager going away.
        popup.performItemClick(null, 1, 1);
        waitUntil(() -> search.findViewById(R.id.seach_loadpager).getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ region and location (27, 28)

    @Test
    public void job27_aRegionPickedForTheSearchComesBack() {
        Intent pick = new Intent(app, CountyActivity.class);
        CountyActivity county = Robolectric.buildActivity(CountyActivity.class, pick).setup().get();
        ListView countries = (ListView) county.findViewById(R.id.ica_country);
        // Countries come from the server, so the adapter is polled until it is filled.
        waitUntil(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 0);
        assertEquals("中国", text(countries.getAdapter().getView(0, null, countries), R.id.ica_province_nametvw));
        GridView places = (GridView) county.findViewById(R.id.ica_province);
        waitUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() > 1);
        // Picks the second place in the grid; the top bar's right button then confirms the pick.
        places.performItemClick(null, 1, 1);
        ((TopBarView) county.findViewById(R.id.county_topbarview)).getRightView().performClick();
        assertTrue(county.isFinishing());
        // The pick is returned as a SelectLocationEntity under the cityCode extra of the result
        // intent.
        SelectLocationEntity chosen = (SelectLocationEntity) shadowOf(county).getResultIntent().getSerializableExtra("cityCode");
        assertNotNull(chosen);
        assertTrue(chosen.getName().length() > 0);
    }

    @Test
    public void job28_theLocatedCityIsOfferedForTheSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // the location service reports the device's city (no geocoder answers under the host)
        AMapLocation located = new AMapLocation(LocationManager.GPS_PROVIDER);
        located.setCity("武汉市");
        // Calls the listener directly, as the location client would, with only the city set.
        search.onLocationChanged(located);
        // The dialog may appear only after a server round trip, so both its type and its showing
        // state are polled.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CityDialog && ShadowDialog.getLatestDialog().isShowing());
        String offer = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(offer, offer.contains("武汉"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming puts the city without its 市 suffix into the region label: 武汉市 becomes 武汉.
        waitUntil(() -> "武汉".equals(((TextView) search.findViewById(R.id.tv_search_county)).getText().toString()));
    }

    // ------------------------------------------------------------------ job details and actions (29–35)

    @Test
    public void job29_theDetailsShowDutiesRequirementsAndDepartment() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) home.findViewById(R.id.lv_change)).getRefreshableView();
        // Waits until the adapter holds at least two items beyond the header rows.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + 1);
        // The jobs are read from the wrapped ChangeAdapter, because HeaderViewListAdapter adds the
        // header rows around them.
        List<Change> shown = ((ChangeAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter()).getDatas();
        int row = 0;
        // J0001 must be among the loaded rows, or get() throws past the end. Its list position is
        // the data row plus the header count.
        while (!"J0001".equals(shown.get(row).getJobIssuanceId())) {
            row++;
        }
        rows.performItemClick(null, row + rows.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        JobActivity job = Robolectric.buildActivity(JobActivity.class, opened).setup().get();
        // The title fills in only after the details answer arrives.
        waitUntil(() -> text(job, R.id.job_engineer).length() > 0);
        assertTrue(text(job, R.id.job_engineer).startsWith("软件开发工程师"));
        // the first intention is chosen: its duties, demands and places show
        assertEquals("产品研发", text(job, R.id.tv_job_duty));
        assertEquals("熟悉Java,C++", text(job, R.id.tv_demand));
        assertEquals("深圳/北京", text(job, R.id.tv_county));
        assertEquals("硕士", text(job, R.id.tv_study_ask));
        // The seed gives J0001 two intention tags.
        assertEquals(2, ((TagView) job.findViewById(R.id.tv_intention_tag)).getChildCount());
    }

    @Test
    public void job30_applyingSendsTheResume() {
        // a resume with work experience too is complete
        Map<String, Object> employer = new HashMap<>();
        // The first seeded resume is edited before openJob, so the server already returns it when
        // the screen asks.
        employer.put("employerName", "实习公司");
        StubServer.state().list("resumes").get(0).put("employerVOs", Collections.singletonList(employer));
        JobActivity job = openJob("J0002");
        Button send = (Button) job.findViewById(R.id.bt_send);
        send.performClick();
        // First the server has to record the application; then the button turns into the withdraw
        // label and the success toast shows.
        waitUntil(() -> !StubServer.state().where("applications", "userId", "100023", "jobId", "J0002").isEmpty());
        waitUntil(() -> app.getString(R.string.str_common_abrogate_send).equals(send.getText().toString()));
        assertEquals(app.getString(R.string.str_common_resume_send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job31_aSentResumeCanBeWithdrawn() {
        // Seeds an application already sent for J0002, so the screen opens in the withdraw state.
        Map<String, Object> sent = new HashMap<>();
        sent.put("userId", "100023");
        sent.put("jobId", "J0002");
        sent.put("recruitmentType", "0");
        sent.put("pri", "2");
        StubServer.state().list("applications").add(sent);
        JobActivity job = openJob("J0002");
        Button send = (Button) job.findViewById(R.id.bt_send);
        assertEquals(app.getString(R.string.str_common_abrogate_send), send.getText().toString());
        send.performClick();
        // Withdrawing asks for confirmation in a VersionDialog, and its ok button sends the
        // request.
        VersionDialog confirm = (VersionDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        // The application row leaves the server before the button returns to the send label.
        waitUntil(() -> StubServer.state().where("applications", "userId", "100023", "jobId", "J0002").isEmpty());
        waitUntil(() -> app.getString(R.string.change_str_send).equals(send.getText().toString()));
    }

    @Test
    public void job32_aJobIsSavedAndUnsaved() {
        JobActivity job = openJob("J0002");
        View star = job.findViewById(R.id.iv_chance_collect);
        // Each tap waits for the star to be enabled again before the next step.
        waitUntil(star::isEnabled);
        star.performClick();
        waitUntil(() -> star.isSelected() && star.isEnabled());
        // Exactly one favourite row after saving: the tap adds a single row, not a duplicate.
        assertEquals(1, StubServer.state().where("favorites", "userId", "100023", "jobId", "J0002").size());
        star.performClick();
        waitUntil(() -> !star.isSelected() && star.isEnabled());
        assertTrue(StubServer.state().where("favorites", "userId", "100023", "jobId", "J0002").isEmpty());
    }

    @Test
    public void job33_chatWithHrOpensTheChatWithTheSpecialist() {
        ImServer.reset();
        JobActivity job = openJob("J0001");
        job.findViewById(R.id.bt_chat).performClick();
        // The chat opens only after an asynchronous step, so the started intent is polled before
        // it is read.
        waitUntil(() -> shadowOf(job).peekNextStartedActivity() != null);
        Intent chat = shadowOf(job).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // targetId carries the specialist's chat user name, which the seed gives J0001 as lisi01.
        assertEquals("lisi01", chat.getStringExtra("targetId"));
    }

    @Test
    public void job34_shareOpensTheShareSheet() {
        JobActivity job = openJob("J0001");
        job.findViewById(R.id.iv_share).performClick();
        // The share sheet is shown directly by the tap, so no wait is needed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void job35_aLongAddressOpensInFull() {
        // The city name for code BJ becomes a long address before the job opens; the dialog must
        // show it whole.
        StubServer.state().find("cities", "code", "BJ").put("name", "北京市海淀区上地信息路");
        JobActivity job = openJob("J0002");
        job.findViewById(R.id.details_rl_address).performClick();
        AddressDialog dialog = (AddressDialog) ShadowDialog.getLatestDialog();
        assertEquals("北京市海淀区上地信息路", ((TextView) dialog.findViewById(R.id.address_text)).getText().toString());
    }

    // ------------------------------------------------------------------ department and city pickers (36, 37)

    @Test
    public void job36_theDepartmentShowsItsIntroAndOtherJobs() {
        // J0001's first intention has one department: its card shows and opens it
        JobActivity job = openJob("J0001");
        assertTrue(job.findViewById(R.id.deptview).isShown());
        job.findViewById(R.id.deptview).performClick();
        Intent opened = shadowOf(job).getNextStartedActivity();
        assertEquals(DeptActivity.class.getName(), opened.getComponent().getClassName());
        // D001 is the department of J0001's first intention.
        assertEquals("D001", opened.getStringExtra("deptCode"));

        // D002 is opened with J0002 as the job being viewed; its list of other jobs must leave
        // J0002 out, as checked below.
        DeptActivity dept = openDept("D002", "J0002");
        waitUntil(() -> "终端软件部".equals(text(dept, R.id.tv_consume)));
        ListView jobs = (ListView) dept.findViewById(R.id.lv_depart);
        // Waits until at least one job row exists beyond the header and footer rows.
        waitUntil(() -> jobs.getAdapter().getCount() > jobs.getHeaderViewsCount() + jobs.getFooterViewsCount());
        // The first position after the headers is the first other job.
        jobs.performItemClick(null, jobs.getHeaderViewsCount(), 0);
        Intent next = shadowOf(dept).getNextStartedActivity();
        assertEquals(JobActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!"J0002".equals(next.getStringExtra("jobId")));
        // a tap on the department intro above the jobs opens nothing
        jobs.performItemClick(null, jobs.getHeaderViewsCount() - 1, 0);
        assertTrue(shadowOf(dept).getNextStartedActivity() == null);

        // a department whose only open job is the one shown: name, intro and the empty jobs layout
        Map<String, Object> d009 = new HashMap<>(StubServer.state().find("depts", "deptCode", "D002"));
        // The copies keep every other field of D002 and J0002; only the codes, name and
        // description change.
        d009.put("deptCode", "D009");
        d009.put("deptName", "北斗事业部");
        d009.put("description", "<p>北斗事业部负责卫星导航。</p>");
        StubServer.state().list("depts").add(d009);
        Map<String, Object> j9901 = new HashMap<>(StubServer.state().find("jobs", "jobIssuanceId", "J0002"));
        j9901.put("jobIssuanceId", "J9901");
        j9901.put("deptCodes", Collections.singletonList("D009"));
        StubServer.state().list("jobs").add(j9901);
        DeptActivity lone = openDept("D009", "J9901");
        // For a department with no other job, the loading pager stays visible as the empty layout.
        waitUntil(() -> "北斗事业部".equals(text(lone, R.id.tv_consume))
                && lone.findViewById(R.id.lp_loading_pager).getVisibility() == View.VISIBLE);
        idle();
        // The HTML description is shown as plain text, without its <p> tags.
        assertEquals("北斗事业部负责卫星导航。", text(lone, R.id.tv_content));
        // The screen must not close itself when no other job is left.
        assertTrue(!lone.isFinishing());
    }

    /**
     * Builds DeptActivity with the department code and the job being viewed, both passed as intent
     * extras.
     */
    private DeptActivity openDept(String deptCode, String jobId) {
        Intent intent = new Intent(app, DeptActivity.class);
        intent.putExtra("deptCode", deptCode);
        intent.putExtra("jobId", jobId);
        return Robolectric.buildActivity(DeptActivity.class, intent).setup().get();
    }

    @Test
    public void job37_theCityPickerFiltersByName() {
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        ViewPager pager = (ViewPager) city.findViewById(R.id.city_viewpager);
        // Page 1 holds the whole-city list and its filter field.
        pager.setCurrentItem(1);
        idle();
        EditText filter = (EditText) city.findViewById(R.id.city_et_seach);
        // The pinyin prefix wu leaves exactly one city, 武汉.
        filter.setText("wu");
        idle();
        ListView cities = (ListView) city.findViewById(R.id.lv_whole);
        // Headers plus one means a single data row remains.
        assertEquals(cities.getHeaderViewsCount() + 1, cities.getAdapter().getCount());
        assertEquals("武汉", firstRowText(cities, R.id.title));
    }

    // ------------------------------------------------------------------ helpers

    private JobActivity openJob(String jobId) {
        // Returns only after the title has loaded, so callers can read details and tap buttons at
        // once.
        Intent intent = new Intent(app, JobActivity.class);
        intent.putExtra("jobId", jobId);
        JobActivity job = Robolectric.buildActivity(JobActivity.class, intent).setup().get();
        waitUntil(() -> text(job, R.id.job_engineer).length() > 0);
        return job;
    }

    private SearchActivity searchFor(String word) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.et_search);
        field.setText(word);
        // Sends the keyboard's search action, as pressing the search key would.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Only what is already due runs here; callers wait for the server answer themselves.
        idle();
        return search;
    }

    private static ListView findPopupList(SchoolFragment school) {
        try {
            // The field is looked up by name, so a renamed field fails here with an
            // AssertionError.
            java.lang.reflect.Field f = SchoolFragment.class.getDeclaredField("lvPopuSchool");
            f.setAccessible(true);
            return (ListView) f.get(school);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        ListAdapter adapter = view.getAdapter();
        // A missing adapter counts as 0 rows. For example, 2 headers, 1 footer and 18 items give
        // 15 rows.
        return adapter == null ? 0 : adapter.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /** The text of a view in the first data row of a list. */
    private static String firstRowText(ListView list, int id) {
        // The first data row's position is the header count; getView on the full adapter builds
        // that row.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Sends DOWN, then five MOVEs spaced evenly from y0 to y1 at 10 ms steps, then UP at 60 ms,
     * all at x=100. From 600 to 100, the moves land at 500, 400, 300, 200 and 100.
     */
    private static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y1, 0));
    }
}
