// Stand-in for the MJet platform class com.huawei.mjet.widget.dialog.IDialogContext.
package com.huawei.mjet.widget.dialog;

/**
 * A context (activity) that makes MJet dialogs.
 */
public interface IDialogContext {
    DialogFactory getDialogFactory();
}
