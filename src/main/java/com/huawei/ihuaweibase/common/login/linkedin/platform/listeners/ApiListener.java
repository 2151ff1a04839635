package com.huawei.ihuaweibase.common.login.linkedin.platform.listeners;

import com.huawei.ihuaweibase.common.login.linkedin.platform.errors.LIApiError;

/**
 * Performs specified operations based on a synchronous or asynchronous response from the LinkedIn® REST API.
 * You can perform a different operation based on whether or not the API call was successful.
 *
 */
public interface ApiListener {

    /**
     * Executes when a REST API call is successful.
     *
     * @param result Represents the LinkedIn REST API data.
     */
    void onApiSuccess(ApiResponse result);

    /**
     * Executes when an error occurs in the REST API.
     *
     * @param error Represents error information such as the HTTP status, timestamp, unique request ID
     * (used to track LinkedIn REST API issues), and the error body.
     */
    void onApiError(LIApiError error);
}
