/*
 * Each test starts a local HTTP server that records the query and body of the request and answers
 * with the JSON in reply. upload hands a file path to BaseService.upLoadImage and waits for the
 * callback to fill result. The tests then check the callback values and how the file was sent.
 */
package com.huawei.ihuaweibase.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.ihuaweibase.http.interfaces.callback.ImageUploadCallback;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** BaseServiceImpl.upLoadImage (FileUploader, AsyncHttpClient) sends a multipart POST with the file, and the reply's code decides success or failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadTest {
    private HttpServer server;
    private String reply;
    /**
     * Raw request body, decoded as UTF-8, holding the multipart parts.
     */
    private String body;
    /**
     * Query string of the request URL, kept so the tests can check the parameters the uploader
     * adds.
     */
    private String query;
    /**
     * The callback writes the local path, then the image address or a "fail:" message, then the
     * attach id.
     */
    private final String[] result = new String[3];

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                query = exchange.getRequestURI().getQuery();
                // The whole body is read before replying, so body and query are set by the time
                // the callback fires.
                body = new String(readAll(exchange.getRequestBody()), "UTF-8");
                byte[] out = reply.getBytes("UTF-8");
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
     * The wait ends as soon as result[1] is set, which both callbacks do; it tries up to 200 times
     * at 25 ms.
     */
    private void upload(File file) throws Exception {
        ImageUploadCallback callback = new ImageUploadCallback() {
            @Override
            public void onSuccess(String localUrl, String image, String attachId) {
                result[0] = localUrl;
                result[1] = image;
                result[2] = attachId;
            }

            @Override
            public void onFail(String localUrl, Throwable error) {
                result[0] = localUrl;
                result[1] = "fail:" + error.getMessage();
            }
        };
        BaseService.getInstance().upLoadImage(RuntimeEnvironment.getApplication(), "http://127.0.0.1:"
                + server.getAddress().getPort() + "/portal/index.php?app=mobile&mod=attach&act=uploadAttach",
                file.getPath(), callback);
        for (int i = 0; i < 200 && result[1] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The bytes are not a real JPEG, only a known marker that the body check can find.
     */
    private File photo() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write("JPEGDATA-1234".getBytes("UTF-8"));
        out.close();
        return file;
    }

    /**
     * A reply with code "1" reaches onSuccess with the file's own path, the reply's url and its
     * attachId. The query must carry appname and attach_type, which the URL passed in does not
     * contain. The body must carry a "file" part named after the file, the file's bytes, and a
     * plain-text "path" part holding the full path.
     */
    @Test
    public void uploadSendsTheFileAndReportsTheUrl() throws Exception {
        reply = "{\"code\":\"1\",\"url\":\"http://img.example/a.jpg\",\"attachId\":\"77\",\"desc\":\"\"}";
        File file = photo();
        upload(file);

        assertEquals("http://img.example/a.jpg", result[1]);
        assertEquals("77", result[2]);
        assertEquals(file.getPath(), result[0]);
        // The query is passed as the failure message, so a mismatch shows what was actually sent.
        assertTrue(query, query.contains("appname=人才社区") && query.contains("attach_type=forum_461"));
        assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("JPEGDATA-1234"));
        assertTrue(body.contains("name=\"path\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + file.getPath()));
    }

    /**
     * Code "0" reaches onFail with desc as the error's message, and result[1] then holds "fail:"
     * followed by that message.
     */
    @Test
    public void serverRefusalReportsItsDesc() throws Exception {
        reply = "{\"code\":\"0\",\"desc\":\"图片过大\"}";
        upload(photo());
        assertEquals("fail:图片过大", result[1]);
    }

    /**
     * Copies 4096 bytes at a time until read returns -1 at the end of the stream.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
