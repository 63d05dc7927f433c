package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.util.List;

import net.obsalio.solutionplatform.transaction.utils.AfterCleanupTransactionSynchronization;

import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * This enhancement allows to
 * <li>register object that implements AfterCleanupTransactionSynchronization
 * which's afterCommitAndCleanup method will be called after transaction
 * completion and cleanup so it does not need to care about transaction cleanup
 * <li>enhancement of the PlatformTransactionManager to store working
 * SessionFactory (so alternate session factory can be later used for revisions)
 * 
 *
 */
public class AfterCleanupProcessingHibernateTransactionManager extends HibernateTransactionManager {
	private static final long serialVersionUID = -8331264781087035193L;

	/**
	 * Holds the session factory bound for the transaction running on this thread, so
	 * getSessionFactory returns it instead of the configured default while a transaction is
	 * active.
	 */
	private static final ThreadLocal<SessionFactory> currentSessionFactoryHolder = new ThreadLocal<SessionFactory>();
	
	@Override
	public SessionFactory getSessionFactory() {
		SessionFactory currentSessionFactory = currentSessionFactoryHolder.get();
		if(currentSessionFactory!= null) {
			return currentSessionFactory;			
		} else {
			return super.getSessionFactory();			
		}
	}
	
	@Override
	protected void doBegin(Object transaction, TransactionDefinition definition) {
		super.doBegin(transaction, definition);
		// Captured after super.doBegin because the session factory is bound as a resource only by
		// then; null if none is bound.
		currentSessionFactoryHolder.set(getBoundSessionFactory());
	}
	
	@Override
	protected void doCleanupAfterCompletion(Object transaction) {
		super.doCleanupAfterCompletion(transaction);
		// Cleared before running the callbacks, so they see the default session factory again.
		currentSessionFactoryHolder.remove();
		// Callbacks run only after the superclass cleanup has finished; unbinding makes them run
		// at most once per transaction.
		List<AfterCleanupTransactionSynchronization> postCleanupSynchronizations =  
				(List<AfterCleanupTransactionSynchronization>) TransactionSynchronizationManager.unbindResourceIfPossible( AfterCleanupTransactionSynchronization.class );
		
		if(postCleanupSynchronizations!=null) {
			for(AfterCleanupTransactionSynchronization ts: postCleanupSynchronizations) {
				ts.afterCommitAndCleanup();
			}
		}
	}
	
	/**
	 * Returns the first SessionFactory key in the thread's resource map, or null if there is none.
	 */
	private SessionFactory getBoundSessionFactory() {
		
		for(Object resource: TransactionSynchronizationManager.getResourceMap().keySet()) {
			if(resource instanceof SessionFactory) {
				return (SessionFactory) resource;
			}
		}
		return null;
	}
}
