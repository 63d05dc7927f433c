/*
 * Provides a Hibernate-backed listing of persisted active task rows, typed by IActiveTaskDao and
 * mapped to the ActiveTaskImpl entity class. All querying comes from the inherited listing
 * service; this class only supplies its configuration and a log hook.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskDao;

import java.util.Arrays;
import java.util.List;

import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class ActiveTaskDaoListingHibernateDaoImpl extends HibernateListingService<IActiveTaskDao>
{

    private LogService logService;
    
    /**
     * Listings with no explicit order fall back to sorting on the resourceId property.
     */
    private final static List<ListingOrder> defaultListingOrder = Arrays.asList(new ListingOrder("resourceId", true));

    public ActiveTaskDaoListingHibernateDaoImpl(SessionFactory sessionFactory_p, LogService logService_p,
        PlatformTransactionManager platformTransactionManager_p)

    {
        super(logService_p, sessionFactory_p, platformTransactionManager_p, IActiveTaskDao.class, true,
            ActiveTaskImpl.class, IActiveTaskDao.IActiveTaskDaoPropertyIds.propertyIds, "Samsung.UniThru",
            ActiveTaskDaoListingHibernateDaoImpl.class.getName(), defaultListingOrder);
        logService = logService_p;
    }

    /**
     * Only writes a debug message and changes no state.
     */
    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG, "ActiveTaskListingHibernateDaoImpl(initialized)");
    }
}
