/*
 * Sets up a Hibernate-backed listing service for JlmDevice records that reads and returns the same
 * type, exposing only the properties JlmDevice declares as supported and sorting by foreign
 * resource id unless the caller asks otherwise; native joins are disabled.
 */
package com.samsung.solution.app.joblogmgt.central.dao.device.listing;

import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmDevice;

import java.util.Arrays;
import java.util.List;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class JlmDeviceListingService extends HibernateListingService<JlmDevice> {

	/**
	 * Orders by the foreign resource id rather than the resource id used by the joined device
	 * listing.
	 */
	private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Arrays
			.asList(new ListingOrder(
					IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(),
					true));

	public JlmDeviceListingService(LogService logService,
			SessionFactory sessionFactory,
			PlatformTransactionManager transactionManager) {
		super(logService, sessionFactory, transactionManager, JlmDevice.class,
				true, JlmDevice.class, JlmDevice.supportedProperties,
				"Samsung.UniThru", JlmDeviceListingService.class.getName(),
				DEFAULT_LISTING_ORDER);
	}

	@Override
	public boolean isNativeJoinEnabled() {
		return false;
	}
}
