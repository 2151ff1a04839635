/*
 * Gives login fragments a touch helper: a press schedules a scroll of the host LoginActivity's
 * scrollView to 120 dp 800 ms later, and the helper returns false.
 */
package com.huawei.ihuaweiframe.login.fragment;

import android.app.Fragment;
import android.view.MotionEvent;

import com.huawei.ihuaweibase.utils.DimenUtils;
import com.huawei.ihuaweiframe.login.activity.LoginActivity;

public class LoginBaseFragment extends Fragment  {
    /**
     * Must be set by a subclass before midOnTouchEvent runs.
     */
    protected LoginActivity loginActivity;
    protected boolean midOnTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 手按下时
            loginActivity.scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginActivity.scrollView.scrollTo(
                            0, DimenUtils.dip2px(loginActivity, 120));
                }
            }, 800);
        }
        return false;
    }
}
