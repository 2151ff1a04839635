/*
 * Each test starts a local HTTP server that answers every request with the JSON held in reply.
 * send then posts through BaseService and waits for the callback to write outcome. Two reply
 * shapes are checked: the job envelope (status, msg, data) and the portal envelope (code, desc,
 * result). For each, the tests check which callback is reached, what the returned Feature holds,
 * and the server time stored from endTime.
 */
package com.huawei.ihuaweibase.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.bean.Result;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.http.utils.async.HttpThread;
import com.huawei.ihuaweibase.utils.DateUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

/** BaseServiceImpl/HttpThread: which envelopes count as success, what the feature then holds, and the failure message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvelopeTest {
    private HttpServer server;
    /**
     * The handler reads this when a request arrives, so send must set it before starting the
     * request.
     */
    private String reply;
    /**
     * Null until a callback runs; then it holds "ok", or "fail:" followed by the message the
     * callback received.
     */
    private String outcome;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] out = reply.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                // The status is always 200 with the exact byte count, so any failure seen by the
                // client must come from the JSON, not from HTTP.
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * outcome is reset first so that the wait loop cannot end on the previous request's callback.
     * template is the class the reply is parsed into, and the tests cast feature.getData() to that
     * class.
     */
    private Feature send(String json, Class template) throws Exception {
        reply = json;
        outcome = null;
        HttpRequstParams params = new HttpRequstParams(RuntimeEnvironment.getApplication(), new ResultCallback() {
            @Override
            public void onFail(int id, String message, Exception e) {
                outcome = "fail:" + message;
            }

            @Override
            public void onSuccess(int id) {
                outcome = "ok";
            }
        });
        // The server registers "/", so it answers this gateway-style path and query as they are.
        params.setRequestUrl("http://127.0.0.1:" + server.getAddress().getPort()
                + "/m/Service/MEAPRESTFreeServlet?service=portal_UAT&services/ihuawei/common/call");
        params.setTemplateClass(template);
        params.setParameterClass(String.class);
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("serviceName", "userIdService");
        // The tests read the returned Feature only after the callback has run.
        Feature feature = BaseService.getInstance().sendAsyncTaskForJson(params, body);
        // Polls at most 200 times at 25 ms, about 5 seconds; idling the main looper runs the
        // callbacks queued there.
        for (int i = 0; i < 200 && outcome == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return feature;
    }

    /**
     * Status "1" and "99" both reach onSuccess, while "0" reaches onFail with msg as the message.
     * With "1", the millisecond endTime goes through HttpThread.transferLongToDate to a
     * "yyyy-MM-dd HH:mm:ss" string, which DateUtil.getServiceData then returns.
     */
    @Test
    public void jobEnvelopeSucceedsOnStatus1And99AndFailsWithMsg() throws Exception {
        Feature feature = send("{\"status\":\"1\",\"msg\":\"\",\"endTime\":\"1466000000000\",\"data\":\"100023\"}",
                ResultForJob.class);
        assertEquals("ok", outcome);
        assertEquals(1, feature.getStatus());
        assertEquals("100023", ((ResultForJob) feature.getData()).getData());
        assertEquals(HttpThread.transferLongToDate("yyyy-MM-dd HH:mm:ss", 1466000000000L), DateUtil.getServiceData(RuntimeEnvironment.getApplication()));

        // Status 99 still succeeds, but the feature keeps status 99 and has no data, because the
        // reply has no data key.
        feature = send("{\"status\":\"99\",\"msg\":\"无数据\"}", ResultForJob.class);
        assertEquals("ok", outcome);
        assertEquals(99, feature.getStatus());
        assertNull(feature.getData());

        send("{\"status\":\"0\",\"msg\":\"账号不存在\"}", ResultForJob.class);
        assertEquals("fail:账号不存在", outcome);
    }

    /**
     * Here endTime is already a date string and is stored unchanged; code "0" reaches onFail with
     * desc as the message.
     */
    @Test
    public void portalEnvelopeSucceedsOnlyOnCode1() throws Exception {
        Feature feature = send("{\"code\":\"1\",\"desc\":\"\",\"endTime\":\"2016-06-15 10:00:00\",\"result\":\"x\"}",
                Result.class);
        assertEquals("ok", outcome);
        assertEquals("x", ((Result) feature.getData()).getData());
        assertEquals("2016-06-15 10:00:00", DateUtil.getServiceData(RuntimeEnvironment.getApplication()));

        send("{\"code\":\"0\",\"desc\":\"请先登录\"}", Result.class);
        assertEquals("fail:请先登录", outcome);
    }
}
