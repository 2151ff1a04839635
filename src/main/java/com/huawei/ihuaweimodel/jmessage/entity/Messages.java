/*
 * Response wrapper extending BaseEntity that reads the JSON data array into a list of
 * ReplyMessage. getMmessages returns that list as stored, which is null when the data key was
 * absent.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ihuaweibase.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Messages extends BaseEntity implements Serializable {
	@JsonProperty("data")
	private List<ReplyMessage> mMessages;
	public List<ReplyMessage> getMmessages() {
		return mMessages;
	}


}
