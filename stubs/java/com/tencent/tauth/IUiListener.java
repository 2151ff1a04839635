// Stand-in for the QQ Connect SDK: the outcome of a login or an API call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
