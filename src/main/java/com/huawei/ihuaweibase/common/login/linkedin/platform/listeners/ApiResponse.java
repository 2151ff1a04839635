package com.huawei.ihuaweibase.common.login.linkedin.platform.listeners;

/**
 * LinkedIn REST 接口的应答
 */
public class ApiResponse {
}
