/*
 * Response wrapper pairing one LoginData with a list of MaskData. Unknown JSON keys are skipped
 * when read, and null or empty fields are left out when written.
 */
package com.huawei.ihuaweimodel.login.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class GetUserKeyEntity implements Serializable {
    private LoginData loginData;
    private List<MaskData> maskData;

    public LoginData getLoginData() {
        return loginData;
    }

    public List<MaskData> getMaskData() {
        return maskData;
    }
}
