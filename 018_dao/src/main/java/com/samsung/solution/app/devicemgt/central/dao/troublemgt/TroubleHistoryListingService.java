package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.reportimpl.AggregateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The listing of a trouble report's daily rows (019's DeviceTroubleStatusHistoryResource,
 * DeviceTroubleHistoryResource, DeviceAvailabilityResource: per day, device and group, aggregated by 088 from 017's
 * troublemgt/aggregator facts), joined by 075's listing manager to the devices' listing as 017's trouble status,
 * most frequent trouble and availability reports ask it (and the supplies reports' SupplyForecastDetailsResource,
 * SupplyLifecycleResource): the rows a report's restrictions (group, period) select are summed per device (the
 * longest times, the last expected replacement their maximum), keyed by the row's device property.
 */
public class TroubleHistoryListingService<S extends IForeignResource> extends AggregateListingService<IDevice, S> {

    public TroubleHistoryListingService(Class<S> historyClass, IProperty<?> deviceProperty,
            Collection<IProperty<?>> supportedProperties, Collection<IProperty<?>> sumProperties,
            Collection<IProperty<?>> maxProperties, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager, LogService logService) {
        super(IDevice.class, historyClass, deviceProperty, supportedProperties, sumProperties, null, maxProperties,
                historyClass.getName(), sessionFactory, platformTransactionManager, logService);
    }
}
