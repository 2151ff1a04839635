package com.huawei.ihuaweimodel.me.entity;

import com.huawei.ihuaweimodel.login.entity.RegisterEntity;

/**
 * 账号查询结果: ackCode, uid
 */
public class UniportInfo extends RegisterEntity {
}
