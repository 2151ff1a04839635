/*
 * Each instance takes the next value of a static AtomicInteger, so ids stay distinct across
 * threads; data and status start as null and 0 until set.
 */
package com.huawei.ihuaweibase.http.bean;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一次请求的句柄: id 用于在 ResultCallback 中对应请求, data 为解析后的结果, status 为服务器状态(99 = 无数据).
 */
public class Feature<T> {
	/**
	 * Starts at 1, so the first request gets id 1 and the next gets 2.
	 */
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	private final int id;
	private T data;
	private int status;

	public Feature() {
		id = NEXT_ID.getAndIncrement();
	}

	public int getId() {
		return id;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
