/*
 * Keeps one shared ThreadPoolExecutor, created eagerly with the class. Its fixed pool of twice the
 * processor count takes tasks from a PriorityBlockingQueue ordered by RunnableComparator, and
 * rejected tasks run on the thread that submitted them.
 */
package com.velvora.easyofflinelib.service;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
	public int cpuCount = Runtime.getRuntime().availableProcessors();
	private ThreadPoolExecutor executor;
	private PriorityBlockingQueue<Runnable> taskQueue;

	private static ThreadPoolManager instance = new ThreadPoolManager();
	
	private ThreadPoolManager() {
	    Comparator<Runnable> comparator = new RunnableComparator(this);
	    taskQueue = new PriorityBlockingQueue<Runnable>(
	    		cpuCount * 100, comparator);
	    // With 4 processors this gives 8 core and 8 maximum threads, and an initial queue capacity
	    // of 400.
	    executor = new ThreadPoolExecutor(cpuCount * 2, cpuCount * 2,
	    		8, TimeUnit.SECONDS, taskQueue,
	    		new ThreadPoolExecutor.CallerRunsPolicy());
	}
	
	public synchronized static ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
	    }
	    return instance;
	  }
}
