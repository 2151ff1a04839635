/*
 * Drives the start, login, registration, logout, upgrade-download and crash-report screens under
 * Robolectric. Each test builds real activities, clicks their views, and then checks which
 * activity was started, which dialog or toast appeared, and what was left in shared preferences or
 * in StubServer state. The private helpers savedLogin, launchedBefore and apk arrange these
 * preconditions before the first activity is built, because the screens read them while being set
 * up. Replies from the server side and timed work are awaited with the waitUntil, idle and pause
 * helpers from JobsTestSupport. Assertions that depend on those replies come only after such a
 * wait.
 */
package com.huawei.ihuaweiframe.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.huawei.ihuaweiframe.JobsTestSupport.assertStarted;
import static com.huawei.ihuaweiframe.JobsTestSupport.idle;
import static com.huawei.ihuaweiframe.JobsTestSupport.next;
import static com.huawei.ihuaweiframe.JobsTestSupport.pause;
import static com.huawei.ihuaweiframe.JobsTestSupport.text;
import static com.huawei.ihuaweiframe.JobsTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.JMessageClient;

import com.huawei.ihuaweibase.common.login.linkedin.LinkedinLoginThird;
import com.huawei.ihuaweibase.common.login.linkedin.platform.internals.BuildConfig;
import com.huawei.ihuaweibase.common.login.linkedin.platform.internals.LIAppVersion;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.JobsTestSupport;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.app.AppCrashHandler;
import com.huawei.ihuaweiframe.common.constant.UrlHeaderContent;
import com.huawei.ihuaweiframe.home.HomeActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.activity.CountryListActivity;
import com.huawei.ihuaweiframe.login.activity.EntranceActivity;
import com.huawei.ihuaweiframe.login.activity.IDCodeActivity;
import com.huawei.ihuaweiframe.login.activity.LoginActivity;
import com.huawei.ihuaweiframe.login.activity.MessageLoginActivity;
import com.huawei.ihuaweiframe.login.activity.RegisterActivity;
import com.huawei.ihuaweiframe.login.service.UpdateUtils;
import com.huawei.ihuaweiframe.login.view.LoginDialog;
import com.huawei.ihuaweiframe.login.view.LoginItem;
import com.huawei.ihuaweiframe.login.view.LoginTopBar;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.news.activity.ShowWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Jobs 1–16, 121 and 122: the start, log in and register, through App and the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Account used on every login path here. After a successful login it is expected back as the
     * stored user id, and job16 registers it with JMessageClient.
     */
    private static final String PHONE = "13800000001";
    /**
     * Password that savedLogin stores and that job06's account login must accept. 12345678 and
     * Wrong1234x are the refused variants in that test.
     */
    private static final String PASSWORD = "Abc12345x";

    @Rule
    public final JobsTestSupport support = new JobsTestSupport();

    private Context app;

    @Before
    public void setUp() {
        // The Robolectric application context, used for SharedPreferences, strings and the package
        // manager.
        app = RuntimeEnvironment.getApplication();
        // the server's newest package is the running one unless a test says otherwise
        apk("219", "5");
    }

    // ------------------------------------------------------------------ start (jobs 1–5)

    @Test
    public void job01_firstRunShowsTwoGuidePagesBeforeTheStartPage() {
        // setup() runs the create, start and resume steps, so the pager adapter is filled by the
        // time it is read.
        ActivityController<EntranceActivity> first = Robolectric.buildActivity(EntranceActivity.class).setup();
        // A first run gives three pages: the two guide pages the test name mentions, plus the
        // start page.
        assertEquals(3, ((ViewPager) first.get().findViewById(R.id.viewPager)).getAdapter().getCount());
        // Moving the first activity through pause and stop before building a second one lets the
        // second build see that a launch already happened, so its pager holds only one page.
        first.pause().stop();
        EntranceActivity again = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void job02_aForcedUpgradeClosesTheAppWhenDeclined() {
        // Newest 300 with minimum 250. Against the running package that setUp describes, this
        // makes the upgrade compulsory, unlike job121's minimum of 5.
        apk("300", "250");
        savedLogin();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // App.apkVersion becomes non-null once the version reply is handled. Waiting for it first
        // keeps the dialog lookup from running before the check has finished.
        waitUntil(() -> App.apkVersion != null);
        idle(2000);
        VersionDialog dialog = (VersionDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.upgrad_must), text(dialog, R.id.title));
        assertEquals("1.修复已知问题\n2.优化职位搜索", text(dialog, R.id.message));
        // Declining a compulsory upgrade must finish the start activity rather than continue to
        // home.
        dialog.findViewById(R.id.cancle).performClick();
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void job03_autoLoginFetchesTheUserKeyAndOpensHome() {
        savedLogin();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // The userKey arriving in preferences is the sign that the auto-login reply was processed;
        // idle(2000) then covers the delay before home is started.
        waitUntil(() -> !TextUtils.isEmpty(SharedPreferencesUtil.getString(app, "userKey")));
        idle(2000);
        assertStarted(entrance, HomeActivity.class);
        assertEquals("m5531", SharePreferenceManager.getMaskId(app));
    }

    @Test
    public void job04_aSharedNewsLinkIsKeptForHome() {
        savedLogin();
        // The part after the scheme and host is a JSON object. Its "type" goes to
        // App.shareNewsType, and its numeric "tid" 88 must come back as the string "88" in
        // App.shareNewsId.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ihuaweiframe://news?{\"type\":\"forum\",\"tid\":88}"));
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class, link).setup().get();
        assertEquals("forum", App.shareNewsType);
        assertEquals("88", App.shareNewsId);
        // No wait here: with a saved login and a link, home is expected to be started by the end
        // of setup.
        assertStarted(entrance, HomeActivity.class);
    }

    @Test
    public void job05_lookAroundEntersHomeAsGuest() {
        // Only the launch flag is set, with no saved login, so the start page offers
        // register/login and the guest option instead of logging in.
        launchedBefore();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        idle(2000);
        View suiBian = entrance.findViewById(R.id.tvSuiBian);
        assertEquals(View.VISIBLE, entrance.findViewById(R.id.register_and_login).getVisibility());
        suiBian.performClick();
        // Entering as a guest stores login type 6.
        assertEquals(6, SharePreferenceManager.getLoginType(app));
        assertStarted(entrance, HomeActivity.class);
    }

    // ------------------------------------------------------------------ log in (jobs 6–10, 15)

    @Test
    public void job06_accountAndPasswordLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // type writes into the edit field inside the LoginItem, as a user would.
        type(login, R.id.account, PHONE);
        // A password of digits only breaks the password rule. The dialog is checked straight after
        // the click with no wait, so this refusal is expected without a server reply.
        type(login, R.id.password, "12345678");
        login.findViewById(R.id.btLogin).performClick();
        assertEquals(app.getString(R.string.str_registeractivity_lable_password_gz), text(ShadowDialog.getLatestDialog(), R.id.message));
        // Dismissed so the rule dialog does not stay over the form during the next two attempts.
        ShadowDialog.getLatestDialog().dismiss();

        // Wrong1234x passes the format rule, so it reaches the server. Its refusal shows as a
        // toast and leaves auto login off.
        type(login, R.id.password, "Wrong1234x");
        login.findViewById(R.id.btLogin).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(SharePreferenceManager.getAutoLogin(app));

        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.btLogin).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertStarted(login, HomeActivity.class);
        assertEquals(PHONE, SharePreferenceManager.getUserId(app));
        assertTrue(SharePreferenceManager.getAutoLogin(app));
        // A successful account-and-password login records login type 3 and turns auto login on.
        assertEquals(3, SharePreferenceManager.getLoginType(app));
    }

    @Test
    public void job07_qqLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_qq_login).performClick();
        // the QQ app answers the authorization request
        Intent request = shadowOf(login).getNextStartedActivity();
        // The response JSON is handed back under "key_response". Its nickname must become the mask
        // name, and this path stores login type 11.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"ret\":0,\"openid\":\"QQ7F3A\",\"access_token\":\"t1\",\"expires_in\":\"7776000\","
                        + "\"nickname\":\"小明\",\"figureurl_qq_2\":\"http://web-test.example/qq.png\",\"gender\":\"男\"}"));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertStarted(login, HomeActivity.class);
        assertEquals(11, SharePreferenceManager.getLoginType(app));
        assertEquals("小明", SharePreferenceManager.getMaskName(app));
    }

    @Test
    public void job08_linkedInLogin() {
        // Registering a package with the expected name and a supported version code makes the
        // login button find the provider's app installed, so it sends an authorization request
        // instead of doing something else.
        PackageInfo linkedIn = new PackageInfo();
        linkedIn.packageName = LIAppVersion.LI_APP_PACKAGE_NAME;
        linkedIn.versionCode = BuildConfig.LI_APP_SUPPORTED_VER_CODE;
        shadowOf(app.getPackageManager()).installPackage(linkedIn);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_linkedin_login).performClick();
        // the LinkedIn app answers the authorization request with the member's profile
        Intent request = shadowOf(login).getNextStartedActivity();
        // firstName 伟 and lastName 张 must be stored as the mask name "张伟": last name first, then
        // first name. This path stores login type 12.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(LinkedinLoginThird.EXTRA_PROFILE,
                "{\"id\":\"LI9K2\",\"firstName\":\"伟\",\"lastName\":\"张\",\"pictureUrl\":\"http://web-test.example/li.png\"}"));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertStarted(login, HomeActivity.class);
        assertEquals(12, SharePreferenceManager.getLoginType(app));
        assertEquals("张伟", SharePreferenceManager.getMaskName(app));
    }

    @Test
    public void job09_smsCodeLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvVerificationLogin).performClick();
        MessageLoginActivity sms = next(login, MessageLoginActivity.class);
        type(sms, R.id.phonenum, PHONE);
        sms.findViewById(R.id.btNext).performClick();
        // The confirm dialog shows the default +86 prefix, a space, and the typed number.
        LoginDialog confirm = (LoginDialog) ShadowDialog.getLatestDialog();
        assertEquals("+86 " + PHONE, text(confirm, R.id.message2));
        confirm.findViewById(R.id.ok).performClick();
        // backing out of the number check stops it: no code page opens
        ShadowDialog.getLatestDialog().onBackPressed();
        // Even after a three-second wait, nothing has been started from the SMS page.
        pause(3000);
        assertNull(shadowOf(sms).peekNextStartedActivity());
        idle(600);
        sms.findViewById(R.id.btNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // After the second confirm the code page opens. enterCodeFromToast then types the code
        // read from the toast.
        IDCodeActivity idCode = next(sms, IDCodeActivity.class);
        enterCodeFromToast(idCode);
        waitUntil(() -> shadowOf(idCode).peekNextStartedActivity() != null);
        assertStarted(idCode, HomeActivity.class);
        assertEquals(PHONE, SharePreferenceManager.getUserId(app));
    }

    @Test
    public void job10_pickCountryCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.countryItem).performClick();
        CountryListActivity list = next(register, CountryListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_CountryList);
        // Stays -1 if no row mentions Japan. The loop keeps the last match, not the first.
        int japan = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i).toString().contains("Japan")) {
                japan = i;
            }
        }
        // The clicked view is null; the list's item click listener receives only the position and
        // id.
        lv.performItemClick(null, japan, japan);
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between separately built activities, so the list's
        // result is delivered by hand. receiveResult finds the request code by matching this
        // intent against the one register started, which is why it names the same component.
        shadowOf(register).receiveResult(new Intent(register, CountryListActivity.class), Activity.RESULT_OK,
                shadowOf(list).getResultIntent());
        // Choosing Japan sets the number's prefix to +81 and shows the country name on the country
        // row.
        assertEquals("+81", ((LoginItem) register.findViewById(R.id.phonenum)).getLeftText());
        assertEquals("日本", ((LoginItem) register.findViewById(R.id.countryItem)).getRightText());
    }

    @Test
    public void job15_forgotPasswordOpensTheResetPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPassword).performClick();
        ShowWebActivity web = next(login, ShowWebActivity.class);
        // The reset page must load exactly the URL held in UrlHeaderContent.mUNIPORTALMODIFYINFO.
        assertEquals(UrlHeaderContent.mUNIPORTALMODIFYINFO, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ register (jobs 11–14)

    @Test
    public void job11_registerByPhone() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phonenum, "13900000009");
        type(register, R.id.password, "Abcd1234");
        register.findViewById(R.id.bt_register).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tap shows the confirm dialog; cancelling it must leave the form usable.
        dialog.findViewById(R.id.cancle).performClick();
        // a refused password after a cancelled confirm: 确定 only closes the dialog
        type(register, R.id.password, "short");
        idle(600);
        register.findViewById(R.id.bt_register).performClick();
        // The same dialog object is reused for the refusal: its title switches to the failure text
        // and the second message line is hidden.
        assertEquals(app.getString(R.string.str_idcodeactivity_regist_failed), text(dialog, R.id.title));
        assertEquals(View.GONE, dialog.findViewById(R.id.message2).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // No new dialog was created; the latest one is still the instance from the first tap.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        type(register, R.id.password, "Abcd1234");
        idle(600);
        register.findViewById(R.id.bt_register).performClick();
        // With a valid password the dialog's ok button continues to the code page.
        dialog.findViewById(R.id.ok).performClick();
        IDCodeActivity idCode = next(register, IDCodeActivity.class);
        enterCodeFromToast(idCode);
        // Registration completing is marked by a LoginDialog that is showing. Waiting on both
        // conditions skips any other dialog shown earlier.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.str_idcodeactivity_regist_success), text(done, R.id.title));
        // The server state must now hold the new account with the password exactly as typed.
        Map<String, Object> user = StubServer.state().user("13900000009");
        assertNotNull(user);
        assertEquals("Abcd1234", user.get("password"));
        done.findViewById(R.id.ok).performClick();
        waitUntil(() -> shadowOf(idCode).peekNextStartedActivity() != null);
        assertStarted(idCode, HomeActivity.class);
    }

    @Test
    public void job12_resendTheSmsCodeAfterTheCountdown() {
        // IDCodeActivity is built directly here. The number it sends the code to comes from these
        // static fields of RegisterActivity, so they are set before the build.
        RegisterActivity.countrycode = "+86";
        RegisterActivity.phonenumber = PHONE;
        IDCodeActivity idCode = Robolectric.buildActivity(IDCodeActivity.class).setup().get();
        TextView reget = (TextView) idCode.findViewById(R.id.tv_RegetVerification);
        // The resend link starts disabled while the countdown runs.
        assertFalse(reget.isEnabled());
        // One idle second after resending, the label reads 59 seconds, so the countdown starts at
        // 60. 61000 ms is one second past its end.
        idle(61000);
        assertEquals(app.getString(R.string.str_idcodeactivity_label_reget_code), reget.getText().toString());
        String firstToast = ShadowToast.getTextOfLatestToast();
        // Clearing the toasts means the code toast checked below can only come from the resend.
        ShadowToast.reset();
        reget.performClick();
        idle(1000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的验证码是"));
        assertEquals("59秒后重新获取", reget.getText().toString());
        assertFalse(reget.isEnabled());
        assertNotNull(firstToast);
    }

    @Test
    public void job13_readTheServiceAgreement() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tvReadAgreement).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("服务协议", text(agreement, R.id.title));
        assertTrue(text(agreement, R.id.message).contains("1、规则及华为网址访问条件"));
        // Tapping the agreement text itself closes the dialog.
        agreement.findViewById(R.id.message).performClick();
        assertFalse(agreement.isShowing());
    }

    @Test
    public void job14_emailRegistrationOpensTheWebPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((LoginTopBar) register.findViewById(R.id.loginTopBar)).getTvRight().performClick();
        ShowWebActivity web = next(register, ShowWebActivity.class);
        assertEquals(UrlHeaderContent.mEmailRegister, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ log out, upgrade download, crash (jobs 16, 121, 122)

    @Test
    public void job16_signedInElsewhereLogsOutToLogin() {
        savedLogin();
        // Clears the IM server state so the account is registered and logged in fresh before home
        // is built.
        ImServer.reset();
        JMessageClient.register(PHONE, PASSWORD, null);
        JMessageClient.login(PHONE, PASSWORD, null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Reports a sign-in of the same account on another device. idle(100) lets home react by
        // showing its dialog.
        ImServer.signInElsewhere(PHONE);
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming must send the user to login and turn auto login off, so the next start does
        // not sign in again.
        dialog.findViewById(R.id.dialog_base_confirm_btn).performClick();
        assertStarted(home, LoginActivity.class);
        assertFalse(SharePreferenceManager.getAutoLogin(app));
    }

    @Test
    public void job121_optionalUpgradeDownloadsThePackageAndTriesToInstallIt() {
        // Minimum 5 keeps the upgrade optional: the dialog offers to upgrade, and accepting still
        // goes on to home.
        apk("300", "5");
        savedLogin();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        waitUntil(() -> App.apkVersion != null);
        idle(2000);
        VersionDialog dialog = (VersionDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.upgrad_confirm), text(dialog, R.id.title));
        dialog.findViewById(R.id.ok).performClick();
        assertStarted(entrance, HomeActivity.class);
        // the downloaded file is not signed like the app, so the install step deletes it
        waitUntil(() -> SharedPreferencesUtil.getLong(app, UpdateUtils.UPGRADE_TIME) > 0);
        // The downloaded package must be gone from UpdateUtils.updateDir once the upgrade time has
        // been recorded.
        assertFalse(new java.io.File(UpdateUtils.updateDir, UpdateUtils.updateApk).exists());
    }

    @Test
    public void job122_aCrashIsReportedOnTheNextStart() {
        AppCrashHandler handler = AppCrashHandler.getInstance();
        // The handler ends the process after recording the crash; ShadowProcess confirms that the
        // current pid was killed.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Calling init again plays the part of the next start, which sends the recorded crash to
        // the feedback list.
        handler.init(app);
        waitUntil(() -> !StubServer.state().list("feedback").isEmpty());
        // The report must contain the exception's toString, "java.lang.IllegalStateException:
        // boom", so "IllegalStateException: boom" is found inside it.
        assertTrue(String.valueOf(StubServer.state().list("feedback").get(0).get("content")).contains("IllegalStateException: boom"));
    }

    // ------------------------------------------------------------------ helpers

    /** A saved phone-number login, as a previous session leaves it. */
    private void savedLogin() {
        // Sets the launch flag first, so screens started with a saved login also skip the guide
        // pages.
        launchedBefore();
        JobsTestSupport.savedLogin(app, PHONE, PASSWORD);
    }

    /** Not the first run: the start page shows without the guide pages. */
    private void launchedBefore() {
        // The preference key checked by the start page to decide whether to show the guide pages.
        SharedPreferencesUtil.putBoolean(app, "hasAppLaunched", true);
    }

    /**
     * Writes into the shared "apk" map of StubServer state. Versions are stored as strings, and a
     * later call in the same test overrides the values set in setUp.
     */
    private static void apk(String versionCode, String minVersionCode) {
        Map<String, Object> apk = StubServer.state().map("apk");
        apk.put("versionCode", versionCode);
        apk.put("minVersionCode", minVersionCode);
    }

    /**
     * Only for LoginItem views: the text goes into the item's inner edit field.
     */
    private static void type(Activity a, int loginItemId, String text) {
        ((LoginItem) a.findViewById(loginItemId)).getEtMid().setText(text);
    }

    /** Reads the six-digit code the uat build shows in a toast, types it and goes on. */
    private static void enterCodeFromToast(IDCodeActivity idCode) {
        // Takes the first run of six digits in the latest toast. If there is none, find() is false
        // and the test fails at the next assertion.
        Matcher m = Pattern.compile("(\\d{6})").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(m.find());
        type(idCode, R.id.idcode_item, m.group(1));
        idCode.findViewById(R.id.btNext).performClick();
    }
}
