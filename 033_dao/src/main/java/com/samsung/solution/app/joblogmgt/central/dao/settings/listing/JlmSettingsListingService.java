/*
 * Sets up a Hibernate listing over JoblogInfo records, using the same fixed arguments as the
 * job-log listing except that null is passed as the default order. Native joins are turned off.
 * The injected log service is also kept here so that initialized can write a debug message.
 */
package com.samsung.solution.app.joblogmgt.central.dao.settings.listing;

import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JoblogInfo;

import java.util.Arrays;
import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class JlmSettingsListingService extends HibernateListingService<JoblogInfo>
{
	private LogService logService;
	private static final List<ListingOrder> defaultListingOrder = 
			Arrays.asList(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true));
	
	public JlmSettingsListingService(
			LogService logService,
			SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager)
		
		{
			super(logService, sessionFactory, 
					platformTransactionManager, JoblogInfo.class,
					true, JoblogInfo.class, JoblogInfo.supportedProperties, "Samsung.UniThru", JlmSettingsListingService.class.getName(), null);
			
			// Kept in this class as well as passed to the superclass, because initialized logs
			// through it.
			this.logService = logService;
		}
	
		@Override
		public boolean isNativeJoinEnabled() {
			return false;
		}
		
		public void initialized() {
			// Logged at debug level only, so the message appears only when debug logging is
			// enabled.
			logService.log(LogService.LOG_DEBUG, "NjaSettingsListingService(initialized)");
		}
}
