// Stand-in for the MJet platform's dialog factory (returned by IDialogContext.getDialogFactory).
package com.huawei.mjet.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.mjet.R;

/**
 * Makes the MJet dialog (layout mjet_basedialog).
 */
public class DialogFactory {

    public IDialog createMJetDialog(Context context) {
        return new MJetDialog(context);
    }

    static class MJetDialog extends Dialog implements IDialog {
        MJetDialog(Context context) {
            super(context);
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            setContentView(R.layout.mjet_basedialog);
        }

        @Override
        public void setTitleText(String title) {
            ((TextView) findViewById(R.id.mjet_dialog_title_text)).setText(title);
        }

        @Override
        public void setBodyText(String body) {
            ((TextView) findViewById(R.id.mjet_dialog_body_text)).setText(body);
        }

        @Override
        public void setBottomVisibility(int visibility) {
            findViewById(R.id.mjet_dialog_bottom).setVisibility(visibility);
        }

        @Override
        public void setLeftButton(String text, DialogInterface.OnClickListener listener) {
            bind(R.id.mjet_dialog_left_button, text, listener, 1);
        }

        @Override
        public void setMiddleButton(String text, DialogInterface.OnClickListener listener) {
            bind(R.id.mjet_dialog_middle_button, text, listener, 2);
        }

        @Override
        public void setRightButton(String text, DialogInterface.OnClickListener listener) {
            bind(R.id.mjet_dialog_right_button, text, listener, 3);
        }

        private void bind(int id, String text, final DialogInterface.OnClickListener listener, final int which) {
            Button button = (Button) findViewById(id);
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(MJetDialog.this, which);
                    } else {
                        dismiss();
                    }
                }
            });
        }
    }
}
