/*
 * Checked exception that carries only a message text.
 */
package com.huawei.ihuaweibase.common.login.linkedin.platform.errors;

/**
 * LinkedIn REST 接口调用的错误
 */
public class LIApiError extends Exception {
    public LIApiError(String message) {
        super(message);
    }
}
