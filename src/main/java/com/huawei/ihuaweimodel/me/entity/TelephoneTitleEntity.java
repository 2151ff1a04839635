package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.ihuaweimodel.login.entity.Country;

/**
 * 电话区号, 与 Country 同形 (nameCN, nameEN, countryCode ...)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TelephoneTitleEntity extends Country {
}
