/*
 * Sets up a Hibernate-backed listing service over driver installation task entities, in the same
 * way as the application task listing. The constructor passes the base class
 * DriverInstallationTaskEntity as both classes, its propertyIds, a default order by "id" and this
 * class's name. initialized() only logs at debug level, using the logService stored by the
 * constructor.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;

import java.util.Arrays;
import java.util.List;

import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DriverInstallationTaskListingServiceImpl extends HibernateListingService<DriverInstallationTaskEntity> {


    private LogService logService;

    /**
     * A static, fixed-size list holding one ordering on "id" with the flag true; every instance
     * hands the same list to its base class.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays
            .asList(new ListingOrder[] { new ListingOrder("id", true) });

    public DriverInstallationTaskListingServiceImpl(
            SessionFactory sessionFactory_p,
            LogService logService_p,
            PlatformTransactionManager platformTransactionManager_p) {
        super(logService_p,
                sessionFactory_p,
                platformTransactionManager_p,
                DriverInstallationTaskEntity.class,
                true,
                DriverInstallationTaskEntity.class,
                DriverInstallationTaskEntity.propertyIds,
                "Samsung.UniThru",
                DriverInstallationTaskListingServiceImpl.class.getName(),
                defaultListingOrder);
        // Assigned after super() returns; the base constructor gets the log service through its
        // own parameter.
        this.logService = logService_p;
    }

    /**
     * Writes one debug entry; it throws a NullPointerException only if the constructor received a
     * null log service.
     */
    public void initialized() {
        logService.log(LogService.LOG_DEBUG,
                "ApplicationInstallationTaskListingServiceImpl(initialized)");
    }
}
