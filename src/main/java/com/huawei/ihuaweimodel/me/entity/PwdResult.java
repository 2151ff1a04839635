package com.huawei.ihuaweimodel.me.entity;

import com.huawei.ihuaweimodel.login.entity.RegisterEntity;

/**
 * 修改密码结果: ackCode, message
 */
public class PwdResult extends RegisterEntity {
}
