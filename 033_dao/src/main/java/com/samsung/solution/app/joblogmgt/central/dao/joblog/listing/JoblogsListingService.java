/*
 * Configures a Hibernate-backed listing of JoblogInfo records. It hands fixed arguments to
 * HibernateListingService, sets a default sort on the resource id, and turns native joins off.
 */
package com.samsung.solution.app.joblogmgt.central.dao.joblog.listing;

import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JoblogInfo;

import java.util.Arrays;
import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class JoblogsListingService extends HibernateListingService<JoblogInfo>
{	
	/**
	 * Built once and shared by every instance of the class. It holds a single order on the
	 * resource id property, with the flag passed as true.
	 */
	private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Arrays.asList(new ListingOrder(
			IResource.IResourcePropertyIds.ResourceId.getId(), true));
	
	public JoblogsListingService(
			LogService logService, 
			SessionFactory sessionFactory, 
			PlatformTransactionManager platformTransactionManager)
	{
		// Only the three injected services vary between instances. The entity class, the supported
		// properties, the string key, this class's name and the default order are all fixed here.
		super(logService, sessionFactory, 
				platformTransactionManager, JoblogInfo.class,
				true, JoblogInfo.class, JoblogInfo.supportedProperties, "Samsung.UniThru", JoblogsListingService.class.getName(), DEFAULT_LISTING_ORDER);
	}
	
	@Override
	public boolean isNativeJoinEnabled() 
	{
		// This is always false, so the inherited listing logic treats native joins as disabled.
		return false;
	}	
	
}
