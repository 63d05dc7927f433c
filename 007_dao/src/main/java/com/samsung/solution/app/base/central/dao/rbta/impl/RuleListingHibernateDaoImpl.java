/*
 * Listing DAO for rules: it plugs the IRule interface and its Rule mapped entity into the
 * association-aware listing service, with IRule's property ids as the supported properties.
 */
package com.samsung.solution.app.base.central.dao.rbta.impl;

import com.samsung.solution.app.base.central.localapi.rbta.Rule;

import java.util.Arrays;
import java.util.List;

import net.obsalio.listing.ListingOrder;
import net.obsalio.rbta.IRule;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class RuleListingHibernateDaoImpl extends HibernateListingServiceWithAssociations<IRule> {
    /**
     * When the caller gives no order, results are sorted by resource id ascending.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays.asList(new ListingOrder[]{new ListingOrder(IRule.IRulePropertyIds.ResourceId.getId(), true)});

	public RuleListingHibernateDaoImpl(LogService logService,
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager) {
		super(logService, sessionFactory, platformTransactionManager, IRule.class, true,
				Rule.class, IRule.IRulePropertyIds.propertyIds,
				"Samsung.UniThru", RuleListingHibernateDaoImpl.class.getName(), defaultListingOrder);		
	}

	/**
	 * Only writes a debug log entry marking that the DAO is ready.
	 */
	public void initialized() {
		logService.log(LogService.LOG_DEBUG, RuleListingHibernateDaoImpl.class.getSimpleName() + "(initialized)");		
	}
	
    @Override
    protected boolean isCacheable() {
    	return true;
    }

}
