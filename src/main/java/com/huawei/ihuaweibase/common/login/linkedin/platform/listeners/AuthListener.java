package com.huawei.ihuaweibase.common.login.linkedin.platform.listeners;

import com.huawei.ihuaweibase.common.login.linkedin.platform.errors.LIAuthError;

/**
 * Performs specified operations based on a synchronous or asynchronous response from the authorization process
 * for the LinkedIn® platform.
 * Developers can perform a different operation based on whether or not the user has an account.
 * <p/>
 * This interface’s callback methods execute once the authorization tasks complete.
 * The LinkedIn Android application is dependent on the user's authorization response:
 * If the app user has a LinkedIn account, the app verifies credentials and prompts the user to allow
 * your app to access their data.
 * If the user doesn’t have a LinkedIn account, the app provides an option to register.
 *
 */
public interface AuthListener {

    /**
     * Executes once the app authorizes the user and provides an access token.
     */
    void onAuthSuccess();

    /**
     * Executes if an error occurs during the authorization process.
     *
     * @param error Represents error information such as relevant HTTP and REST error messages.
     */
    void onAuthError(LIAuthError error);
}
