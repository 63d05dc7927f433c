package com.samsung.solution.app.devicemgt.central.dao.slamgt;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.reportimpl.AggregateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The listing of an SLA rate's daily rows (019's OperationRateResource, SupplyProvisionRateResource: per day,
 * device and group, aggregated by 088 from 017's slamgt facts), joined by 075's listing manager to the devices'
 * listing as 017's operation and supply provision rate reports ask it: the rows a report's restrictions (group,
 * period) select are summed per device (105's AggregateListingService), so a device has one row of its troubles
 * over the period.
 */
public class SlaRateListingService<S extends IForeignResource> extends AggregateListingService<IDevice, S> {

    public SlaRateListingService(Class<S> rateClass, Collection<IProperty<?>> supportedProperties,
            Collection<IProperty<?>> sumProperties, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager, LogService logService) {
        super(IDevice.class, rateClass, IForeignResource.IForeignResourcePropertyIds.ForeignResourceId, supportedProperties,
                sumProperties, null, null, rateClass.getName(), sessionFactory, platformTransactionManager, logService);
    }
}
