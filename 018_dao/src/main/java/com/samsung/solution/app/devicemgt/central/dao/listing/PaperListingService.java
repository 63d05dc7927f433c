package com.samsung.solution.app.devicemgt.central.dao.listing;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The paper settings of the managed domains (020's PaperSize, several a domain, and PaperRatio, one a domain), joined
 * by 075's listing manager to the domains' listing by their foreign resource id (the domain's id). The domains'
 * mapping (043) has no association to them, so the join is made in memory, not natively.
 */
public class PaperListingService extends HibernateListingService<IManagedDomain> {

    public PaperListingService(LogService logService, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager, Class<?> resourceEntityClass,
            Collection<IProperty<?>> supportedProperties, DataModelEnum dataModel) {
        super(logService, sessionFactory, platformTransactionManager, IManagedDomain.class, false, resourceEntityClass,
                supportedProperties, "Samsung.UniThru", resourceEntityClass.getName(), null);
        this.dataModel = dataModel;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        return false;
    }
}
