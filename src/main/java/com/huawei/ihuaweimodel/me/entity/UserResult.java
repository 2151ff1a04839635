package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.ihuaweibase.http.bean.ResultForJob;

/**
 * data 为字符串的结果 (如问卷id)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserResult extends ResultForJob<String> {
}
