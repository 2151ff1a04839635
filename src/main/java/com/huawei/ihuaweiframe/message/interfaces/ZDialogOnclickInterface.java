/*
 * Callbacks for a dialog's left button, right button and dismissal.
 */
package com.huawei.ihuaweiframe.message.interfaces;

public interface ZDialogOnclickInterface {
    void leftOnclick();

    void rightOnclick();

    void zDismiss();
}
