package com.huawei.ihuaweibase.common.login.linkedin.platform.listeners;

import com.huawei.ihuaweibase.common.login.linkedin.platform.errors.LIDeepLinkError;

/**
 * Specifies operations to perform after a synchronous or asynchronous response from the LinkedIn App.
 */
public interface DeepLinkListener {

    /**
     * Executes when the control transfer to the LinkedIn app is successful.
     */
    void onDeepLinkSuccess();

    /**
     * Executes upon an error transferring control to the LinkedIn app.
     *
     * @param error Detailed error information when an error occurs.
     */
    void onDeepLinkError(LIDeepLinkError error);
}
