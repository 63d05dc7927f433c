package com.samsung.solution.app.devicemgt.central.dao.listing;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The listing of the devices' aggregates (020's DeviceAggregate), joined by 075's listing manager to
 * the devices' listing. A device has no aggregate until its status or connection is first reported,
 * so the join is an outer one: the device lists keep such a device (its aggregate's properties
 * null), and the status widgets leave it out by their own restriction (status not null).
 */
public class DeviceAggregateListingService extends HibernateListingService<DeviceAggregate> {

    public DeviceAggregateListingService(LogService logService, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager, Class<?> resourceClass, boolean primary,
            Class<?> resourceEntityClass, Collection<IProperty<?>> supportedProperties, String providerId,
            String serviceId, List<ListingOrder> defaultListingOrder) {
        super(logService, sessionFactory, platformTransactionManager, resourceClass, primary, resourceEntityClass,
                supportedProperties, providerId, serviceId, defaultListingOrder);
    }

    @Override
    public JoinType getJoinType() {
        return JoinType.LEFT_OUTER_JOIN;
    }
}
