package com.huawei.ihuaweibase.common.login.linkedin.platform.errors;

/**
 * LinkedIn 授权的错误
 */
public class LIAuthError {
}
