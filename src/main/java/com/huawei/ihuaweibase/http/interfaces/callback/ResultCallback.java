/*
 * Reports a request's outcome: onSuccess with an int, onFail with an int, a message and an
 * exception.
 */
package com.huawei.ihuaweibase.http.interfaces.callback;

public abstract interface ResultCallback {
    public abstract void onFail(int paramInt, String paramString,
                                Exception paramException);

    public abstract void onSuccess(int paramInt);
}
