/*
 * Closes Hibernate session factories once none of their sessions remain open, holding back
 * factories that are still in use. addSessionFactory closes a factory at once when its
 * open-minus-closed session count is zero, and otherwise queues it. A background thread started by
 * the constructor rechecks the queue about every second and drops each factory it closes. After
 * stop, the thread closes every queued factory that is still open, whatever its session count.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;

public class DeferredSessionFactoryClose {
	private static final Logger logger = Logger.getLogger(DeferredSessionFactoryClose.class);
	
	private static final int SESSION_CHECK_SLEEP = 1000;
	
	private final List<SessionFactory> sessionFactoryList = Collections.synchronizedList(new LinkedList<SessionFactory>());

	private final Thread thread;
	
	/**
	 * Checked before each polling round; stop also interrupts the thread, which ends the loop from
	 * inside sleep.
	 */
	private boolean isStopped = false;
	
	public DeferredSessionFactoryClose() {
		this.thread =  new Thread( new Runnable() {
			@Override
			public void run() {
				while(!isStopped) {
					synchronized (sessionFactoryList) {
						Iterator<SessionFactory> it = sessionFactoryList.iterator();
						while(it.hasNext()) {
							if(checkAndCloseFactoryIfNeeded(it.next())) {
								it.remove();
							}
						}
					}
					
					try {
						Thread.sleep(SESSION_CHECK_SLEEP);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						break;
					}			
				}
				
				synchronized(sessionFactoryList) {
					Iterator<SessionFactory> it = sessionFactoryList.iterator();
					while(it.hasNext()) {
						SessionFactory sessionFactory = it.next();
						if(!sessionFactory.isClosed()) {
							try {
								sessionFactory.close();
							} catch (HibernateException e) {
								logger.info("Exception during session factory closing", e);
							}
						}
					}					
				}
			}
		});
		
		this.thread.start();
	}

	public void addSessionFactory(SessionFactory sessionFactory) {
		if(!checkAndCloseFactoryIfNeeded(sessionFactory)) {
			logger.warn("session factory closing is deferred");
			synchronized(sessionFactoryList) {
				sessionFactoryList.add(sessionFactory);
			}
		}
	}
	
	public void stop() {
		this.isStopped = true;
		this.thread.interrupt();
	}
	
	protected boolean checkAndCloseFactoryIfNeeded(SessionFactory sessionFactory) {	
		if(sessionFactory.isClosed()) {
			return true;
		}
		Statistics statistics = sessionFactory.getStatistics();
		// Derived from the statistics counters; for example, 5 opened and 3 closed leaves 2, so
		// the factory stays queued.
		long openSessionNum = statistics.getSessionOpenCount() - statistics.getSessionCloseCount();
        		
		if(openSessionNum == 0) {
			logger.warn("closing session factory.");
 			
			try {
				// A close that throws is logged and still reported as done, so the factory is
				// removed from the queue and never retried.
				sessionFactory.close();
			} catch (HibernateException e) {
				logger.info("Exception during session factory closing", e);
			}
			
			return true;
		}
		return false;		
	}
}
