/*
 * Runs a phone-number registration screen. The user enters a phone number and a password, ticks an
 * agreement checkbox and may pick a country. Local checks run next, and a confirmation dialog then
 * leads to a phone-number check dialog. The text watchers and the checkbox listener keep three
 * flags current: isUserNameEmpty, isPasswordEmpty and isChecked. handleButton turns those flags
 * into the register button's state. onCreate calls initData before setListener, so the flags and
 * the shared dialog exist before any listener can use them. A country picked in
 * CountryListActivity comes back through onActivityResult and updates both the phone row's prefix
 * and the country row.
 */
package com.huawei.ihuaweiframe.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.constant.UrlHeaderContent;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.login.adapter.ZTextWatcher;
import com.huawei.ihuaweiframe.login.extract.Login;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.login.view.CheckPhoneNumberDialog;
import com.huawei.ihuaweiframe.login.view.LoginDialog;
import com.huawei.ihuaweiframe.login.view.LoginItem;
import com.huawei.ihuaweiframe.login.view.LoginTopBar;

public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.cb_register)
    private CheckBox checkBox;

    @ViewInject(R.id.bt_register)
    private Button btRegister;

    @ViewInject(R.id.loginTopBar)
    private LoginTopBar loginTopBar;

    @ViewInject(R.id.phonenum)
    private LoginItem registerItem;

    @ViewInject(R.id.password)
    private LoginItem passwordRegisterItem;

    @ViewInject(R.id.countryItem)
    private LoginItem countryItem;

    @ViewInject(R.id.tvReadAgreement)
    private TextView tvReadAgreement;

    @ViewInject(R.id.tvGantanhao)
    private TextView tvGantanhao;

    @ViewInject(R.id.llTopRed)
    private LinearLayout llTopRed;

    @ViewInject(R.id.ivWhiteX)
    private ImageView ivWhiteX;

    /**
     * One dialog is reused by every register attempt, so each path sets its own title, message and
     * cancel-button visibility before showing it.
     */
    private LoginDialog dialog;
    /**
     * These three flags are the only inputs to handleButton: the phone field is empty, the
     * password field is empty, and the agreement box is ticked.
     */
    private boolean isUserNameEmpty;
    private boolean isPasswordEmpty;
    private boolean isChecked;

    /**
     * These static fields keep their values after this instance goes away. register overwrites
     * them on each attempt that reaches the field reads, and onActivityResult overwrites
     * countrycode and countryname when a country is chosen.
     */
    public static String countrycode;
    public static String countryname;
    public static String phonenumber;
    public static String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        // Only API levels 19 and 20 get top padding equal to the status bar height, which pushes
        // the top bar below the status bar.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            loginTopBar.setPadding(0, PublicUtil.getStatusBarHeight(this), 0, 0);
        }
        initData();
        setListener();
    }


    public void initData() {
        dialog = new LoginDialog(this);
        // The flags are seeded from the fields' current contents because the text watchers only
        // fire on later changes. Text already present, such as restored input, would otherwise
        // leave the button in the wrong state.
        isUserNameEmpty = registerItem.getEtMid().getText().length() == 0;
        isPasswordEmpty = passwordRegisterItem.getEtMid().getText().length() == 0;
        isChecked = checkBox.isChecked();
        handleButton();

        //设置CheckBox的状态监听
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback parameter isChecked shadows the field, so the outer field is
                // assigned through RegisterActivity.this.
                RegisterActivity.this.isChecked = checkBox.isChecked();
                handleButton();
            }
        });
    }

    private void setListener() {

        loginTopBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenActivity.getInstance().openWebViewActivity(UrlHeaderContent.mEmailRegister, context);
            }
        });

        // The clear button on the phone row empties the password as well as the phone number, and
        // then hides itself. Both watchers fire, so the button ends up disabled.
        registerItem.getIvClearInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerItem.getEtMid().setText("");
                passwordRegisterItem.getEtMid().setText("");
                registerItem.getIvClearInput().setVisibility(View.GONE);
            }
        });

        /**
         * 手机号
         */
        registerItem.getEtMid().addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable sRegist) {
                // The flag tracks only whether the field is empty; the length rules are checked
                // later in register.
                isUserNameEmpty = sRegist.length() == 0;
                handleButton();
            }
        });

        /**
         * 密码
         */
        passwordRegisterItem.getEtMid().addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable sRegist) {
                isPasswordEmpty = sRegist.length() == 0;
                handleButton();
            }
        });

        tvReadAgreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog holding a fixed agreement text. Tapping the message
                // dismisses it.
                final LoginDialog agreementDialogRegister = new LoginDialog(context);
                agreementDialogRegister.setTitle(getString(R.string.str_registeractivity_lable_serverxieyi));
                agreementDialogRegister.setMessage("华为技术有限公司：\n" +
                        "©2016 华为技术有限公司 版权所有\n\n" +
                        "1、规则及华为网址访问条件\n\n" +
                        "以下规则适用于所有访问本网站的用户或浏览者，华为技术有限公司（\"华为\"）保留随时修改这些规则的权利。访问本网站的权利由华为根据下列条款授予。如果您不同意下列任何条款,请停止使用本网址。对于违反这些规则的行为，华为有权采取法律和公平的补救措施。\n\n" +

                        "2、不承诺责任声明\n\n" +
                        "本网站所载的材料和信息，包括但不限于文本、图片、数据、观点、建议、网页或链路，虽然华为企图在网站上提供准确的材料和信息，但华为并不保证这些材料和内容的准确、完整、充分和可靠性，并且明确声明不对这些材料和内容的错误或遗漏承担责任，也不对这些材料和内容作出任何明示或默示的、包括但不限于有关所有权担保、没有侵犯第三方权利、质量和没有计算机病毒的保证。\n\n" +

                        "华为可以在没有任何通知或提示的情况下随时对本网站上的内容进行修改，为了得到最新版本的信息，请定时访问本网站。\n\n" +

                        "华为在本网站上所提及的非华为产品或服务仅仅是为了提供相关信息，并不构成对这些产品、服务的认可或推荐。\n\n" +

                        "华为并不就网址上提供的任何产品、服务或信息作出任何声明、保证或认可，所有销售的产品和服务应受本公司的销售合同和条款的约束。\n\n" +

                        "3、著作权说明 \n\n" +
                        "本网站所载的所有材料或内容受版权法的保护，所有版权由华为拥有，但注明引用其他方的内容除外。未经华为或其他方事先书面许可，任何人不得将本网站上的任何内容以任何方式进行复制、经销、翻印、播放、以超级链路连接或传送、以\"镜像法\"载入其他服务器上、存储于信息检索系统或者其他任何商业目的的使用，但对于非商业目的的、个人使用的下载或打印（条件是不得修改，且须保留该材料中的版权说明或其他所有权的说明）除外。\n\n" +

                        "4、商标\n\n" +

                        "华为网站上使用和显示的所有商标、标志皆属华为所有，但注明属于其他方拥有的商标、标志、商号除外。华为网站所载的任何内容不应被视作未经华为或其他方书面许可，以暗示、不反对或其他形式授予使用前述任何商标、标志的许可或权利。未经事先书面许可，任何人不得以任何方式使用华为名称及华为的商标、标记。 \n\n" +
                        "5、提供的产品或服务\n\n" +

                        "由于互联网的国际性或无国界性，因此通过本网站所提供信息的亦具有国际性，所以不是所有的在本网站上所提到的产品或服务在您的国家或地区都提供，请联系当地的销售代表或代理商了解在您的国家或地区所提供的产品或服务。\n\n" +

                        "6、第三方链接\n\n" +

                        "本网站可能保留有与第三方网站或网址的链接，访问这些链接将由用户自己作出决定，华为并不保证这些链接上所提供的任何信息、数据、观点、图片、陈述或建议的准确性、完整性、充分性和可靠性。华为提供这些链接仅仅在于提供方便，并不表示华为对这些信息的认可和推荐，也不是用于宣传或广告目的。 \n\n" +

                        "7、个人信息的保护\n\n" +

                        "华为充分尊重您的隐私权，并且不遗余力保护您的个人信息。通常情况下，您不需要提供任何个人信息就可以浏览华为的网站。为特定的目的，如果您以自愿填写的方式提供注册或订阅电子信息所需的姓名、性别、证件种类及证件号、出生年月日、国家、电子邮件信箱、电话、联系地址和邮政编码、所希望提供的服务或喜好信息、客户代码以及其他类似的个人信息，则表示您已经了解并接受您个人信息的用途，同意华为为实现该特定目的使用您的个人信息。\n\n" +

                        "华为承诺在任何时候、任何情况下都不会出售您的个人信息，华为只会在法律允许的范围内使用根据本条款获得的信息。但华为可能会根据法律、政府部门的要求向这些部门提供您某些个人信息；或在华为有理由认为有必要这样做来保护华为、客户或公众时，也可能在尽可能小的范围内公开某些个人信息，在您提供个人信息的时候应该已经预见并同意这种情况的发生。\n\n" +

                        "8、适用法律和管辖权\n\n" +

                        "通过访问本网站及使用通过本网站网址提供的设施和（或）服务，即表示您同意该访问及该实施和（或）服务的提供受中华人民共和国法律的约束，且您同意受中华人民共和国法院的管辖。\n");

                agreementDialogRegister.setMessageClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        agreementDialogRegister.dismiss();
                    }
                });
                agreementDialogRegister.show();
            }
        });

        tvGantanhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivity.getInstance().openLoginActivity(context);
            }
        });

        // The white X hides the red banner for the rest of this screen's life; nothing here shows
        // it again.
        ivWhiteX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llTopRed.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The button is enabled only when all three conditions hold, and otherwise it is dimmed to
     * half opacity. For example, with both fields filled but the box unticked, alpha is 0.5 and
     * taps are ignored.
     */
    private void handleButton() {
        if (isChecked && !isUserNameEmpty && !isPasswordEmpty) {
            btRegister.setAlpha(1f);
            btRegister.setEnabled(true);
        } else {
            btRegister.setAlpha(0.5f);
            btRegister.setEnabled(false);
        }
    }

    public void register(View view) {
        // When ZUtil.isClickEffect() reports false, the tap does nothing.
        if (!ZUtil.isClickEffect()) {
            return;
        }
        //判断网络
        if (!PublicUtil.isNetworkConnected(context)) {
            ToastUtils.showToast(getString(R.string.str_idcodeactivity_no_network));
            return;
        }
        // The country code is read from the phone row's left text, which onActivityResult updates.
        // Whatever code is shown there is what gets registered.
        countrycode = registerItem.getLeftText();
        countryname = countryItem.getRightText();
        phonenumber = registerItem.getMidContent();
        password = passwordRegisterItem.getMidContent();

        //密码包含手机号
        if (password.contains(phonenumber)) {
            dialog.setTitle(getString(R.string.str_idcodeactivity_regist_failed));
            dialog.setMessage(getString(R.string.str_registeractivity_lable_password_error));
            dialog.setCancleVisible(false);
            dialog.show();
            return;
        }
        //检验手机号位数
        if (phonenumber.length() < 7 || phonenumber.length() > 30) {
            dialog.setTitle(getString(R.string.str_idcodeactivity_regist_failed));
            dialog.setMessage(getString(R.string.str_registeractivity_lable_phonelenth_invalidate));
            dialog.setCancleVisible(false);
            dialog.show();
            return;
        }

        String title;
        String message;

        //检验密码
        if (!Login.zCheck(password)) {
            title = getString(R.string.str_idcodeactivity_regist_failed);
            message = getString(R.string.str_registeractivity_lable_password_gz);
            dialog.setCancleVisible(false);
        } else {
            // On success the dialog becomes a confirmation with a cancel button. It shows the code
            // and number, for example "+86 13800000000", and its OK listener continues the flow.
            title = getString(R.string.str_messageloginactivity_sure_phonenumber);
            message = getString(R.string.str_messageloginactivity_lable_send_phonenuber);
            dialog.setCancleVisible(true);
            dialog.setMessage2(countrycode + " " + phonenumber);
            dialog.setOKListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //判断网络
                    if (!PublicUtil.isNetworkConnected(context)) {
                        ToastUtils.showToast(getString(R.string.str_idcodeactivity_no_network));
                        return;
                    }
                    CheckPhoneNumberDialog checkPhoneNumberDialog = new CheckPhoneNumberDialog(context);
                    // The check dialog cannot be dismissed with back, so the user must finish it
                    // through its own controls.
                    checkPhoneNumberDialog.setCancelable(false);
                    checkPhoneNumberDialog.setMessage(countrycode + " " + phonenumber);
                    checkPhoneNumberDialog.show();
                    // The confirmation is dismissed only after the next dialog is shown, so the
                    // screen is never left without a dialog between the two steps.
                    dialog.dismiss();
                }
            });
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }

    public void chooseCountry(View view) {
        if (!ZUtil.isClickEffect()) {
            return;
        }
        Intent intent = new Intent(this, CountryListActivity.class);
        // Request code 2 is the value onActivityResult matches to recognise the country picker's
        // reply.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or replies to other request codes, leave the current country
        // untouched. A successful reply is expected to carry countryCode and countryName extras.
        if (2 == requestCode && RESULT_OK == resultCode) {
            countrycode = data.getStringExtra("countryCode");
            countryname = data.getStringExtra("countryName");
            registerItem.setLeftText(countrycode);
            countryItem.setRightText(countryname);
        }
    }
}
