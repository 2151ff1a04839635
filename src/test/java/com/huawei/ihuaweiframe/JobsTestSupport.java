package com.huawei.ihuaweiframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.ImServer;

import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.receiver.NotificationClickEventReceiver;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.ZUtil;

import de.greenrobot.event.EventBus;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.State;
import stubserver.StubServer;

/**
 * What the job tests share. As a rule ({@code @Rule public final JobsTestSupport support = new JobsTestSupport();})
 * it gives every test a fresh process state: the app's and its stand-ins' statics as at a first start
 * (Robolectric makes App anew for each test but keeps static fields), and the replacement server
 * restarted from its seed, stopped afterwards. Its static methods drive the main looper and the screens.
 */
public class JobsTestSupport extends ExternalResource {

    /** How long a condition may take; server answers come back on other threads, slower under load. */
    private static final long WAIT_MILLIS = 30000;

    @Override
    protected void before() {
        resetStatics();
        StubServer.restart();
    }

    @Override
    protected void after() {
        StubServer.stop();
    }

    /** The statics one test leaves behind that the next must not see. */
    public static void resetStatics() {
        // EventBus's default bus outlives the test: its main-thread poster stays "active" for good when
        // Robolectric drops its pending message at the end of a test, and then no event posted from a
        // background thread (cache saves, server answers) reaches the screens again; the old screens
        // stay subscribed too. A new default bus is what a new process has.
        set(EventBus.class, "defaultInstance", null);
        // the anti double-tap and refresh throttles count on Robolectric's clock, which starts over in every test
        set(ZUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
        set(ZUtil.class, "lastRefreshTime", Long.MIN_VALUE / 2);
        unthrottle();
        set(JPushInterface.class, "alias", null);
        set(JPushInterface.class, "stopped", false);
        ImServer.reset();
        // App.onCreate, which runs before this rule, subscribed its notification-click receiver to the bus just reset
        new NotificationClickEventReceiver(RuntimeEnvironment.getApplication());
        App.apkVersion = null;
        App.shareNewsId = null;
        App.shareNewsType = null;
        App.userResume = null;
    }

    /** OpenActivity drops an open that comes within a second (of real time) of the last one; a user waits longer. */
    public static void unthrottle() {
        set(OpenActivity.class, "time", 0L);
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------------ who is signed in

    /** A user signed in with this account (login type 3, phone number and password). */
    public static void signIn(Context app, String account) {
        SharePreferenceManager.putUserId(app, account);
        SharePreferenceManager.putLoginType(app, 3);
    }

    /** A saved login with auto-login on, as a previous session leaves it. */
    public static void savedLogin(Context app, String account, String password) {
        signIn(app, account);
        SharePreferenceManager.putPassword(app, password);
        SharePreferenceManager.putAutoLogin(app, true);
    }

    /** 张三's forum identity (uid 5531, mask m5531), as the server's seed has it for 13800000001. */
    public static void forumProfile(Context app) {
        SharePreferenceManager.putMaskName(app, "张三");
        SharePreferenceManager.putMaskId(app, "m5531");
        SharedPreferencesUtil.putString(app, "uid", "5531");
    }

    // ------------------------------------------------------------------ the main looper

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on by millis. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets real time pass while the main looper runs (stand-ins answer on their own threads). */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Runs the main looper until the condition holds (server answers come back on other threads). The
     * condition is read while the server is not changing its state; one that throws is not met yet.
     */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        Throwable last = null;
        while (true) {
            try {
                if (holds(condition)) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out", last);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean holds(Callable<Boolean> condition) throws Exception {
        State state = StubServer.state();
        if (state == null) {
            return condition.call();
        }
        synchronized (state) {
            return condition.call();
        }
    }

    // ------------------------------------------------------------------ screens

    /** Taps a list's data row (0 is the first) as a finger does: list positions count the header rows. */
    public static void tapRow(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        list.layout(0, 0, 480, 1600);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Long-presses a list's data row (0 is the first); positions count the header rows. */
    public static void longPressRow(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        list.layout(0, 0, 480, 1600);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    /** Checks that a started the given activity next. */
    public static void assertStarted(Activity a, Class<?> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Waits for the activity a starts (some open after a delay), checks its class and creates it. */
    public static <T extends Activity> T next(Activity a, Class<T> type) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        unthrottle();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A text view's text; "" when there is no such view yet. */
    public static String text(View v) {
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    public static String text(View root, int id) {
        return root == null ? "" : text(root.findViewById(id));
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    public static String text(Dialog d, int id) {
        return text(d.findViewById(id));
    }

    /** A content provider that only answers queries, as the tests' stand-in phone book and media store do. */
    public abstract static class QueryProvider extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
