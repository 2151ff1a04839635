/*
 * Subclasses override onSuccess and onFailure, whose defaults do nothing. AsyncHttpClient calls
 * the two send methods from its worker, and each posts the matching callback to the main looper.
 */
package com.huawei.ihuaweibase.http.utils.http;

import android.os.Handler;
import android.os.Looper;

/**
 * AsyncHttpClient 的结果回调, 在主线程上调用 onSuccess 或 onFailure.
 */
public class AsyncHttpResponseHandler {
    /**
     * Bound to the main looper explicitly, so the handler can be built on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 服务器返回 2xx 时调用.
     */
    public void onSuccess(int statusCode, String content) {
    }

    /**
     * 网络错误或非 2xx 返回时调用, content 为返回内容(可能为 null).
     */
    public void onFailure(Throwable error, String content) {
    }

    /**
     * Package-private, so only AsyncHttpClient triggers it; posting moves onSuccess from the
     * worker thread to the main thread.
     */
    void sendSuccessMessage(final int statusCode, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, content);
            }
        });
    }

    void sendFailureMessage(final Throwable error, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(error, content);
            }
        });
    }
}
