/*
 * Tests run MPUpgradeManager's client upgrade check against a local HTTP server that answers the
 * upgrade servlet path with a chosen MS_LATEST_VERSION header and JSON body. serve starts that
 * server and points the JVM's HTTP proxy properties at it, so requests that honour those
 * properties reach it. tearDown clears the properties and stops the server. check starts the
 * upgrade with a main-looper Handler that records message codes, then idles the looper until
 * enough messages arrive or an upgrade dialog appears.
 */
package com.huawei.mjet.upgrade.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.huawei.mjet.R;
import com.huawei.mjet.widget.dialog.DialogFactory;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The upgrade check follows the server's MS_LATEST_VERSION flag: "1" reports up to date, "0" offers the update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPUpgradeManagerTest {
    private HttpServer server;

    /**
     * Gives the manager an activity that implements IDialogContext; each call returns a new
     * DialogFactory.
     */
    public static class UpgradeActivity extends Activity implements IDialogContext {
        @Override
        public DialogFactory getDialogFactory() {
            return new DialogFactory();
        }
    }

    private void serve(final String flag, final String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server address when
        // the proxy port is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/m/upgrade/service/UpgradeServlet", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                byte[] bytes = body.getBytes("UTF-8");
                ex.getResponseHeaders().add("MS_LATEST_VERSION", flag);
                ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
                // The length is the UTF-8 byte count, not the character count; each Chinese
                // character in a body takes three bytes.
                ex.sendResponseHeaders(200, bytes.length);
                OutputStream out = ex.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // These properties are JVM-wide, so tearDown must clear them; otherwise later tests would
        // send requests to a stopped server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop(0);
        }
    }

    private List<Integer> check(Activity activity, int expectedMessages) throws Exception {
        final List<Integer> messages = new ArrayList<Integer>();
        // Messages reach this handler only when the test idles the main looper.
        Handler upgradeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        MPUpgradeManager.getInstance().upgradeClient(activity, null, upgradeHandler, true);
        // Runs at most 250 rounds of 20 ms, about five seconds. It stops early once the expected
        // number of messages has arrived or an upgrade dialog is showing.
        for (int i = 0; i < 250 && messages.size() < expectedMessages && upgradeDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs anything posted after the loop ended.
        shadowOf(Looper.getMainLooper()).idle();
        return messages;
    }

    private static Dialog upgradeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only if it has the upgrade body text view; any other dialog
        // gives null.
        return dialog != null && dialog.findViewById(R.id.mjet_dialog_body_text) != null ? dialog : null;
    }

    @Test
    public void latestVersionReportsUpToDate() throws Exception {
        serve("1", "{}");
        Activity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        List<Integer> messages = check(activity, 1);
        assertEquals(1, messages.size());
        assertEquals(MPUpgradeManager.UPGRADE_SUCCESS, (int) messages.get(0));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newVersionOffersUpdateWithServerNotes() throws Exception {
        serve("0", "{\"valid\":\"1\",\"latestVersionCode\":\"220\",\"LatestVerContent\":\"修复登录问题\"}");
        Activity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        // The loop here ends on the dialog rather than on a message, and the test then expects no
        // message at all.
        List<Integer> messages = check(activity, 1);
        Dialog dialog = upgradeDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复登录问题", ((TextView) dialog.findViewById(R.id.mjet_dialog_body_text)).getText().toString());
        // The version code from the response body is kept in a static field of MPUpgradeTask.
        assertEquals("220", com.huawei.mjet.upgrade.http.MPUpgradeTask.latestVersionCode);
        assertTrue(messages.isEmpty());
    }
}
