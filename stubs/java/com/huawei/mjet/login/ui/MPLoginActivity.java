// Stand-in for the MJet platform class com.huawei.mjet.login.ui.MPLoginActivity.
package com.huawei.mjet.login.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.huawei.mjet.app.IApplication;

/**
 * Base of the login screen: joins the application's activity stack while it lives; onLoginSuccess
 * runs once the login has gone through (by default the screen closes with RESULT_OK).
 */
public class MPLoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof IApplication) {
            ((IApplication) getApplication()).addActivityToStack(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (getApplication() instanceof IApplication) {
            ((IApplication) getApplication()).removeActivityFromStack(this);
        }
        super.onDestroy();
    }

    protected void onLoginSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
