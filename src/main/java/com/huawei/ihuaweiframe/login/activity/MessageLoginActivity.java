/*
 * Activity for login by SMS code. The Next button stays disabled while the phone field is empty.
 * On Next, the number's format is checked, and the country code, country name and number are
 * handed to the code flow through static fields on RegisterActivity. After the user confirms in a
 * LoginDialog, a CheckPhoneNumberDialog opens in verification-login mode. A country picked in
 * CountryListActivity comes back through onActivityResult under request code 2 and fills the code
 * prefix and the country name.
 */
package com.huawei.ihuaweiframe.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.login.adapter.ZTextWatcher;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.login.view.CheckPhoneNumberDialog;
import com.huawei.ihuaweiframe.login.view.LoginDialog;
import com.huawei.ihuaweiframe.login.view.LoginItem;
import com.huawei.ihuaweiframe.login.view.LoginTopBar;

/**
 * 验证码登录：选国家/地区、填手机号，确认号码后进入验证码页（isverificationlogin=true）
 */
public class MessageLoginActivity extends BaseActivity {

    @ViewInject(R.id.loginTopBar)
    private LoginTopBar loginTopBar;

    @ViewInject(R.id.countryItem)
    private LoginItem countryItem;

    @ViewInject(R.id.phonenum)
    private LoginItem phoneItem;

    @ViewInject(R.id.btNext)
    private Button btNext;

    /**
     * One dialog is reused for both the format error and the confirm prompt. Each use sets title,
     * message, cancel visibility and OK listener again, because dismiss resets only the OK
     * listener and the second line.
     */
    private LoginDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_messagelogin_activity);
        //仅在 android 4.4 上为状态栏留出空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            loginTopBar.setPadding(0, PublicUtil.getStatusBarHeight(this), 0, 0);
        }
        dialog = new LoginDialog(this);
        // Sets the starting button state before any typing, since the watcher only fires when the
        // text changes.
        handleButton(phoneItem.getEtMid().getText().length() == 0);
        phoneItem.getEtMid().addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                handleButton(s.length() == 0);
            }
        });
    }

    private void handleButton(boolean isPhoneEmpty) {
        // Half alpha and disabled go together: an empty field gives 0.5 and disabled, and any text
        // restores 1 and enabled.
        btNext.setAlpha(isPhoneEmpty ? 0.5f : 1f);
        btNext.setEnabled(!isPhoneEmpty);
    }

    public void next(View view) {
        // Debounce shared through ZUtil's static timer. A second tap within 500 ms on any guarded
        // control, including chooseCountry, is ignored.
        if (!ZUtil.isClickEffect()) {
            return;
        }
        //判断网络
        if (!PublicUtil.isNetworkConnected(context)) {
            ToastUtils.showToast(getString(R.string.str_idcodeactivity_no_network));
            return;
        }
        final String countrycode = phoneItem.getLeftText();
        final String phonenumber = phoneItem.getMidContent();
        //检验手机号
        if (phonenumber.length() < 7 || phonenumber.length() > 30 || !phonenumber.matches("[0-9]+")) {
            // Example: "123456" (6 digits) fails, and so do "138-0000" and a 31-digit entry; 7 to
            // 30 ASCII digits pass.
            dialog.setTitle(getString(R.string.str_idcodeactivity_label_login_failed));
            dialog.setMessage(getString(R.string.str_messageloginativity_phonenumberformat_error));
            // The error box hides cancel, and with a null listener its OK just closes it.
            dialog.setCancleVisible(false);
            dialog.setOKListener(null);
            dialog.show();
            return;
        }
        // 验证码页从 RegisterActivity 的静态字段读取号码；验证码登录不带密码
        RegisterActivity.countrycode = countrycode;
        RegisterActivity.countryname = countryItem.getRightText();
        RegisterActivity.phonenumber = phonenumber;
        RegisterActivity.password = "";

        dialog.setTitle(getString(R.string.str_messageloginactivity_sure_phonenumber));
        dialog.setMessage(getString(R.string.str_messageloginactivity_lable_send_phonenuber));
        // The second line shows the country code and the number joined by a space, the same text
        // that goes to the code dialog.
        dialog.setMessage2(countrycode + " " + phonenumber);
        dialog.setCancleVisible(true);
        dialog.setOKListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked again because time can pass between Next and confirm. On
                // failure, only a toast shows and the confirm dialog stays open.
                if (!PublicUtil.isNetworkConnected(context)) {
                    ToastUtils.showToast(getString(R.string.str_idcodeactivity_no_network));
                    return;
                }
                CheckPhoneNumberDialog checkPhoneNumberDialog = new CheckPhoneNumberDialog(context);
                checkPhoneNumberDialog.setIsVerificationLogin(true);
                // Not cancelable, so a back press or outside tap cannot close the code dialog.
                checkPhoneNumberDialog.setCancelable(false);
                checkPhoneNumberDialog.setMessage(countrycode + " " + phonenumber);
                checkPhoneNumberDialog.show();
                // Dismissing the confirm box also runs LoginDialog's reset, so its OK returns to
                // close-only and the second line is hidden.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void chooseCountry(View view) {
        if (!ZUtil.isClickEffect()) {
            return;
        }
        // Request code 2 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, CountryListActivity.class), 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 2 updates the fields; a cancelled pick leaves the code
        // prefix and the country name as they were.
        if (2 == requestCode && RESULT_OK == resultCode) {
            phoneItem.setLeftText(data.getStringExtra("countryCode"));
            countryItem.setRightText(data.getStringExtra("countryName"));
        }
    }
}
