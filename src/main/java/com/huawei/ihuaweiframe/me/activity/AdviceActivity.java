/*
 * Feedback screen where the user picks a category (advice, consultation or complaint) from three
 * radio-like rows, types feedback, gives an email and phone prefilled from stored resume data, and
 * attaches pictures. A TextWatcher caps the text at 1000 weighted units from calculateLength, in
 * which non-ASCII characters count double. The send click checks the email and a 30-unit minimum
 * before calling gainData. Pictures sit in the bitmaps list, whose last entry is the add tile, and
 * images from the photo selector are inserted in front of it. gainData shows a loading dialog,
 * waits five seconds on a worker thread, then closes the screen only if the network is active.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.AndroidBug5497Workaround;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.adapter.AdvicePictureAdapter;
import com.huawei.ihuaweiframe.me.util.GetEmailUtil;
import com.huawei.ihuaweiframe.me.util.MeConstant;
import com.huawei.ihuaweiframe.me.util.ValidateUtil;
import com.huawei.ihuaweiframe.me.view.EditTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 建议
 */

public class AdviceActivity extends BaseActivity {

    /**
     * Category labels stored in adviceType when the matching row is tapped.
     */
    private static final String ADVICE = "建议";
    private static final String ASK = "咨询";
    private static final String COMPLAIN = "投诉";

    private AdvicePictureAdapter adapter;
    /**
     * Set only by the row listeners in setListener.
     */
    private String adviceType;

    /**
     * Grid pictures; the add-button bitmap from setAdapter is the last element, and user pictures
     * are inserted before it.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    @ViewInject(R.id.ll_ask)
    private LinearLayout layoutAsk;
    @ViewInject(R.id.ll_advice)
    private LinearLayout layoutAdvice;
    @ViewInject(R.id.ll_complain)
    private LinearLayout layoutComplaink;
    @ViewInject(R.id.add_grid)
    private GridView layoutGrid;
    @ViewInject(R.id.edt_your_advice)
    private EditTextView edtAdvice;
    @ViewInject(R.id.edt_email)
    private EditText edtEmail;
    @ViewInject(R.id.edt_phone)
    private EditText edtPhone;

    @ViewInject(R.id.iv_ask)
    private ImageView ivAsk;
    @ViewInject(R.id.iv_advice)
    private ImageView ivAdvice;
    @ViewInject(R.id.iv_complain)
    private ImageView ivComplain;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_advice_activity);
        AndroidBug5497Workaround.assistActivity(this);
        // The advice row is drawn as the initial choice.
        ivAdvice.setImageResource(R.mipmap.btn_radio_btn_sel);
        showData();
        setListener();
        setAdapter();
        setMaxLength();
    }

    private void showData() {
        // Contact fields are prefilled only when a stored value exists, so an empty store leaves
        // the hints visible.
        if (!TextUtils.isEmpty(SharePreferenceManager.getResumePhone(context))) {
            edtPhone.setText(SharePreferenceManager.getResumePhone(context));
        }
        if (!TextUtils.isEmpty(GetEmailUtil.getResumeEmail(context))) {
            edtEmail.setText(GetEmailUtil.getResumeEmail(context));
        }
    }

    private void setMaxLength() {
        edtAdvice.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        // Limit in calculateLength units: 1000 ASCII characters, or 500 characters that count
        // double.
        private int maxLen = 1 * 1000;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            editStart = edtAdvice.getSelectionStart();
            editEnd = edtAdvice.getSelectionEnd();
            // The listener is detached while the text is trimmed and written back, because delete
            // and setText would otherwise call afterTextChanged again from inside itself.
            edtAdvice.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(edtAdvice.getText())) {
                // Each pass removes the character before the cursor and moves the cursor back,
                // until the weighted length fits; e.g. if input reaches 1002 units with a Chinese
                // character last, one pass removes it (2 units) and leaves 1000.
                while (calculateLength(s.toString()) > maxLen) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            // Writes the trimmed text back and puts the cursor where the trimming left it.
            edtAdvice.setText(s);
            edtAdvice.setSelection(editStart);
            edtAdvice.addTextChangedListener(textWatcher);
        }
    };

    /**
     * 判断字长
     *
     * @param stringName 输入的字符串
     * @return length 返回带有汉字的字长
     */
    public int calculateLength(String stringName) {
        // Because of the final >= 0x80 test, every non-ASCII char counts two and every ASCII char
        // counts one; e.g. "ab中文" gives 1 + 1 + 2 + 2 = 6.
        char[] ch = stringName.toCharArray();
        int varlengthName = 0;
        for (int i = 0; i < ch.length; i++) {
            // 判断是否为中文字符
            if ((ch[i] >= 0x2E80 && ch[i] <= 0xFE4F) || (ch[i] >= 0xA13F && ch[i] <= 0xAA40) || ch[i] >= 0x80) {
                varlengthName += 2;
            } else {
                varlengthName++;
            }
        }
        return varlengthName;
    }

    private void setAdapter() {
        adapter = new AdvicePictureAdapter(context);
        // The add-button bitmap goes in first so it is the final grid cell.
        bitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.btn_add));
        adapter.append(bitmaps);
        // A transparent selector removes the default press highlight on cells.
        layoutGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        layoutGrid.setAdapter(adapter);
        layoutGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping the final cell, the add tile, opens the photo selector; its result comes
                // back in onActivityResult under MeConstant.TO_EDIT_PHOTOSELECTOR.
                if (position == adapter.getCount() - 1) {
                    OpenActivity.getInstance().openPhotoSelectorActivity(context, "Advice", 0, MeConstant.TO_EDIT_PHOTOSELECTOR);
                }
                // A cell's delete icon gets its listener only once that cell has been tapped, and
                // the listener captures that cell's position.
                ImageView deleteImg = (ImageView) view.findViewById(R.id.iv_delete);
                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The add tile cannot be removed; any other position drops its bitmap and
                        // refreshes the adapter.
                        if (position != adapter.getCount() - 1) {
                            bitmaps.remove(position);
                            adapter.update(bitmaps);
                        }
                    }
                });
            }
        });
    }

    private void setListener() {
        // Each row marks its own icon selected, clears the other two and records its category
        // label.
        layoutAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAdvice.setImageResource(R.mipmap.btn_radio_btn_sel);
                ivAsk.setImageResource(R.mipmap.btn_radio_btn_nor);
                ivComplain.setImageResource(R.mipmap.btn_radio_btn_nor);
                adviceType = ADVICE;
            }
        });
        layoutAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAsk.setImageResource(R.mipmap.btn_radio_btn_sel);
                ivAdvice.setImageResource(R.mipmap.btn_radio_btn_nor);
                ivComplain.setImageResource(R.mipmap.btn_radio_btn_nor);
                adviceType = ASK;
            }
        });
        layoutComplaink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivComplain.setImageResource(R.mipmap.btn_radio_btn_sel);
                ivAdvice.setImageResource(R.mipmap.btn_radio_btn_nor);
                ivAsk.setImageResource(R.mipmap.btn_radio_btn_nor);
                adviceType = COMPLAIN;
            }
        });
    }

    @OnClick({R.id.tv_send_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_message:
                // Checks run in order and stop at the first failure: an empty email turns the hint
                // red, while a malformed email or text under 30 units shows a toast; 30 units is
                // e.g. 15 Chinese characters or 30 ASCII letters.
                if (TextUtils.isEmpty(edtEmail.getText().toString())) {
                    edtEmail.setHintTextColor(Color.RED);
                } else if (!ValidateUtil.isEmail(edtEmail.getText().toString())) {
                    ToastUtils.showToast(getString(R.string.str_adviceactivity_emial_error));
                } else if (calculateLength(edtAdvice.getText().toString()) < 30) {
                    ToastUtils.showToast(getString(R.string.str_adviceactivity_advice_less));
                } else {
                    gainData();
                }
                break;
        }
    }

    private void gainData() {
        // The dialog is created on the first submit and reused after that.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage("正在提交...");
        loadingDialog.show();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits five seconds off the UI thread, then decides on the UI thread from
                    // network state alone: with an active network it toasts success and closes the
                    // screen; otherwise it toasts failure and the user stays.
                    Thread.sleep(5000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PublicUtil.isNetActive(context)){
                                loadingDialog.dismiss();
                                ToastUtils.showToast("提交成功");
                                finish();
                            }else {
                                loadingDialog.dismiss();
                                ToastUtils.showToast("提交失败");
                            }
                        }
                    });
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    LogUtils.debug("Tag",e.toString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is 0, so a cancelled return or one without data is ignored.
        if (resultCode == 0 || data == null) return;
        if (MeConstant.TO_EDIT_PHOTOSELECTOR == requestCode) {
            String url = data.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                // Inserted at size() - 1 so the add tile stays last; e.g. [pic, add] becomes [pic,
                // new, add].
                bitmaps.add(bitmaps.size() - 1, PublicUtil.getLoacalBitmap(url));
                adapter.update(bitmaps);
            }
        }
    }
}
