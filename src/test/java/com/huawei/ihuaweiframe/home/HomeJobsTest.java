/*
 * Runs four end-to-end checks on HomeActivity under Robolectric: reporting the signed-in user and
 * switching tabs, turning a custom push into a notification, the unread badge on the messages tab,
 * and push alias registration with recovery of missed pushes. Each test signs in the same user
 * through JobsTestSupport and polls with waitUntil, because the network and IM work finishes later
 * than the calls that start it. StubServer.state() shows what the app sent. Robolectric shadows of
 * NotificationManager expose what the app displayed.
 */
package com.huawei.ihuaweiframe.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.huawei.ihuaweiframe.JobsTestSupport.fragment;
import static com.huawei.ihuaweiframe.JobsTestSupport.idle;
import static com.huawei.ihuaweiframe.JobsTestSupport.signIn;
import static com.huawei.ihuaweiframe.JobsTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;
import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.JMessageClient;

import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.JobsTestSupport;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.chance.fragment.ChanceFragment;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.fragment.MeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Jobs 17–20: the home shell's tabs, push notices and the unread badge, through App and the real screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public final JobsTestSupport support = new JobsTestSupport();

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The preference is written before any activity is built, so HomeActivity reads it already
        // set.
        SharedPreferencesUtil.putBoolean(app, "hasAppLaunched", true);
        signIn(app, "13800000001");
    }

    @Test
    public void job17_homeReportsTheUserAndSwitchesTabs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The user is reported later, not during setup, so the test waits for activeUsers to fill
        // and then checks the first entry's userId.
        waitUntil(() -> !StubServer.state().list("activeUsers").isEmpty());
        assertEquals("13800000001", StubServer.state().list("activeUsers").get(0).get("userId"));
        // ChanceFragment is the visible tab right after setup. The clicks that follow must hide it
        // and then bring it back.
        Fragment jobs = fragment(home, ChanceFragment.class);
        assertTrue(jobs.isVisible());

        home.findViewById(R.id.rb_main_me).performClick();
        // idle() lets the fragment change queued by the click run before visibility is read.
        idle();
        assertTrue(fragment(home, MeFragment.class).isVisible());
        assertFalse(jobs.isVisible());

        home.findViewById(R.id.rb_main_chance).performClick();
        idle();
        assertTrue(jobs.isVisible());
    }

    @Test
    public void job18_aVideoInterviewPushBecomesANotification() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The payload's content field is itself a JSON string, which is why its quotes are escaped
        // twice.
        String data = "{\"title\":\"初面邀请\",\"pushTime\":\"2016-06-02 10:00:00\",\"recruitmentType\":\"0\","
                + "\"content\":\"{\\\"cn\\\":\\\"请参加视频初面\\\"}\"}";
        // The data object is wrapped under type 2, and deliverCustomMessage must return true for
        // the message to count as accepted.
        assertTrue(PushService.deliverCustomMessage(app, "", "{\"type\":\"2\",\"data\":" + data + "}", "{}"));
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is looked up under id 1251. Its title comes from the payload, while its text
        // is a fixed string resource rather than the payload's content.
        Notification notice = shadowOf(manager).getNotification(1251);
        assertNotNull(notice);
        assertEquals("初面邀请", shadowOf(notice).getContentTitle().toString());
        assertEquals(app.getString(R.string.str_homeactivity_have_pushcontent), shadowOf(notice).getContentText().toString());
        // the missed notices are fetched and kept for the system-message list
        waitUntil(() -> !SharePreferenceManager.getPushDataEntityList(app).isEmpty());
    }

    @Test
    public void job19_theMessagesTabShowsTheUnreadCount() {
        // Registers both IM accounts, then sends two texts to the signed-in user, so that user
        // holds two unread messages before the home screen opens.
        JMessageClient.register("13800000001", "13800000001", null);
        JMessageClient.register("lisi01", "lisi01", null);
        ImServer.sendText("lisi01", "13800000001", "在吗");
        ImServer.sendText("lisi01", "13800000001", "你好");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView badge = (TextView) home.findViewById(R.id.rb_main_message_number);
        // the messages tab counts the unread chats (2) and its notices (2 departments viewed the resume, 2 system
        // messages the server pushes again) for the badge
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && "6".equals(badge.getText().toString()));
        // Counts above 99 are capped in the badge, so 120 must show as 99+.
        home.updateMessageUnreadNumber(120);
        idle();
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void job20_theMessagesTabRegistersThePushAliasAndAsksForMissedPushes() {
        // the server's video-interview invite was pushed while push was stopped, so it never arrived
        JPushInterface.stopPush(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_main_message).performClick();
        // Opening the messages tab sets the push alias to the signed-in user's number. The test
        // polls because this finishes later.
        waitUntil(() -> "13800000001".equals(JPushInterface.getAlias()));
        // the tab resumes push and asks for the missed pushes, which the server sends again
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until the resent invitation appears under the same notification id as in job 18,
        // then checks its title.
        waitUntil(() -> shadowOf(manager).getNotification(1251) != null);
        assertEquals("初面邀请", shadowOf(shadowOf(manager).getNotification(1251)).getContentTitle().toString());
    }
}
