// Stand-in for the MJet platform class com.huawei.mjet.widget.dialog.IDialog.
package com.huawei.mjet.widget.dialog;

import android.content.DialogInterface;

/**
 * Dialog with a title, a body and up to three buttons (which = 1 left, 2 middle, 3 right).
 */
public interface IDialog {
    void show();

    void setTitleText(String title);

    void setBodyText(String body);

    void setBottomVisibility(int visibility);

    void setCancelable(boolean cancelable);

    void setCanceledOnTouchOutside(boolean cancel);

    void setLeftButton(String text, DialogInterface.OnClickListener listener);

    void setMiddleButton(String text, DialogInterface.OnClickListener listener);

    void setRightButton(String text, DialogInterface.OnClickListener listener);
}
