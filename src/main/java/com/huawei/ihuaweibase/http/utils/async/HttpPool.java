/*
 * Provides one process-wide thread pool on which network tasks such as HttpThread run. The
 * executor is set up with 5 core threads, a maximum of 10, a 15-second keep-alive and an unbounded
 * queue. instance and execute are the entry points for submitting work.
 */
package com.huawei.ihuaweibase.http.utils.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络执行池，提供并发执行网络任务的支持。 可以通过instance方法获取执行池实例。
 * 
 */
public final class  HttpPool {
	private HttpPool() {
		
	}
	/**
	 * 维持在线程池中的线程数
	 */
	private int corePoolSize = 5;
	/**
	 * 线程池允许创建的最大线程数
	 */
	private int maximumPoolSize = 10;
	/**
	 * 线程池中的线程持续存活时间
	 */
	private long keepAliveTime = 15000;
	/**
	 * keepAliveTime的单位
	 */
	private TimeUnit unit = TimeUnit.MILLISECONDS;
	/**
	 * 等待执行的任务队列
	 */
	private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
	/**
	 * Built from the fields above, which must stay declared before it because initializers run in
	 * textual order. With an unbounded queue, new threads start only below the 5 core threads, so
	 * a sixth concurrent task waits in the queue.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 
			keepAliveTime, unit, workQueue);
	
	private static HttpPool mHttpPool;
	/**
	 * synchronized so concurrent first calls still create a single pool.
	 */
	public synchronized static HttpPool instance() {
		if (mHttpPool == null) {
			mHttpPool = new HttpPool();
		}
		return mHttpPool;
	}
	/**
	 * 获取线程池执行器
	 * 
	 */
	public ThreadPoolExecutor getExecutor() { 
		// Returns the shared executor itself, so anything done to it, such as a shutdown, affects
		// every caller of the pool.
		return executor;
	}
	
	/**
	 * 运行线程任务
	 * 
	 * @param runnable 需要后台执行的任务
	 */
	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
