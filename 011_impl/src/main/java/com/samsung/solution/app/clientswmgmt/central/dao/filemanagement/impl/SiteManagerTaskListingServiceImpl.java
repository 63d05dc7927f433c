/*
 * Listing service over site manager installation tasks, set up the same way as the file group
 * listing service. It builds on HibernateListingService with SiteManagerInstallationTaskEntity as
 * both the queried type and the result type, together with its property ids and a default order on
 * the id property. Each instance keeps the log service only for initialized().
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskEntity;

import java.util.Arrays;
import java.util.List;

import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * This class is used to create listing service IMPL object.
 * 
 */
public class SiteManagerTaskListingServiceImpl extends HibernateListingService<SiteManagerInstallationTaskEntity>{
	
	private LogService logService;
	

	/**
	 * One list shared by all instances and handed to the base class as the default order.
	 */
	private static final List<ListingOrder> defaultListingOrder = Arrays.asList(
					new ListingOrder( "id", true ));    
	
	
	public SiteManagerTaskListingServiceImpl(SessionFactory sessionFactory_p, LogService logService_p,
			PlatformTransactionManager platformTransactionManager_p) {
		super(logService_p, sessionFactory_p, platformTransactionManager_p, SiteManagerInstallationTaskEntity.class, true, 
				SiteManagerInstallationTaskEntity.class, SiteManagerInstallationTaskEntity.propertyIds,"Samsung.UniThru", SiteManagerTaskListingServiceImpl.class.getName(), defaultListingOrder);
		this.logService = logService_p;
		
	}
	
	
	/**
	 * Logs at debug level only; logService comes from the constructor.
	 */
	public void initialized(){
		
		logService.log( LogService.LOG_DEBUG , "SiteManagerTaskListingServiceImpl(initialized)");
	}

}
