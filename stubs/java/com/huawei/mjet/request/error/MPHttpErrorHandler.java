// Stand-in for the MJet platform class com.huawei.mjet.request.error.MPHttpErrorHandler.
package com.huawei.mjet.request.error;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.mjet.request.receiver.MPHttpResult;

import org.json.JSONObject;

/**
 * Default error UI: each error code becomes a message on the main thread; code 1090 goes to
 * handleError_1090, any other shows its text in a toast.
 */
public class MPHttpErrorHandler extends Handler implements IHttpErrorHandler {
    protected Context mContext;

    public MPHttpErrorHandler(Context context) {
        super(Looper.getMainLooper());
        mContext = context;
    }

    @Override
    public void handleErrorCode(int code, String message) {
        obtainMessage(code, message).sendToTarget();
    }

    @Override
    public boolean handleErrorInfo(MPHttpResult httpResult) {
        return false;
    }

    @Override
    public boolean handleErrorInfo(JSONObject jsonObject) {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        handleErrorMessage(msg);
    }

    protected void handleErrorMessage(Message msg) {
        String errorMsg = msg.obj == null ? "" : msg.obj.toString();
        if (msg.what == 1090) {
            handleError_1090(errorMsg);
        } else if (errorMsg.length() > 0) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void handleError_1090(String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
