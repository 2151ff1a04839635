/*
 * Hosts one editing fragment, chosen by the "type" intent extra, and forwards the back key to it.
 * addFragMent maps each MeConstant edit code to a fragment, puts it into frame_edit and records it
 * in currentFragment, which onKeyDown later uses.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.me.fragment.UserEmailFragment;
import com.huawei.ihuaweiframe.me.fragment.UserNameEditFragment;
import com.huawei.ihuaweiframe.me.fragment.UserPhoneFragment;
import com.huawei.ihuaweiframe.me.fragment.UserPositionFragment;
import com.huawei.ihuaweiframe.me.fragment.UserPwdFragment;
import com.huawei.ihuaweiframe.me.util.MeConstant;

public class MeInfoEditActivity extends BaseActivity {

    /**
     * Initialised so it is never null. If the type matches no case, this instance stays current
     * without being attached.
     */
    private BaseFragment currentFragment = new UserEmailFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info_edit);
        // Defaults to -1 when the extra is missing.
        int type = getIntent().getIntExtra("type", -1);
        addFragMent(type);
    }

    private void addFragMent(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (type) {
            case MeConstant.TO_EDIT_USERNAME_FRAGMENT:
                currentFragment = new UserNameEditFragment();
                fragmentTransaction.replace(R.id.frame_edit, currentFragment);
                break;
            case MeConstant.TO_EDIT_USER_POSITION_FRAGMENT:
                currentFragment = new UserPositionFragment();
                fragmentTransaction.replace(R.id.frame_edit, currentFragment);
                break;
            case MeConstant.TO_EDIT_USER_PHONE_FRAGMENT:
                currentFragment = new UserPhoneFragment();
                fragmentTransaction.replace(R.id.frame_edit, currentFragment);
                break;
            case MeConstant.TO_EDIT_USER_EMAIL_FRAGMENT:
                currentFragment = new UserEmailFragment();
                fragmentTransaction.replace(R.id.frame_edit, currentFragment);
                break;
            case MeConstant.TO_EDIT_USER_PWD_FRAGMENT:
                currentFragment = new UserPwdFragment();
                fragmentTransaction.replace(R.id.frame_edit, currentFragment);
                break;
        }
        // Committed even when no case matched; the transaction then carries no change.
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment sees the back key first. super still runs afterwards, so default back
            // handling follows whatever the fragment did.
            currentFragment.fragmentOnBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
