/*
 * Plain error object, not a Throwable; toString returns the constructor's message, possibly null.
 */
package com.huawei.ihuaweibase.common.login.linkedin.platform.errors;

/**
 * 跳转 LinkedIn 客户端的错误
 */
public class LIDeepLinkError {
    private String message;

    public LIDeepLinkError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
