/*
 * Hands the one shared Hibernate SessionFactory to each requesting OSGi bundle, but first holds
 * the requesting thread until that bundle shows up in the processed-bundle set from
 * IDynamicSessionBundleInfo. A bundle that declares neither Hibernate-Contribution header gets the
 * factory after one check. Otherwise the loop re-checks the set after each wait on the shared lock
 * object. Each wait lasts at most 2 seconds, so a missed notify only delays the next check. After
 * about five minutes, or on interrupt, the loop stops and the factory is returned anyway.
 * ungetService only logs.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.util.Date;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.SessionFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

public class DynamicSessionFactoryServiceImpl implements ServiceFactory<SessionFactory> {

	private static final Logger logger = Logger
			.getLogger(DynamicSessionFactoryServiceImpl.class);

	/**
	 * Wait up to 5 minutes for the single SessionFactory to be processed for a bundle.
	 */
	private static final int    SINGLE_SESSION_FACTORY_WAIT_TIMEOUT_MILLIS			= 300000;

	/**
	 * Returned unchanged to every requesting bundle; when null, getService returns null at once
	 * without waiting.
	 */
	private final SessionFactory sessionFactory;
	/**
	 * Monitor shared with whatever code receives the same object; waits here return on its notify
	 * or after 2 seconds.
	 */
	private final Object newBundleNotifyLock;
	private final IDynamicSessionBundleInfo dynamicSessionBundleInfo;

	public DynamicSessionFactoryServiceImpl(
			SessionFactory sessionFactory,
			IDynamicSessionBundleInfo dynamicSessionBundleInfo,
			Object newBundleNotifyLock ) {
		this.sessionFactory = sessionFactory;
		this.dynamicSessionBundleInfo = dynamicSessionBundleInfo;
		this.newBundleNotifyLock = newBundleNotifyLock;
	}

	@Override
	public SessionFactory getService( Bundle bundle,
			ServiceRegistration<SessionFactory> serviceRegistration ) {
		if ( sessionFactory != null ) {
			waitForBundleProcessed( bundle );
		}

		return sessionFactory;
	}

	private void waitForBundleProcessed( Bundle bundle )
    {
        boolean bQuit = false;
        long bundleProcessStartTime = -1;
        long bundleProcessEndTime = -1;
        // Both headers are read once, before looping; the bundle counts as contributing if either
        // one is present.
        @SuppressWarnings ( "rawtypes" ) Object hibernateContributionHbm = bundle
                    .getHeaders().get( "Hibernate-Contribution-Hbm" );
        @SuppressWarnings ( "rawtypes" ) Object hibernateContribution = bundle.getHeaders()
                    .get( "Hibernate-Contribution" );
        while ( !bQuit )
        {
				// Proceed once the bundle has been processed, or at once if it contributes nothing to Hibernate.
				Set<Bundle> processedBundleSet = this.dynamicSessionBundleInfo.getSessionFactoryBundles();
				if ( processedBundleSet != null) {
						// A contributing bundle proceeds only once the reported set contains it,
						// checked afresh on each pass.
						if (processedBundleSet.contains( bundle ) || ( hibernateContribution == null && hibernateContributionHbm == null))
						{
								break;
						} else {
								logger.warn( bundle.getSymbolicName() + " wasn't processed yet. Waiting for the factory." );
						}
				} else {
						logger.error( "Processed bundle set is null. Unexpected situation when getting factory for " + bundle.getSymbolicName() );
				}
		// wait() must be called while holding this monitor, or it throws
		// IllegalMonitorStateException.
		synchronized ( this.newBundleNotifyLock )
        {
            try
            {
                this.newBundleNotifyLock.wait( 2000 );
                // The five-minute window starts after the first wait returns, not on entry. So the
                // loop can run about 302 seconds before it gives up.
                if ( bundleProcessStartTime == -1 )
                {
                    // first time in loop, set start time for the bundle
                    Date bundleProcessStartTimeDate = new Date();
                    bundleProcessStartTime = bundleProcessStartTimeDate
                            .getTime();
                    bundleProcessEndTime = bundleProcessStartTime + SINGLE_SESSION_FACTORY_WAIT_TIMEOUT_MILLIS;
                }
            }
            catch ( InterruptedException ie )
            {
                logger.error( "DynamicSessionFactoryServiceImpl(getService): InterruptedException.", ie);
                // Restore the interrupted status
                Thread.currentThread().interrupt();
                // Leaves the whole while loop, so getService still returns the factory even though
                // the bundle was never seen as processed.
                break;
            }
        }
        
        if ( bundleProcessEndTime != -1 )
        {
            // we have already been in a complete wait loop
            Date currentProcessingTimeDate = new Date();
            long currentProcessingTime = currentProcessingTimeDate.getTime();
            // Example: if the start is 1,000,000 ms, the end is 1,300,000. Only a check at
            // 1,300,001 or later quits, and the factory is still returned.
            if ( bundleProcessEndTime < currentProcessingTime )
            {
                bQuit = true;
                
                StringBuilder sb = new StringBuilder();
                sb.append( "DynamicSessionFactoryServiceImpl(getService) Bundle " );
                sb.append( bundle.getSymbolicName() );
                sb.append( " is not in processed list: \n" );
                if ( processedBundleSet != null )
                {
                    sb.append( " DynamicSessionFactoryServiceImpl(getService) processBundleSet is: \n");
                    for ( Bundle bundleIterator : processedBundleSet )
                    {
                        sb.append( "  " ).append(
                        		bundleIterator.getSymbolicName()
                        		).append( "\n" );
                    }
                }
                sb.append( " DynamicSessionFactoryServiceImpl(getService):----------------------------------\n" );
                
                logger.error( "DynamicSessionFactoryServiceImpl(getService) bundle: " + bundle.getSymbolicName() + 
                "" + " not found in processBundleSet.  startTime: " + bundleProcessStartTime +
                " endTime: " + bundleProcessEndTime + 
                " currentTime: " + currentProcessingTime );
                logger.error( sb.toString() );
            }
        }
    }

	}

	/**
	 * Nothing is closed or released, because the factory object is shared by all bundles.
	 */
	@Override
	public void ungetService( Bundle bundle,
			ServiceRegistration<SessionFactory> serviceRegistration,
			SessionFactory serviceObject ) {
		logger.info( "Unget service called by "
				+ bundle.getSymbolicName() );
	}

}
