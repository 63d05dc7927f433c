package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.engine.SessionFactoryImplementor;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.SpringSessionContext;

/**
 * This class replaces the Spring managed session context. It returns the
 * current session of the session factory once that session factory has been set.
 */
public class UniThruSessionContext extends SpringSessionContext  
{	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Volatile, so a value written by setSessionFactory is seen by the unsynchronized loop check
	 * in currentSession.
	 */
	private static volatile SessionFactory sessionFactory = null;
	private static final Object lockObject = new Object();
	
	/**
	 * Sets the session factory and wakes up all threads waiting for it
	 * in currentSession.
	 * 
	 * @param sessionFactory_p The session factory instance consumed by this class
	 */
	static public void setSessionFactory(final SessionFactory sessionFactory_p)
	{
		// The field is written before notifyAll, so a woken waiter sees the new value when it
		// re-checks the loop condition.
		sessionFactory = sessionFactory_p;
		synchronized (lockObject)
		{
			lockObject.notifyAll();
		}	
	}
	
	/**
	 * Constructor
     * @param sessionFactoryImpl is the internal sessionFactory
	 */
	public UniThruSessionContext(SessionFactoryImplementor sessionFactoryImpl)
	{
		super(sessionFactoryImpl);
	}

	/**
	 * Returns the current session for this thread.
	 * @return Session
	 * @throws HibernateException in the case of an error creating a new session 
	 */
	@Override
	public Session currentSession() throws HibernateException 
    {
		/**
		 * a session may be requested before the session factory has been set
		 */
		try
		{
			/**
			 * block up to 10 seconds to get the session factory instance
			 */
			int retryCount = 0;	
			// At most 10 waits of up to 1000 ms each; if the factory is still null afterwards,
			// doGetSession is called with null.
			while(sessionFactory == null && retryCount < 10)
			{
		    	synchronized (lockObject)
				{
		    		try 
					{
		    			lockObject.wait(1000);
		    		} 
		    		catch (InterruptedException e) 
		    		{
		    			// Keep the interrupt status and stop waiting
		    			Thread.currentThread().interrupt();
		    			throw new HibernateException("Interrupted while waiting for the session factory", e);
					}
		    		// An early wake-up still counts as a try, so the total wait stays
		    		// bounded at ten passes.
		    		retryCount++;
				}	
			}
			return (Session)SessionFactoryUtils.doGetSession(sessionFactory, false);
		 }
		 catch (IllegalStateException ex) 
		 {
		     // Spring signals a missing session with IllegalStateException; it is rethrown as a
		     // HibernateException, keeping only the message.
		     throw new HibernateException(ex.getMessage());
		 }
     }	

}
