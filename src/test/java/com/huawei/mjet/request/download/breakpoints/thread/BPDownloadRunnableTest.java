/*
 * Serves a 50,000-byte body from a local HTTP server that answers Range requests, puts the first
 * 20,000 bytes on disk, saves the matching download records through DownloadDao, then runs one
 * BPDownloadRunnable on the test thread. It checks that the one request asked only for the rest of
 * the range, that the last listener events are progress 100 and then success, that the file equals
 * the whole body, and that the stored record ends with status 2.
 */
package com.huawei.mjet.request.download.breakpoints.thread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A range thread stopped part way fetches only the rest of its range and ends with the whole, checked file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BPDownloadRunnableTest {

    @Test
    public void resumesFromPartialFileWithRangeRequest() throws Exception {
        final byte[] data = new byte[50000];
        for (int i = 0; i < data.length; i++) {
            // A position-dependent pattern, so bytes written at the wrong offset would change the
            // file; i = 1 gives 38.
            data[i] = (byte) (i * 31 + 7);
        }
        final List<String> ranges = new ArrayList<String>();
        // Port 0 lets the system choose a free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/client.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                // Reads the request body to its end before answering, since the download is sent
                // as a POST.
                InputStream in = ex.getRequestBody();
                while (in.read() != -1) {
                }
                String range = ex.getRequestHeaders().getFirst("Range");
                ranges.add(range);
                // Parses "bytes=start-end"; a request without a Range header would fail here with
                // a null range.
                String[] se = range.substring("bytes=".length()).split("-");
                int start = Integer.parseInt(se[0]);
                int end = Integer.parseInt(se[1]);
                ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
                // 206 Partial Content with an inclusive length; the range 20000-49999 gives 30000
                // bytes.
                ex.sendResponseHeaders(206, end - start + 1);
                OutputStream out = ex.getResponseBody();
                out.write(data, start, end - start + 1);
                out.close();
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/client.apk";
            File file = new File(app.getCacheDir(), "client.apk");
            // The part already on disk, where the resumed request must start.
            int done = 20000;
            FileOutputStream partial = new FileOutputStream(file);
            partial.write(data, 0, done);
            partial.close();

            // The hex MD5 of the whole body, zero-padded to 32 digits by %032x, given to LoadInfo
            // with the file path.
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
            LoadInfo loadInfo = new LoadInfo(url, null, "POST", file.getPath(), md5);
            loadInfo.setFileSize(data.length);
            loadInfo.setCompleteSize(done);
            // The range starts at 20000 and ends at 49999, the last byte index, which is the
            // inclusive end the server expects.
            DownloadInfo info = new DownloadInfo(0, url, null, done, data.length - 1, done, 4);
            // Saved before the run so the runnable works against these stored records.
            DownloadDao.getInstance(app).saveInfos(loadInfo, Arrays.asList(info));

            final List<String> events = new ArrayList<String>();
            // run() is called directly, so the download has finished before the assertions below.
            new BPDownloadRunnable(app, info, loadInfo, new IDownloadListener() {
                @Override
                public void downloadProgress(String u, int progress, long fileSize) {
                    events.add("progress " + progress);
                }

                @Override
                public void downloadSuccess(String u) {
                    events.add("success " + u);
                }

                @Override
                public void downloadFailure(String u, int errorCode, String errorMsg) {
                    events.add("failure " + errorMsg);
                }

                @Override
                public void downloadCanceled(String u) {
                    events.add("canceled");
                }
            }, null).run();

            // Exactly one request was made, and it asked only for the missing tail.
            assertEquals(Arrays.asList("bytes=20000-49999"), ranges);
            assertEquals("success " + url, events.get(events.size() - 1));
            assertEquals("progress 100", events.get(events.size() - 2));
            assertArrayEquals(data, Files.readAllBytes(file.toPath()));
            // The stored record now shows status 2.
            assertEquals(2, DownloadDao.getInstance(app).getInfos(url, null).get(0).getDownloadStatus());
        } finally {
            // Frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
