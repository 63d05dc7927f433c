/*
 * Sets up a Hibernate-backed listing service over application installation task entities. The
 * constructor gives the base class ApplicationInstallationTaskEntity as both classes, its
 * propertyIds and a default order by "id", so all listing behaviour comes from the base class.
 * initialized() writes a debug line and relies on the logService field that the constructor sets.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;

import java.util.Arrays;
import java.util.List;

import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class ApplicationInstallationTaskListingServiceImpl extends
        HibernateListingService<ApplicationInstallationTaskEntity> {

    private LogService logService;

    /**
     * Static, so all instances share one list, and as a fixed-size Arrays.asList view it cannot
     * grow or shrink.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays
            .asList(new ListingOrder[] { new ListingOrder("id", true) });

    public ApplicationInstallationTaskListingServiceImpl(
            SessionFactory sessionFactory_p,
            LogService logService_p,
            PlatformTransactionManager platformTransactionManager_p) {
        // The base class receives the entity class twice, the literal flag true, a fixed name
        // string and this class's name; how it uses each is decided there, and this class adds no
        // logic of its own.
        super(logService_p,
                sessionFactory_p,
                platformTransactionManager_p,
                ApplicationInstallationTaskEntity.class,
                true,
                ApplicationInstallationTaskEntity.class,
                ApplicationInstallationTaskEntity.propertyIds,
                "Samsung.UniThru",
                ApplicationInstallationTaskListingServiceImpl.class.getName(),
                defaultListingOrder);
        // Set only after super() completes, so the base constructor cannot see this field.
        this.logService = logService_p;
    }

    public void initialized() {
        logService.log(LogService.LOG_DEBUG,
                "ApplicationInstallationTaskListingServiceImpl(initialized)");
    }
}
