/*
 * Exercises the personal area: the me tab of HomeActivity, the profile and edit screens, QR codes
 * shown and scanned, saved jobs and articles, and the settings screen. Every screen runs under
 * Robolectric with a saved phone login and a forum profile prepared in setUp. Most results are
 * checked in StubServer state: profile() returns the profile map of the PHONE user, so an edit
 * counts only once the server copy changes. The ZXing library is used in both directions: decode
 * reads the bitmap the app drew, and frame turns text into a camera preview frame for the scanner.
 * Screens reached by a tap are built from the intent the previous screen started. The helpers wait
 * for data and idle before tapping rows.
 */
package com.huawei.ihuaweiframe.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.huawei.ihuaweiframe.JobsTestSupport.assertStarted;
import static com.huawei.ihuaweiframe.JobsTestSupport.forumProfile;
import static com.huawei.ihuaweiframe.JobsTestSupport.idle;
import static com.huawei.ihuaweiframe.JobsTestSupport.longPressRow;
import static com.huawei.ihuaweiframe.JobsTestSupport.next;
import static com.huawei.ihuaweiframe.JobsTestSupport.pause;
import static com.huawei.ihuaweiframe.JobsTestSupport.savedLogin;
import static com.huawei.ihuaweiframe.JobsTestSupport.tapRow;
import static com.huawei.ihuaweiframe.JobsTestSupport.text;
import static com.huawei.ihuaweiframe.JobsTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.ihuaweibase.photoselector.ui.PhotoSelectorActivity;
import com.huawei.ihuaweibase.pulltorefresh.PullToRefreshListView;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.JobsTestSupport;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweiframe.common.others.CommonDialog;
import com.huawei.ihuaweiframe.common.scan.decoding.CaptureActivity;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.home.HomeActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.activity.LoginActivity;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.me.activity.AdviceActivity;
import com.huawei.ihuaweiframe.me.activity.EditAddressActivity;
import com.huawei.ihuaweiframe.me.activity.MeAboutActivity;
import com.huawei.ihuaweiframe.me.activity.MeCollectActivity;
import com.huawei.ihuaweiframe.me.activity.MeInfoActivity;
import com.huawei.ihuaweiframe.me.activity.MeInfoEditActivity;
import com.huawei.ihuaweiframe.me.activity.MeSetActivity;
import com.huawei.ihuaweiframe.me.activity.OtherActivity;
import com.huawei.ihuaweiframe.me.activity.ProblemActivity;
import com.huawei.ihuaweiframe.me.view.ItemSwitchView;
import com.huawei.ihuaweiframe.me.view.MeCodeDialog;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs 66–87: my card, profile edits, QR codes, favourites and settings, through App and the real screens. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Both the saved login account and the key used to look up the user in StubServer state.
     */
    private static final String PHONE = "13800000001";

    @Rule
    public final JobsTestSupport support = new JobsTestSupport();

    private Context app;

    /**
     * Runs before any activity is built, so every screen starts logged in and the forum profile is
     * already prepared.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The password here is the old password that job73 must finally accept.
        savedLogin(app, PHONE, "Abc12345x");
        forumProfile(app);
    }

    // ------------------------------------------------------------------ my card (66, 67, 76, 77)

    @Test
    public void job66_myCardShowsTheProfileAndOpensMyInfo() {
        HomeActivity home = meTab();
        // The tag line filling in is the sign that the profile reply has arrived; the name is
        // checked after it.
        waitUntil(() -> "Java,Android".equals(text(home, R.id.tv_me_tag)));
        assertEquals("张三", text(home, R.id.tv_me_name));
        // The resume line only has to be non-empty; its text is not fixed here.
        waitUntil(() -> text(home, R.id.resume_execution).length() > 0);
        home.findViewById(R.id.iv_me_head).performClick();
        assertStarted(home, MeInfoActivity.class);
    }

    @Test
    public void job67_guestChoosesTheResumeType() {
        // Login type 6 is set before home is built, so the me tab shows the resume-type choice
        // being tested.
        SharePreferenceManager.putLoginType(app, 6);
        HomeActivity home = meTab();
        home.findViewById(R.id.rl_me_fragment_myResume_position_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_me_fragment_dialog_item_society).performClick();
        // Choosing the society item stores resume type 1 and changes the label beside the row.
        assertEquals(1, SharePreferenceManager.getResumeType(app));
        assertEquals("社会招聘", text(home, R.id.tv_resume_position_type));
    }

    @Test
    public void job76_myQrCodeCarriesTheDownloadLinkAndMyAccount() throws Exception {
        HomeActivity home = meTab();
        // Waits for the profile before opening the code, since the code carries the account.
        waitUntil(() -> "Java,Android".equals(text(home, R.id.tv_me_tag)));
        home.findViewById(R.id.rl_me_fragment_myCode).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MeCodeDialog);
        Dialog code = ShadowDialog.getLatestDialog();
        // The name appearing is taken as the sign that the dialog has its data; the QR bitmap is
        // read right after.
        waitUntil(() -> "张三".equals(((TextView) code.findViewById(R.id.tv_Name)).getText().toString()));
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // The code must decode to the download link with "&username=" and the logged-in phone
        // appended.
        assertEquals(UrlContent.APKLOADURL + "&username=" + PHONE, decode(qr));
    }

    @Test
    public void job77_scanningAFriendsCodeOpensTheirPage() throws Exception {
        HomeActivity home = meTab();
        home.findViewById(R.id.rl_me_fragment_myScan).performClick();
        // Only checks the started intent; the scanner is then built separately so its camera can
        // be driven.
        assertStarted(home, CaptureActivity.class);
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The camera opened by the activity is held in a private field, reached here by reflection
        // so preview frames can be fed to it.
        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scan);
        // The frame is built at the camera's preview size, because the scanner reads frames of
        // that size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code holds the download link with username lisi01. The scanner must open
        // OtherActivity with userId "lisi01" and close itself.
        shadowOf(camera).invokePreviewCallback(frame(UrlContent.APKLOADURL + "&username=lisi01", size.width, size.height));
        waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent other = shadowOf(scan).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("lisi01", other.getStringExtra("userId"));
        assertTrue(scan.isFinishing());
    }

    // ------------------------------------------------------------------ my info (68–75)

    @Test
    public void job68_changeTheAvatar() throws Exception {
        MeInfoActivity info = meInfo();
        info.findViewById(R.id.rl_me_activity_head).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A 60×60 solid blue PNG gives the picker result both the raw bytes and a real file path.
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "pick.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes.toByteArray());
        out.close();
        // The result carries the image under "bitmap" and its path under "localUrl".
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("bitmap", bytes.toByteArray()).putExtra("localUrl", file.getPath()));
        waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The face URL is read after the success toast. The server profile's titleImg must then
        // come to equal it.
        String face = SharePreferenceManager.getFaceurl(app);
        waitUntil(() -> face.equals(profile().get("titleImg")));
    }

    @Test
    public void job69_editTheNickname() {
        // Checks first that the page closes untouched when the field is empty, then reopens it to
        // edit.
        leaveUntouchedWithNoValue("nickName", R.id.rl_activity_me_nickName);
        MeInfoEditActivity edit = editFrom(R.id.rl_activity_me_nickName);
        // An empty nickname is refused locally with a toast, and the page stays open for the next
        // try.
        save(edit, R.id.edt_username, "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        save(edit, R.id.edt_username, "王五");
        waitUntil(edit::isFinishing);
        assertEquals("王五", profile().get("nickName"));
    }

    @Test
    public void job69_deletingFromANicknameOverTheCapKeepsTheRest() {
        MeInfoActivity info = meInfo();
        info.findViewById(R.id.rl_activity_me_nickName).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        ((com.huawei.ihuaweimodel.me.entity.UserEntity) open.getSerializableExtra("user")).setNickName("abcdefghijklmnopqrstuvw");
        MeInfoEditActivity edit = Robolectric.buildActivity(MeInfoEditActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.edt_username)).getText().delete(0, 1);
        assertEquals("bcdefghijklmnopqrstuvw", text(edit, R.id.edt_username));
    }

    @Test
    public void job70_editThePersonalTag() {
        leaveUntouchedWithNoValue("personalLable", R.id.rl_activity_me_position);
        MeInfoEditActivity edit = editFrom(R.id.rl_activity_me_position);
        save(edit, R.id.edt_userposition, "产品经理");
        waitUntil(edit::isFinishing);
        assertEquals("产品经理", profile().get("personalLable"));
    }

    @Test
    public void job71_editThePhone() {
        leaveUntouchedWithNoValue("talentPhone", R.id.rl_activity_me_phone);
        MeInfoEditActivity edit = editFrom(R.id.rl_activity_me_phone);
        save(edit, R.id.edt_userphone, "13912345678");
        waitUntil(edit::isFinishing);
        assertEquals("13912345678", profile().get("talentPhone"));
    }

    @Test
    public void job72_editTheEmail() {
        leaveUntouchedWithNoValue("email", R.id.rl_activity_me_mail);
        MeInfoEditActivity edit = editFrom(R.id.rl_activity_me_mail);
        // The text has no @, so the email format toast appears and nothing is saved.
        save(edit, R.id.edt_useremail, "zhangsan#example");
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        save(edit, R.id.edt_useremail, "zs@example.com");
        waitUntil(edit::isFinishing);
        assertEquals("zs@example.com", profile().get("email"));
    }

    @Test
    public void job73_changeThePasswordRefusesAWrongOldOne() {
        MeInfoActivity info = meInfo();
        info.findViewById(R.id.rl_activity_me_edit_pw).performClick();
        // The password page is built from the intent the info screen started.
        MeInfoEditActivity edit = Robolectric.buildActivity(MeInfoEditActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        type(edit, R.id.edt_userprepwd, "Wrong1234x");
        type(edit, R.id.edt_userpwd, "Newpass123x");
        type(edit, R.id.edt_userrepwd, "Newpass123x");
        saveButton(edit).performClick();
        // The wrong old password passes local checks and is refused by the server, which shows as
        // this toast.
        waitUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only the old password is corrected; the two new-password fields keep their text.
        type(edit, R.id.edt_userprepwd, "Abc12345x");
        saveButton(edit).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server state now holds the new password for the account.
        assertEquals("Newpass123x", StubServer.state().user(PHONE).get("password"));
    }

    @Test
    public void job74_editTheLocationCountryStateCity() {
        MeInfoActivity info = meInfo();
        info.findViewById(R.id.rl_activity_me_location).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        // Three picks walk country, province and city. Each level shows its own list, which pick
        // finds anew.
        EditAddressActivity address = Robolectric.buildActivity(EditAddressActivity.class, open).setup().get();
        pick(address, "中国");
        pick(address, "广东");
        pick(address, "深圳");
        assertTrue(address.isFinishing());
        // The picker's result is delivered to the info screen by hand, since the two activities
        // were built separately.
        shadowOf(info).receiveResult(open, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        // The saved place joins the three picks with slashes: 中国/广东/深圳.
        waitUntil(() -> "中国/广东/深圳".equals(profile().get("place")));
    }

    @Test
    public void job75_setGenderAndJobSeekingState() {
        MeInfoActivity info = meInfo();
        info.findViewById(R.id.rl_activity_me_gender).performClick();
        // Choosing male stores sex "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_male).performClick();
        waitUntil(() -> "0".equals(profile().get("sex")));
        info.findViewById(R.id.rl_activity_me_state).performClick();
        // This choice stores jobHunterStatus "2" and shows its label on the state row.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_nojob).performClick();
        waitUntil(() -> "2".equals(profile().get("jobHunterStatus")));
        waitUntil(() -> text(info.findViewById(R.id.rl_activity_me_state), R.id.center_textview).equals("暂无工作"));
    }

    // ------------------------------------------------------------------ favourites (78, 79)

    @Test
    public void job78_savedJobsListAndUnsave() {
        // Copies the first saved job under jobId J0003, so the list has two rows without changing
        // the original entry.
        Map<String, Object> second = new java.util.HashMap<String, Object>(StubServer.state().list("favorites").get(0));
        second.put("jobId", "J0003");
        StubServer.state().list("favorites").add(second);
        MeCollectActivity collect = Robolectric.buildActivity(MeCollectActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) collect.findViewById(R.id.lv_me_checked)).getRefreshableView();
        // The adapter count includes the pull-to-refresh header views, so two rows means the
        // header count plus 2.
        waitUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        tapRow(list, 0);
        assertEquals("J0005", shadowOf(collect).getNextStartedActivity().getStringExtra("jobId"));
        // Keeps the two row taps more than a second apart.
        pause(1001);
        tapRow(list, 1);
        assertEquals("J0003", shadowOf(collect).getNextStartedActivity().getStringExtra("jobId"));
        // Deleting the second row must leave only the original J0005 in the server's favourites.
        longPressRow(list, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> StubServer.state().list("favorites").size() == 1);
        assertEquals("J0005", StubServer.state().list("favorites").get(0).get("jobId"));
    }

    @Test
    public void job79_savedArticlesListAndDelete() {
        MeCollectActivity collect = Robolectric.buildActivity(MeCollectActivity.class).setup().get();
        ((com.huawei.ihuaweiframe.me.view.MyCollectViewPager) collect.findViewById(R.id.viewPagetMyCollect)).setCurrentPage(1);
        idle(100);
        ListView list = ((PullToRefreshListView) collect.findViewById(R.id.lv_me_news_collect)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        tapRow(list, 0);
        // Article rows pass their id inside a "bundle" extra. The first row is 95 and the second
        // 93.
        assertEquals("95", shadowOf(collect).getNextStartedActivity().getBundleExtra("bundle").getString("newsId"));
        tapRow(list, 1);
        assertEquals("93", shadowOf(collect).getNextStartedActivity().getBundleExtra("bundle").getString("newsId"));
        longPressRow(list, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // Deleting the second article must leave only tid 95 in the server's collections.
        waitUntil(() -> StubServer.state().list("collections").size() == 1);
        assertEquals("95", StubServer.state().list("collections").get(0).get("tid"));
    }

    // ------------------------------------------------------------------ settings (80–87)

    @Test
    public void job80_settingsPictureLoadingPushAndNightMode() {
        MeSetActivity set = Robolectric.buildActivity(MeSetActivity.class).setup().get();
        assertEquals("总是加载图片", text(set.findViewById(R.id.me_setting_picture), R.id.tv_me_item_right_textView));
        set.findViewById(R.id.me_setting_picture).performClick();
        // Choosing Wi-Fi-only loading stores picture state 1 and changes the row's right-hand
        // text.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wifi_load).performClick();
        assertEquals(1, SharePreferenceManager.getPicState(app));
        assertEquals("仅WIFI下加载图片", text(set.findViewById(R.id.me_setting_picture), R.id.tv_me_item_right_textView));
        // Both switch rows use the same inner switch id, so each is found inside its own row.
        set.findViewById(R.id.me_set_modle).findViewById(R.id.me_set_switchbtn).performClick();
        assertTrue(SharePreferenceManager.getRemindMode(app));
        set.findViewById(R.id.me_set_nighte_modle).findViewById(R.id.me_set_switchbtn).performClick();
        assertTrue(SharePreferenceManager.getNightMode(app));
    }

    @Test
    public void job81_clearTheCache() throws Exception {
        // A 4096-byte file in the cache must show as 4.00K: 4096 / 1024 = 4, printed with two
        // decimals.
        FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.cache"));
        out.write(new byte[4096]);
        out.close();
        MeSetActivity set = Robolectric.buildActivity(MeSetActivity.class).setup().get();
        assertEquals("4.00K", text(set.findViewById(R.id.me_setting_clear), R.id.tv_me_item_right_textView));
        set.findViewById(R.id.me_setting_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // After confirming, the cache directory is empty and the row shows the no-cache text.
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("暂无缓存", text(set.findViewById(R.id.me_setting_clear), R.id.tv_me_item_right_textView));
    }

    @Test
    public void job82_sendFeedback() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        type(advice, R.id.edt_email, "zs@example.com");
        // Short feedback is refused with the minimum-length toast, and the page stays open.
        type(advice, R.id.edt_your_advice, "太短");
        advice.findViewById(R.id.tv_send_message).performClick();
        assertEquals("意见内容不能少于30字", ShadowToast.getTextOfLatestToast());
        // The longer text is accepted: the page finishes and shows the success toast.
        type(advice, R.id.edt_your_advice, "希望职位列表可以按发布时间排序，也希望能收藏更多的帖子。");
        advice.findViewById(R.id.tv_send_message).performClick();
        waitUntil(advice::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job83_readTheAppFaq() {
        MeSetActivity set = Robolectric.buildActivity(MeSetActivity.class).setup().get();
        set.findViewById(R.id.me_setting_problem).performClick();
        ProblemActivity faq = next(set, ProblemActivity.class);
        ListView list = (ListView) faq.findViewById(R.id.list_problem);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The list is laid out by hand so it creates its row views; getChildAt(0) has no row
        // before that.
        list.layout(0, 0, 480, 1600);
        assertEquals("如何修改简历？", text(list.getChildAt(0), R.id.tv_question));
    }

    @Test
    public void job84_checkForUpdatesByHand() {
        Map<String, Object> apk = StubServer.state().map("apk");
        // The server now offers 300 with its version name, so a manual check finds an update.
        apk.put("versionCode", "300");
        apk.put("versionName", "3.0.0");
        SharePreferenceManager.setVersionUpdateCode(app, "0"); // the start found no update
        MeSetActivity set = Robolectric.buildActivity(MeSetActivity.class).setup().get();
        set.findViewById(R.id.me_setting_issue).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        // The update row's right-hand text shows the server's versionName.
        assertEquals("3.0.0", text(set.findViewById(R.id.me_setting_issue), R.id.tv_me_item_right_textView));
    }

    @Test
    public void job85_aboutShowsTheVersionAndDownloadCode() {
        MeSetActivity set = Robolectric.buildActivity(MeSetActivity.class).setup().get();
        set.findViewById(R.id.me_setting_about).performClick();
        MeAboutActivity about = next(set, MeAboutActivity.class);
        // The version line shows 2.1.9.
        assertEquals("版本：2.1.9", text(about, R.id.me_about_version));
        // The download-code image loads asynchronously, so only its appearance is awaited.
        waitUntil(() -> ((ImageView) about.findViewById(R.id.me_about_title)).getDrawable() != null);
    }

    @Test
    public void job86_switchAccount() {
        MeSetActivity set = Robolectric.buildActivity(MeSetActivity.class).setup().get();
        set.findViewById(R.id.me_set_exit).performClick();
        // Switching account must reach login with auto login off.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_set_change).performClick();
        assertStarted(set, LoginActivity.class);
        assertFalse(SharePreferenceManager.getAutoLogin(app));
    }

    @Test
    public void job87_exitTheApp() {
        MeSetActivity set = Robolectric.buildActivity(MeSetActivity.class).setup().get();
        set.findViewById(R.id.me_set_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_set_exit).performClick();
        CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出后将收不到新消息", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.getCbExit().setChecked(true); // keep receiving pushes: the process stays
        confirm.getOkBT().performClick();
        // Confirming exit finishes the settings screen.
        assertTrue(set.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private HomeActivity meTab() {
        // Opens the me tab on a fresh home; idle(100) lets the tab switch take effect before its
        // views are read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_main_me).performClick();
        idle(100);
        return home;
    }

    private MeInfoActivity meInfo() {
        MeInfoActivity info = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        // The location row showing 深圳 marks that the profile has loaded into the info screen.
        waitUntil(() -> "深圳".equals(text(info.findViewById(R.id.rl_activity_me_location), R.id.center_textview)));
        idle(1100); // rows ignore a second tap within a second
        return info;
    }

    private MeInfoEditActivity editFrom(int row) {
        // Opens the edit page for the given row and builds it from the started intent.
        MeInfoActivity info = meInfo();
        info.findViewById(row).performClick();
        return next(info, MeInfoEditActivity.class);
    }

    /** A new user has no value in this field yet: the untouched page closes with back and with its top-left button. */
    private void leaveUntouchedWithNoValue(String field, int row) {
        // Removes the field from the server profile before opening, so the page starts with no
        // value.
        profile().remove(field);
        MeInfoEditActivity edit = editFrom(row);
        // A back press is sent as a key down and then a key up, as a real press would be.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(edit.isFinishing());
        ((TopBarView) edit.findViewById(R.id.topBarView)).getLeftView().performClick();
        assertTrue(edit.isFinishing());
    }

    private static void save(Activity a, int field, String value) {
        // Types the value, then taps the top bar's right-hand save button.
        type(a, field, value);
        saveButton(a).performClick();
    }

    private static View saveButton(Activity a) {
        return ((TopBarView) a.findViewById(R.id.topBarView)).getRightView();
    }

    /** Taps the row with this name in the address picker's list now shown (each level has its own). */
    private static void pick(Activity a, String name) {
        waitUntil(() -> position(shownList(a.getWindow().getDecorView()), name) >= 0);
        ListView list = shownList(a.getWindow().getDecorView());
        int i = position(list, name);
        list.performItemClick(null, i, i);
        // Gives the picker time to show the next level or to finish.
        idle(100);
    }

    /**
     * Depth-first search of the view tree for the first visible ListView with the country-list id.
     * Hidden lists of earlier levels are skipped, and the result is null if none is shown.
     */
    private static ListView shownList(View v) {
        if (v instanceof ListView && v.getId() == R.id.lv_fragment_country && v.isShown()) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = shownList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 when the list is missing, has no adapter yet, or has no item with this name, so
     * pick can keep waiting.
     */
    private static int position(ListView list, String name) {
        if (list == null || list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CodeNameEntity) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> profile() {
        return (Map<String, Object>) StubServer.state().user(PHONE).get("profile");
    }

    /** A camera preview frame (NV21: luminance plane, then chroma) showing a QR code of text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The QR matrix is height×height and centred across the width. For example, 640×480 gives
        // 460800 bytes, with the code starting 80 pixels from the left.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        byte[] yuv = new byte[width * height * 3 / 2];
        // 0x80 is the neutral chroma value in YUV, so the chroma half carries no colour; the loop
        // below then writes only the luminance plane.
        java.util.Arrays.fill(yuv, (byte) 0x80);
        int left = (width - m.getWidth()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = x - left;
                boolean dark = mx >= 0 && mx < m.getWidth() && y < m.getHeight() && m.get(mx, y);
                // A dark module is luminance 0; everything else, including the side margins, is
                // 255.
                yuv[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return yuv;
    }

    private static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The app's drawn pixels go through ZXing's luminance source and binarizer. decode throws
        // if no code is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /**
     * A plain EditText here, unlike the LoginItem fields typed into in the login tests.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }
}
