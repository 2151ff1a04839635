/*
 * Drives the news screens end to end under Robolectric: each test builds a real activity (home,
 * article, comment editor, category manager, report, video player), clicks or feeds in input,
 * waits for the background server round trip with waitUntil or idle, then checks views, toasts,
 * started intents or the records that StubServer.state() holds. setUp signs one account in and
 * loads its forum profile before every test, so likes, comments, collections and reports found on
 * the server carry that account's uid 5531. Screens that another screen starts for a result are
 * built by hand from the captured intent, and their result is handed back with receiveResult.
 * Helpers at the end open screens, fake network type and touches, push editor content through the
 * web client callback, and walk view trees for list rows, grids and text.
 */
package com.huawei.ihuaweiframe.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.huawei.ihuaweiframe.JobsTestSupport.forumProfile;
import static com.huawei.ihuaweiframe.JobsTestSupport.idle;
import static com.huawei.ihuaweiframe.JobsTestSupport.signIn;
import static com.huawei.ihuaweiframe.JobsTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ihuaweibase.photoselector.model.PhotoModel;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.JobsTestSupport;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.activity.VideoActivity;
import com.huawei.ihuaweiframe.common.emoji.ExpressionManager;
import com.huawei.ihuaweiframe.community.activity.MyCommunityActivity;
import com.huawei.ihuaweiframe.home.HomeActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.activity.OtherActivity;
import com.huawei.ihuaweiframe.news.activity.AddCommentActivity;
import com.huawei.ihuaweiframe.news.activity.NewsAddCategoryActivity;
import com.huawei.ihuaweiframe.news.activity.NewsInfoActivity;
import com.huawei.ihuaweiframe.news.activity.ReportActivity;
import com.huawei.ihuaweiframe.news.view.NewsFragmentViewPage;
import com.huawei.ihuaweiframe.news.view.RichEditor;
import com.huawei.ihuaweiframe.news.view.SelectableTextView;
import com.huawei.ihuaweibase.photoview.ImagePagerActivity;
import com.huawei.ihuaweimodel.news.entity.NewsListContentEtity;
import com.huawei.ihuaweimodel.news.entity.NewsOtherlistcontentEtity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs 38–53 and 118–120: the news forum, comments, share, emoji and the video player, through App and the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * Declared as a JUnit rule, so JUnit applies it around every test method in this class.
     */
    @Rule
    public final JobsTestSupport support = new JobsTestSupport();

    /**
     * Application context that the helpers use for system services, resources and preferences.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // 张三 (13800000001, uid 5531, mask m5531) is logged in
        signIn(app, "13800000001");
        // Runs after signIn and before every test, so each screen opened below starts logged in.
        forumProfile(app);
    }

    // ------------------------------------------------------------------ columns and lists (38–41)

    @Test
    public void job38_newsTabShowsTheBoardsAsColumns() {
        HomeActivity home = openNews();
        // columns blocks until the pager holds at least two pages, because the boards arrive from
        // the server asynchronously and an earlier read could find no adapter or fewer titles.
        ViewPager pager = columns(home, 2);
        assertEquals("头条", pager.getAdapter().getPageTitle(0));
        assertEquals("校园招聘", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void job39_headlinesShowTheBannerAndRecommendedTopics() {
        HomeActivity home = openNews();
        columns(home, 1);
        // Waiting for a non-empty list first keeps the contains check from racing the network
        // load.
        waitUntil(() -> !rows(home.findViewById(R.id.news_listview)).isEmpty());
        assertTrue(rows(home.findViewById(R.id.news_listview)).contains("社招流程详解"));
        assertFalse(((TextView) home.findViewById(R.id.tv_type)).getText().toString().isEmpty());
        // Lets layout run so the banner inside the list has a measured height to check.
        idle();
        assertTrue(home.findViewById(R.id.news_listview).findViewById(R.id.imageCycleView).getMeasuredHeight() > 0);
        // a headline row shows no picture boxes the adapter leaves empty
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.news_listview)).getRefreshableView();
        // The ListView puts its header views before the data items, so position
        // getHeaderViewsCount() is the first topic; with one header, the first topic is at
        // position 1.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.GONE, row.findViewById(R.id.listview_item_image2).getVisibility());
    }

    @Test
    public void job40_aBoardListsItsTopics() {
        HomeActivity home = openNews();
        ViewPager pager = columns(home, 3);
        pager.setCurrentItem(2);     // 社会招聘 (fid 13)
        idle(100);
        // Each page inflates its own news_listview, so the home activity's findViewById would find
        // the wrong one; the NewsFragmentViewPage, the first child of news_layout, hands out the
        // fragment now on screen.
        NewsFragmentViewPage columns = (NewsFragmentViewPage) ((ViewGroup) home.findViewById(R.id.news_layout)).getChildAt(0);
        View page = columns.getCurrentFragment().getView();
        waitUntil(() -> !rows(page.findViewById(R.id.news_listview)).isEmpty());
        assertTrue(rows(page.findViewById(R.id.news_listview)).contains("社招流程详解"));
        // A topic from a different board must be missing, which shows that the list is filtered by
        // board.
        assertFalse(rows(page.findViewById(R.id.news_listview)).contains("面试常见问题汇总"));
        // back on 头条 after its page was taken down three columns away, its list shows again
        pager.setCurrentItem(3, false);
        idle(100);
        // Jumping back to page 0 makes the pager build the headlines page again; the idle gives
        // that fragment time to create its view.
        pager.setCurrentItem(0);
        idle(100);
        View headlines = columns.getCurrentFragment().getView();
        // A null view would mean the headlines page was not rebuilt after being taken down.
        assertNotNull(headlines);
        assertTrue(rows(headlines.findViewById(R.id.news_listview)).contains("社招流程详解"));
    }

    @Test
    public void job41_columnsAreReorderedAndRemoved() {
        HomeActivity home = openNews();
        ViewPager pager = columns(home, 2);
        // Kept so the removal can be checked as exactly one column fewer.
        int before = pager.getAdapter().getCount();
        home.findViewById(R.id.ll_add_image).performClick();
        // The add button starts the category manager for a result; Robolectric does not run it, so
        // the test builds it from this intent.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        NewsAddCategoryActivity manager = Robolectric.buildActivity(NewsAddCategoryActivity.class, started).setup().get();
        GridView mine = (GridView) manager.findViewById(R.id.userGridView);
        GridView more = (GridView) manager.findViewById(R.id.otherGridView);
        // long-press 校园招聘 and drag it onto the fourth place
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(1), 1, 1);
        View target = mine.getChildAt(3);
        // The drag point is the centre of the fourth cell, its left or top plus half its width or
        // height; a cell at left 300 and 100 wide gives x = 350.
        touch(mine, MotionEvent.ACTION_MOVE, target.getLeft() + target.getWidth() / 2, target.getTop() + target.getHeight() / 2);
        // Releasing over the same point drops the dragged column there.
        touch(mine, MotionEvent.ACTION_UP, target.getLeft() + target.getWidth() / 2, target.getTop() + target.getHeight() / 2);
        idle(100);
        mine.performItemClick(mine.getChildAt(2), 2, 2);      // 员工生活 goes to 更多栏目
        // The clicked column is now the only entry in the lower grid.
        assertEquals(1, more.getAdapter().getCount());
        // Back finishes the manager with its result set; the next line hands that result to home
        // as the framework would.
        manager.onBackPressed();
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        idle(100);
        // One column was removed, and the drag moved the second board behind the third, so the
        // third board's title now sits at index 1 and the dragged one at index 2.
        assertEquals(before - 1, pager.getAdapter().getCount());
        assertEquals("社会招聘", pager.getAdapter().getPageTitle(1));
        assertEquals("校园招聘", pager.getAdapter().getPageTitle(2));
        // The preference flag records that the column list was changed.
        assertTrue(SharePreferenceManager.getIsChangecategory(app));
    }

    // ------------------------------------------------------------------ the article (42–53)

    @Test
    public void job42_anArticleShowsItsTitleTextAndComments() {
        NewsInfoActivity info = openArticle("88");
        assertEquals("2017校园招聘宣讲会日程公布", ((TextView) info.findViewById(R.id.new_title)).getText().toString());
        List<String> shown = texts(info.findViewById(R.id.content_linearlayout));
        assertTrue(shown.toString(), shown.contains("2017校园招聘宣讲会日程公布，欢迎大家讨论。"));
        // no size chosen yet: the default 18
        SelectableTextView text = firstText(info.findViewById(R.id.content_linearlayout));
        // getTextSize returns pixels; dividing by scaledDensity gives sp, so 36 px at a scaled
        // density of 2 reads as 18.
        assertEquals(18f, text.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void job43_tappingAnArticleImageOpensThePager() {
        NewsInfoActivity info = openArticle("88");
        ViewGroup content = (ViewGroup) info.findViewById(R.id.content_linearlayout);
        View image = null;
        // Keeps the last ImageView among the content's direct children, the one the test taps.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof android.widget.ImageView) {
                image = content.getChildAt(i);
            }
        }
        assertNotNull(image);
        image.performClick();      // pictures load by default: the first tap opens the pager
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), started.getComponent().getClassName());
        // The pager gets the article's picture URLs in the image_urls extra.
        assertTrue(started.getStringArrayListExtra("image_urls").get(0).endsWith("t88.png"));
    }

    @Test
    public void job44_anArticleVideoOpensThePlayerAfterTheDataWarning() {
        // Adds the video attachment before the article opens, so its content carries a video
        // entry.
        videoInTopic89();
        // A mobile connection makes the video tap ask before playing.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        NewsInfoActivity info = openArticle("89");
        info.findViewById(R.id.image_video).performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.str_common_use_mobile_network), shadowOf(warning).getMessage().toString());
        // Nothing may start until the user confirms the warning.
        assertNull(shadowOf(info).peekNextStartedActivity());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // The controller is kept so the test can drive pause and resume later.
        ActivityController<VideoActivity> shown = Robolectric.buildActivity(VideoActivity.class, started).setup();
        VideoActivity video = shown.get();
        // The start button hides once playback has begun.
        waitUntil(() -> video.findViewById(R.id.startBtn).getVisibility() == View.GONE);
        video.findViewById(R.id.play_video).performClick();              // the user pauses
        shown.pause().resume();                                          // and comes back to the screen
        // After pause and resume the start button is back, so a user-paused video stays paused.
        assertEquals(View.VISIBLE, video.findViewById(R.id.startBtn).getVisibility());
    }

    @Test
    public void job45_likingAnArticleCountsOnTheServer() {
        NewsInfoActivity info = openArticle("89");
        info.findViewById(R.id.newslike_linearlayout).performClick();
        // String.valueOf turns a missing toast into "null" instead of throwing; waitUntil polls
        // until the server's answer brings the success toast.
        waitUntil(() -> app.getString(R.string.str_newsinfo_zan_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", ((TextView) info.findViewById(R.id.like_count)).getText().toString());
        // The server's likes list for topic 89 now holds the signed-in uid.
        assertTrue(((List<?>) StubServer.state().find("topics", "tid", "89").get("likes")).contains("5531"));
    }

    @Test
    public void job46_theCommentsPageListsCommentsAndLikesOne() {
        NewsInfoActivity info = openArticle("88");
        // This button switches the article to its comments page.
        info.findViewById(R.id.add_comment).performClick();
        idle(100);
        PullToRefreshListView list = (PullToRefreshListView) info.findViewById(R.id.comment_listview);
        ListView rows = list.getRefreshableView();
        // Waits until the adapter holds rows beyond its headers, which come before the data
        // arrives.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // Adapter count minus header and footer views leaves the data rows; topic 88 has two
        // comments on the server.
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // Child views start at the top of the list, so the child at the header count is the first
        // comment row.
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        row.findViewById(R.id.praise_linearlayout).performClick();
        waitUntil(() -> app.getString(R.string.str_newsinfo_zan_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        boolean liked = false;
        // Any comment of topic 88 liked by the signed-in uid passes; the test does not tie the
        // like to a particular comment.
        for (Map<String, Object> c : StubServer.state().where("comments", "tid", "88")) {
            liked |= ((List<?>) c.get("likes")).contains("5531");
        }
        assertTrue(liked);
    }

    @Test
    public void job47_aCommentWithAnEmojiAndAPhotoReachesTheServer() throws Exception {
        NewsInfoActivity info = openArticle("90");
        info.findViewById(R.id.edittext).performClick();
        // Tapping the edit field starts the comment editor for a result, captured here.
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, started).setup().get();
        RichEditor editor = (RichEditor) add.findViewById(R.id.comment_content_richeditor);
        type(editor, "说得好");
        add.findViewById(R.id.motion).performClick();
        idle(100);
        // firstGrid returns only a shown grid, so this is the visible emoji page inside the attach
        // panel.
        GridView faces = firstGrid(add.findViewById(R.id.attach_fragment_wrapper_component));
        // Position 2 is the third face, which appears in the sent text as [face:3].
        faces.performItemClick(faces.getChildAt(2), 2, 2);
        // a photo from the album
        add.findViewById(R.id.new_photo_iv).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("comment", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
        photos.add(new PhotoModel(photo.getPath()));
        Bundle picked = new Bundle();
        picked.putSerializable("photos", photos);
        // The result puts the photo list under "photos", the shape the editor reads back from its
        // picker.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtras(picked));
        // the send button's double-tap guard is static: move past any tap an earlier test made
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 3600000L);
        add.findViewById(R.id.titleRight).performClick();
        // The editor finishes once sending succeeded, which ends the wait.
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        List<Map<String, Object>> comments = StubServer.state().where("comments", "tid", "90");
        String content = (String) comments.get(comments.size() - 1).get("content");
        // The uploaded photo's URL, taken from the first attachList record, is what the comment
        // text embeds.
        String url = (String) StubServer.state().list("attachList").get(0).get("url");
        // The stored text is the typed words, then the face marker, then an image marker with the
        // upload URL, the size 480*400 and an attachId.
        assertTrue(content, content.startsWith("说得好[face:3][img::::" + url + "::::480*400::::attachId="));
        // back on the article the new comment leads the latest comments, once on each page
        shadowOf(info).receiveResult(started, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // The comment count on the bottom bar rises to 1 without reloading the article.
        assertEquals("1", ((TextView) info.findViewById(R.id.comment_botton)).getText().toString());
        ViewGroup latest = (ViewGroup) info.findViewById(R.id.add_comment_linearlayout);
        assertEquals(1, latest.getChildCount());
        assertEquals("张三", ((TextView) latest.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        ListView rows = ((PullToRefreshListView) info.findViewById(R.id.comment_listview)).getRefreshableView();
        // The comments page holds the new comment as its only data row.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // the reopened article shows the photo, which opens in the pager
        NewsInfoActivity again = openArticle("90");
        ViewGroup comment = (ViewGroup) again.findViewById(R.id.add_comment_linearlayout).findViewById(R.id.item_content);
        // The raw image marker must not show as text; it becomes a picture.
        assertFalse(texts(comment).toString(), texts(comment).toString().contains("[img"));
        // The picture is the last child of the comment content.
        comment.getChildAt(comment.getChildCount() - 1).performClick();
        assertEquals(url, shadowOf(again).getNextStartedActivity().getStringArrayListExtra("image_urls").get(0));
    }

    @Test
    public void job48_theStarSavesTheArticleToFavourites() {
        NewsInfoActivity info = openArticle("90");
        info.findViewById(R.id.titleRight_linearlayout).performClick();
        // The star turns selected only after the server confirms, which ends the wait.
        waitUntil(() -> info.findViewById(R.id.titleRight).isSelected());
        assertFalse(StubServer.state().where("collections", "uid", "5531", "tid", "90").isEmpty());
    }

    @Test
    public void job49_sharingToQqNeedsTheClientThenSucceeds() {
        NewsInfoActivity info = openArticle("88");
        info.findViewById(R.id.share_qqhaoyou).performClick();
        // The client's package is not installed yet, so the first tap shows the failure toast.
        assertEquals(app.getString(R.string.share_failed_qq), ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package makes the package manager report the client as installed.
        shadowOf(app.getPackageManager()).installPackage(qq);
        info.findViewById(R.id.share_qqhaoyou).performClick();
        waitUntil(() -> app.getString(R.string.share_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void job50_theTextSizeIsChosenInTheMoreMenu() {
        NewsInfoActivity info = openArticle("88");
        info.findViewById(R.id.moreimage).performClick();
        // Each popup shown becomes the latest one, so this is the more menu, and the next lookup
        // gets the size picker.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.settextsize_linearlayout).performClick();
        PopupWindow sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The fifth size option, which stores and applies 22.
        sizes.getContentView().findViewById(R.id.image5).performClick();
        assertEquals(22, (int) SharePreferenceManager.getTextsize(app));
        SelectableTextView text = firstText(info.findViewById(R.id.content_linearlayout));
        // The open article's text changes at once, again read back in sp.
        assertEquals(22f, text.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void job51_aCommentIsCopiedAndItsAuthorsProfileOpens() {
        NewsInfoActivity info = openArticle("88");
        ViewGroup comments = (ViewGroup) info.findViewById(R.id.add_comment_linearlayout);
        View first = comments.getChildAt(0);
        // A long press on the comment's text opens the copy menu.
        firstText(first.findViewById(R.id.item_content)).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.duplicate).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy item put the comment's full text on the clipboard.
        assertEquals("已收藏，谢谢分享", clipboard.getText().toString());
        first.findViewById(R.id.item_name).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), started.getComponent().getClassName());
        // The profile screen gets the comment author's id in the userId extra.
        assertEquals("w00300", started.getStringExtra("userId"));
    }

    @Test
    public void job52_aReportWithAReasonIsStored() {
        SharePreferenceManager.putLoginType(app, 5);
        NewsInfoActivity info = openArticle("88");
        info.findViewById(R.id.reportnews).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
        report.findViewById(R.id.submit_report).performClick();
        // Submitting with no reason chosen only shows this toast and keeps the screen open.
        assertEquals(app.getString(R.string.str_repoertactivity_select_reportinfo), ShadowToast.getTextOfLatestToast());
        ListView reasons = (ListView) report.findViewById(R.id.reportlistview);
        // Picks the first reason in the list.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        report.findViewById(R.id.submit_report).performClick();
        waitUntil(report::isFinishing);
        // The first stored report carries the chosen reason's text.
        assertEquals("广告", StubServer.state().list("reports").get(0).get("denounce_reason"));
    }

    @Test
    public void job53_myCommunityMarksTheChosenTab() {
        MyCommunityActivity community = Robolectric.buildActivity(MyCommunityActivity.class).setup().get();
        community.findViewById(R.id.rb_publish).performClick();
        // The chosen tab's indicator turns red while the other one turns transparent.
        assertEquals(Color.RED, ((ColorDrawable) community.findViewById(R.id.view_two).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) community.findViewById(R.id.view_one).getBackground()).getColor());
    }

    // ------------------------------------------------------------------ building blocks (118, 119)

    @Test
    public void job118_theEmojiPanelPagesTheTableWithADeleteKey() {
        // The editor reads newsId and newstype as plain extras, unlike the article, which reads
        // them from a nested bundle.
        Intent intent = new Intent(app, AddCommentActivity.class).putExtra("newsId", "90").putExtra("newstype", "forum");
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        add.findViewById(R.id.motion).performClick();
        idle(100);
        ViewPager pages = (ViewPager) add.findViewById(R.id.vp_id);
        // The emoji table is split over two pages.
        assertEquals(2, pages.getAdapter().getCount());
        GridView first = firstGrid(pages);
        // Item 17 on a page is the delete key, marked by drawable id -1 instead of a face picture.
        assertEquals(-1, ((com.huawei.ihuaweiframe.common.emoji.Expression) first.getAdapter().getItem(17)).getDrableId());
        first.performItemClick(first.getChildAt(0), 0, 0);
        RichEditor editor = (RichEditor) add.findViewById(R.id.comment_content_richeditor);
        assertTrue(editor.getHtml().contains("emoji/emoji_1.png"));
        // the delete key takes off the emoji, then the character before it
        type(editor, "说得好" + editor.getHtml());
        first.performItemClick(first.getChildAt(17), 17, 17);
        // The first delete removes the emoji as one unit.
        assertEquals("说得好", editor.getHtml());
        first.performItemClick(first.getChildAt(17), 17, 17);
        // The second delete removes one character.
        assertEquals("说得", editor.getHtml());
        // The face map holds one entry for each symbol in the table.
        assertEquals(ExpressionManager.EMO_SYMBOLS.length, ExpressionManager.getFaceDataMap().size());
    }

    @Test
    public void job119_theShareSheetOffersFiveTargetsAndMails() {
        NewsInfoActivity info = openArticle("88");
        info.findViewById(R.id.share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Five targets; the fifth, at position 4, sends mail.
        GridView targets = (GridView) sheet.findViewById(R.id.share_grid_view);
        assertEquals(5, targets.getAdapter().getCount());
        targets.performItemClick(targets.getChildAt(4), 4, 4);
        Intent mail = shadowOf(info).getNextStartedActivity();
        // The mail target starts a chooser, which wraps the real send intent in EXTRA_INTENT.
        Intent inner = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, inner.getAction());
        // The mail subject is the article title.
        assertEquals("2017校园招聘宣讲会日程公布", inner.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void job120_thePlayerPausesAndWarnsWhenWifiTurnsToMobileData() {
        videoInTopic89();
        setNetwork(ConnectivityManager.TYPE_WIFI);
        NewsInfoActivity info = openArticle("89");
        info.findViewById(R.id.image_video).performClick();      // on WIFI the player opens at once
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        waitUntil(() -> video.findViewById(R.id.startBtn).getVisibility() == View.GONE);
        app.sendBroadcast(new Intent(VideoActivity.ACTION_NETWORK));   // the sticky first report is ignored
        idle(100);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // Only this second report, after the switch to mobile data, pauses the player and warns.
        app.sendBroadcast(new Intent(VideoActivity.ACTION_NETWORK));
        idle(100);
        assertEquals(View.VISIBLE, video.findViewById(R.id.startBtn).getVisibility());
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你现在使用的是运营商网络，继续观看可能产生超额流量费用。", shadowOf(warning).getMessage().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // Confirming the warning resumes playback, so the start button hides again.
        assertEquals(View.GONE, video.findViewById(R.id.startBtn).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Topic 89 gets a video attachment that names the server's video v1; the simulated player knows its stream. */
    private static void videoInTopic89() {
        // Registers the stream with a 60000 ms duration and no preparation delay, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/media/v1_bq.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Changes the server's topic record in place, so the next fetch of topic 89 includes the
        // video.
        List<Object> attach = (List<Object>) StubServer.state().find("topics", "tid", "89").get("attach");
        attach.add("http://app.example/video/IntegrationVideoServlet?infoId=v1&type=mp4");
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected, available network of the given type as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Builds home through create, start and resume, then selects the news tab and gives its
     * fragment time to load.
     */
    private HomeActivity openNews() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_mainz_news).performClick();
        idle(100);
        return home;
    }

    /** The column pager once the server's boards have come in. */
    private static ViewPager columns(Activity home, int atLeast) {
        // The null check is needed because vPager exists only once the news page has been
        // inflated.
        waitUntil(() -> home.findViewById(R.id.vPager) != null
                && ((ViewPager) home.findViewById(R.id.vPager)).getAdapter().getCount() >= atLeast);
        return (ViewPager) home.findViewById(R.id.vPager);
    }

    private NewsInfoActivity openArticle(String tid) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", tid);
        bundle.putString("newstype", "forum");
        // The article reads its id and type from a nested bundle under the "bundle" extra.
        Intent intent = new Intent(app, NewsInfoActivity.class).putExtra("bundle", bundle);
        NewsInfoActivity info = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
        // A non-empty title shows that the article response has been shown.
        waitUntil(() -> ((TextView) info.findViewById(R.id.new_title)).getText().length() > 0);
        idle(100);
        return info;
    }

    /** What the editor page reports after the user typed (the page sends its content back this way). */
    private static void type(RichEditor editor, String html) {
        // Calls the editor's web client with a re-callback URL, the way the editor page reports
        // its content; Uri.encode keeps spaces, # or ? in the HTML from breaking the URL.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html));
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and coordinates matter
        // here.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to the framework's pool once it has been dispatched.
        e.recycle();
    }

    /** The titles a news list holds (headlines or a board's topics). */
    private static List<String> rows(View listView) {
        ListView list = ((PullToRefreshListView) listView).getRefreshableView();
        List<String> out = new ArrayList<String>();
        // The null adapter check in the loop condition gives an empty list before data arrives,
        // which the waits rely on.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Headline items and board topics are different types with different title getters;
            // any other item is skipped.
            if (item instanceof NewsListContentEtity) {
                out.add(((NewsListContentEtity) item).getName());
            } else if (item instanceof NewsOtherlistcontentEtity) {
                out.add(((NewsOtherlistcontentEtity) item).getTitle());
            }
        }
        return out;
    }

    /**
     * Depth-first search: a GridView passed in directly is returned as it is, but one found among
     * children counts only if shown, so grids on hidden pages are passed over.
     */
    private static GridView firstGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = firstGrid(((ViewGroup) v).getChildAt(i));
                if (g != null && g.isShown()) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, returning the first SelectableTextView in child order, or null if none.
     */
    private static SelectableTextView firstText(View v) {
        if (v instanceof SelectableTextView) {
            return (SelectableTextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SelectableTextView t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Collects the trimmed text of every TextView in the tree in child order; buttons and edit
     * fields count as well, since they are TextViews.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString().trim());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
