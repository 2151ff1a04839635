/*
 * Adds nothing to BaseEntity, so a response of this type carries only BaseEntity's content.
 * Unknown JSON keys are skipped on read.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ihuaweibase.http.bean.BaseEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AddCollectionEntity extends BaseEntity implements Serializable {

}
