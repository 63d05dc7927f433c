/*
 * Listing service that swaps in association-aware parts. Its restriction factory turns dotted
 * names on association properties into AssociationCriterion objects, and its query filter applies
 * them through sub-criteria. The session factory and entity class fields used here, and all other
 * behaviour, come from the base listing service.
 */
package com.samsung.solution.app.base.central.dao.rbta.impl;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class HibernateListingServiceWithAssociations<T> extends HibernateListingService<T> {

	public HibernateListingServiceWithAssociations(LogService logService, SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager, Class<?> externalResourceClass, boolean primary,
			Class<?> mappedResourceClass, Collection<IProperty<?>> supportedProperties, String providerId,
			String serviceId, List<ListingOrder> defaultListingOrder) {
		// The raw Class casts let the wildcard class arguments fit the base constructor's typed
		// parameters. The factory gets the mapped class because association checks read Hibernate
		// metadata for that class.
		super(logService, sessionFactory, new HibernateRestrictionFactoryWithAssociation(mappedResourceClass, sessionFactory),
				platformTransactionManager, (Class) externalResourceClass, primary,
				(Class) mappedResourceClass, supportedProperties, providerId, serviceId, defaultListingOrder);
	}

	@Override
	public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
			List<Object> criteria) throws ListingException {
		return new HibernateQueryFilterSpiImplWithAssoc(from, maxResultSetSize, orderList, criteria, sessionFactory, resourceEntityClass);
	}
	
	@Override
	public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
			List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
		// The properties-to-load list is ignored, so every filter is built the same way whatever
		// properties were requested.
		return instanceQueryFilter(from, maxResultSetSize, orderList, criteria);
	}
	
	protected IRestrictionFactory instanceRestrictionFactory() {
		return new HibernateRestrictionFactoryWithAssociation(resourceEntityClass, sessionFactory);
	}

}
