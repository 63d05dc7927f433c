/*
 * Lists driver file records through the platform's Hibernate-backed listing base class. The
 * constructor hands the injected session factory, log service and transaction manager to the base
 * class, along with the entity class, its property ids and a default ordering. After construction,
 * initialized writes a debug entry to the log service.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;

import java.util.Arrays;
import java.util.List;

import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Listing service typed to driver file info.
 */
public class DriverFileManagerListingServiceImpl extends
        HibernateListingService<IDriverFileInfo> {

    private LogService logService;

    /**
     * Built once and shared by every instance; it orders on the id property. Arrays.asList returns
     * a fixed-size list, so entries cannot be added to or removed from it.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays
            .asList(new ListingOrder[] { new ListingOrder("id", true) });

    public DriverFileManagerListingServiceImpl(SessionFactory sessionFactory_p,
                                               LogService logService_p,
                                               PlatformTransactionManager platformTransactionManager_p) {
        // Both class arguments and the property ids come from DriverFileInfo. Keep these in step
        // with the base class's expectations when changing either.
        super(logService_p,
                sessionFactory_p,
                platformTransactionManager_p,
                DriverFileInfo.class,
                true,
                DriverFileInfo.class,
                DriverFileInfo.propertyIds,
                "Samsung.UniThru",
                DriverFileManagerListingServiceImpl.class.getName(),
                defaultListingOrder);

        // Kept here as well because initialized logs through this field directly.
        this.logService = logService_p;
    }

    public void initialized() {
        logService.log(LogService.LOG_DEBUG,
                "DriverFileManagerListingServiceImpl(initialized)");
    }
}
