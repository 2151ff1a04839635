/*
 * post hands sendPost to ThreadUtils.execute and returns at once, so the outcome reaches the
 * caller only through the response handler. sendPost opens an HttpURLConnection and applies the
 * shared headers. It writes either a URL-encoded form or, when any file is present, a multipart
 * body. It then reads the response as UTF-8 text. A 2xx status goes to sendSuccessMessage. Any
 * other status, or any exception, goes to sendFailureMessage, which posts the callback to the main
 * thread.
 */
package com.huawei.ihuaweibase.http.utils.http;

import android.content.Context;

import com.huawei.ihuaweibase.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 异步 HTTP 客户端(用于文件上传): 在后台线程用 HttpURLConnection 发送 POST,
 * 带文件时为 multipart/form-data, 结果交给 AsyncHttpResponseHandler 在主线程处理.
 */
public class AsyncHttpClient {
    /**
     * 30,000 ms, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 30 * 1000;
    private static final String LINE_END = "\r\n";

    /**
     * Insertion-ordered; adding the same name again replaces its value, and every later post sends
     * these headers.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public AsyncHttpClient() {
    }

    public void addHeader(String header, String value) {
        headers.put(header, value);
    }

    public void post(Context context, final String url, final RequestParams params,
            final AsyncHttpResponseHandler responseHandler) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                sendPost(url, params, responseHandler);
            }
        });
    }

    private void sendPost(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Headers with a null value are not sent.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A null params becomes an empty form, so the request is still a POST with an empty
            // URL-encoded body.
            if (params == null) {
                params = new RequestParams();
            }
            if (params.hasFiles()) {
                // Gives "----" plus the 32 hex digits of a random UUID with its dashes removed.
                String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                // A chunk length of 0 selects the default chunk size, so file bytes stream out
                // instead of being buffered to compute Content-Length.
                conn.setChunkedStreamingMode(0);
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                writeMultipart(out, params, boundary);
                out.close();
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(formBody(params).getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and above read the error stream, which can be null and leave content
            // null; 3xx bodies come from the input stream but still count as failures.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String content = in == null ? null : readString(in);
            if (status >= 200 && status < 300) {
                responseHandler.sendSuccessMessage(status, content);
            } else {
                // For example, a 404 reports IOException("HTTP 404") together with the server's
                // error body.
                responseHandler.sendFailureMessage(new IOException("HTTP " + status), content);
            }
        } catch (Exception e) {
            // Bad URLs, timeouts and I/O errors all arrive here with null content; the connection
            // is still closed in finally.
            responseHandler.sendFailureMessage(e, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 地址中的空格和中文等非 ASCII 字符按 UTF-8 转义, 其余保持原样.
     */
    private static String encodeUrl(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            int c = url.codePointAt(i);
            i += Character.charCount(c);
            // A space becomes %20 and "é" becomes %C3%A9 (its two UTF-8 bytes); ASCII such as '/',
            // '?' and '%' passes unchanged.
            if (c > 0x7f || c == ' ') {
                for (byte b : new String(Character.toChars(c)).getBytes("UTF-8")) {
                    // Masking with 0xff turns the signed byte into 0 to 255, so each byte prints
                    // as exactly two hex digits.
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static String formBody(RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Uses form encoding, so key "a b" with value "x&y" becomes "a+b=x%26y"; pairs are
            // joined by '&' in insertion order.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static void writeMultipart(DataOutputStream out, RequestParams params, String boundary)
            throws IOException {
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            // writeBytes keeps only the low byte of each char, so it writes only ASCII text; names
            // and values go through UTF-8 bytes instead.
            out.writeBytes("--" + boundary + LINE_END);
            out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END)
                    .getBytes("UTF-8"));
            out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
            out.write(entry.getValue().getBytes("UTF-8"));
            out.writeBytes(LINE_END);
        }
        // File parts follow all text parts, each in insertion order, with filename taken from
        // File.getName.
        for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
            File file = entry.getValue();
            out.writeBytes("--" + boundary + LINE_END);
            out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
            out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
            // Read in 8 KB chunks; the file is closed in finally even if writing to the connection
            // fails.
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            out.writeBytes(LINE_END);
        }
        // The closing delimiter carries a trailing "--" after the boundary.
        out.writeBytes("--" + boundary + "--" + LINE_END);
    }

    private static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The whole body is decoded as UTF-8, whatever charset the response declares.
            return bos.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
