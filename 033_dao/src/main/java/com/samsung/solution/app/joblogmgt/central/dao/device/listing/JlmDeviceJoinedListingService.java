/*
 * Configures a Hibernate-backed listing service that lists IDevice resources through joined
 * JlmJoinedDevice rows, limited to the properties that class declares as supported. Results are
 * sorted on the resource id unless the caller asks otherwise, the data model is switched to
 * one-to-many once the base class is built, and native joins are turned off.
 */
package com.samsung.solution.app.joblogmgt.central.dao.device.listing;

import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmJoinedDevice;

import java.util.Arrays;
import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class JlmDeviceJoinedListingService extends HibernateListingService<IDevice> {
    /**
     * Default sort used when a caller gives none: a single order on the generic resource id.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Arrays.asList(new ListingOrder(IResource
        .IResourcePropertyIds.ResourceId.getId(), true));

    public JlmDeviceJoinedListingService(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager
        transactionManager) {
        super(logService, sessionFactory, transactionManager, IDevice.class, false, JlmJoinedDevice.class, JlmJoinedDevice
                .supportedProperties, "Samsung.UniThru", JlmDeviceJoinedListingService.class.getName(),
                DEFAULT_LISTING_ORDER);
        this.dataModel = DataModelEnum.OneToMany;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        return false;
    }
}
