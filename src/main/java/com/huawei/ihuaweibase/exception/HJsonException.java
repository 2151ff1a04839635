/*
 * A JSONException subtype that takes only a message, so it can be caught apart from other
 * JSONException instances.
 */
package com.huawei.ihuaweibase.exception;

import org.json.JSONException;

public class HJsonException extends JSONException {

	private static final long serialVersionUID = 1L;

	public HJsonException(String detailMessage) {
		super(detailMessage);
	}
}
