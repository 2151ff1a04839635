/*
 * Builds the dialog with the send_dialog style and the dialog_address layout; setAddressText fills
 * address_text.
 */
package com.huawei.ihuaweiframe.chance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

/**
 * 显示过长的工作地点、学历要求的完整内容，点击任意处关闭
 */
public class AddressDialog extends Dialog {

    private TextView tvAddress;

    public AddressDialog(Context context) {
        super(context, R.style.send_dialog);
        setContentView(R.layout.dialog_address);
        // Covers taps outside the window; the layout listener below covers taps inside it, so both
        // dismiss the dialog.
        setCanceledOnTouchOutside(true);
        tvAddress = (TextView) findViewById(R.id.address_text);
        findViewById(R.id.address_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setAddressText(String text) {
        tvAddress.setText(text);
    }
}
