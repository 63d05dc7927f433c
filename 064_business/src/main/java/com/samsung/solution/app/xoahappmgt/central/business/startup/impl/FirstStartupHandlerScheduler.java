/*
 * Schedules one startup task to run once, after a fixed delay, when Spring finishes building this
 * bean; the constructor only stores the executor, task and delay.
 */
package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.InitializingBean;

/**
 * Interacts with the ScheduledThreadPoolExecutor base on configured delay
 * 
 * handles First startup workers
 */
public class FirstStartupHandlerScheduler implements InitializingBean {

	private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
	private Runnable runnable;
	private long delay;
	
	
	public FirstStartupHandlerScheduler(final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor,
			final Runnable runnable, final long delay) {
		super();
		this.scheduledThreadPoolExecutor = scheduledThreadPoolExecutor;
		this.runnable = runnable;
		this.delay = delay;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// The delay is read as seconds, so a value of 30 runs the task 30 seconds after bean
		// setup; the returned future is dropped.
		scheduledThreadPoolExecutor.schedule(runnable, delay, TimeUnit.SECONDS);
	}

}
