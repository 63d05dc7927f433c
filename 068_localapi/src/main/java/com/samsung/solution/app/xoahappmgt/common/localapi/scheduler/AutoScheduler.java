/*
 * Runs a command repeatedly for the life of a Spring bean: scheduling starts in
 * afterPropertiesSet, and the executor is shut down in destroy.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.scheduler;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class AutoScheduler implements InitializingBean, DisposableBean
{

	public AutoScheduler(ScheduledThreadPoolExecutor executor, Runnable command, 
			 long initDelay, long period) 
	{
		scheduledThreadPoolExecutor = executor;
		this.command = command;
		this.initDelay = initDelay;
		this.period = period;
	}
	
	private long initDelay;
	private long period;
	
	private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
	private Runnable command;
	
	@Override
	public void afterPropertiesSet() throws Exception {
		// Both delays are taken as seconds; for example, initDelay 30 and period 300 first run the
		// command after 30 seconds and then every 5 minutes.
		scheduledThreadPoolExecutor.scheduleAtFixedRate(command, initDelay, period, TimeUnit.SECONDS);
	}

	@Override
	public void destroy() throws Exception {
		// Shuts down the whole supplied executor, including any other tasks it holds.
		scheduledThreadPoolExecutor.shutdownNow();
	}

}
