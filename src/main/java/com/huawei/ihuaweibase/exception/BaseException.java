/*
 * Checked exception built from either a message or a wrapped cause, which getCause then returns.
 */
package com.huawei.ihuaweibase.exception;

/**
 * 基础库的受检异常.
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public BaseException(String detailMessage) {
		super(detailMessage);
	}

	public BaseException(Throwable throwable) {
		super(throwable);
	}
}
