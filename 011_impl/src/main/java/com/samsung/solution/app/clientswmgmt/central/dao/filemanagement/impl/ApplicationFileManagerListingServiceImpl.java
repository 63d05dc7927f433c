/*
 * Sets up a Hibernate-backed listing service over stored application file records, with results
 * typed as IApplicationFileInfo. The constructor passes the session factory, transaction manager
 * and log service to the base class, together with ApplicationFileInfo as both classes, its
 * propertyIds and a fixed default order. All query behaviour comes from the base class.
 * initialized() only writes a debug line, using the log service kept by the constructor.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.ApplicationFileInfo;

import java.util.Arrays;
import java.util.List;

import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class ApplicationFileManagerListingServiceImpl extends
        HibernateListingService<IApplicationFileInfo> {

    /**
     * Kept here so initialized() can log, and assigned only in the constructor.
     */
    private LogService logService;

    /**
     * A single default ordering on property "id" with the flag true, shared by every instance
     * because it is static; Arrays.asList returns a fixed-size list, so adding or removing entries
     * throws.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays
            .asList(new ListingOrder[] { new ListingOrder("id", true) });

    public ApplicationFileManagerListingServiceImpl(SessionFactory sessionFactory_p,
            LogService logService_p,
            PlatformTransactionManager platformTransactionManager_p) {
        super(logService_p,
                sessionFactory_p,
                platformTransactionManager_p,
                ApplicationFileInfo.class,
                true,
                ApplicationFileInfo.class,
                ApplicationFileInfo.propertyIds,
                "Samsung.UniThru",
                ApplicationFileManagerListingServiceImpl.class.getName(),
                defaultListingOrder);

        // Assigned after super() returns, so this field is still null while the base constructor
        // runs.
        this.logService = logService_p;
    }

    public void initialized() {
        logService.log(LogService.LOG_DEBUG,
                "ApplicationFileManagerListingServiceImpl(initialized)");
    }
}
