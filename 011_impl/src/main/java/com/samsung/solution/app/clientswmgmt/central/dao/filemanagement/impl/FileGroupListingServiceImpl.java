/*
 * Listing service over file groups, built on HibernateListingService with IFileGroup as both the
 * queried type and the result type, together with its property ids and a default order on the id
 * property. FileGroupDaoImpl.getListingService creates one per call, and addNewFileGroup uses it
 * to run its criteria query.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;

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
public class FileGroupListingServiceImpl extends HibernateListingService<IFileGroup>{
	
	private LogService logService;
	

	/**
	 * One list shared by all instances and passed to the base class as the default order.
	 */
	private static final List<ListingOrder> defaultListingOrder = Arrays.asList(
					new ListingOrder( "id", true ));    
	
	
	public FileGroupListingServiceImpl(SessionFactory sessionFactory_p, LogService logService_p,
			PlatformTransactionManager platformTransactionManager_p) {
		super(logService_p, sessionFactory_p, platformTransactionManager_p, IFileGroup.class, true, 
				IFileGroup.class, IFileGroup.propertyIds,"Samsung.UniThru", FileGroupListingServiceImpl.class.getName(), defaultListingOrder);
		this.logService = logService_p;
		
	}
	
	
	public void initialized(){
		
		logService.log( LogService.LOG_DEBUG , "FileGroupListingServiceImpl(initialized)");
	}

}
