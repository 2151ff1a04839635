/*
 * Unchecked exception for a failed check on input, such as BaseRequestEntity.getParams rejecting
 * arguments that don't match a URL's registered keys.
 */
package com.huawei.ihuaweibase.exception;

public class CheckException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CheckException() {
		super();
	}

	public CheckException(String detailMessage) {
		super(detailMessage);
	}

	public CheckException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public CheckException(Throwable throwable) {
		super(throwable);
	}
}
