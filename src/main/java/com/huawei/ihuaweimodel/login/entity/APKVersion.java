/*
 * Update details from JSON: the version name, change notes and package address, all as strings,
 * with unknown fields skipped.
 */
package com.huawei.ihuaweimodel.login.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class APKVersion implements Serializable {
    /**
     * Kept as text; nothing here compares it with the installed version.
     */
    private String versionName;
    private String content; //更新内容
    private String downloadserver; //安装包地址

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadserver() {
        return downloadserver;
    }
}
