/*
 * Stores and finds site managers through Hibernate, with each method using the current session
 * inside a Spring-managed transaction. Listing and lookup by resource id come from the inherited
 * listing service, whose criteria are made cacheable here. Lookups by id or by name take a
 * readOnly flag. When the flag is false they request a pessimistic upgrade lock, so the caller can
 * change the row before another transaction does. getSiteManagers returns the managers that belong
 * to one managed domain.
 */
package com.samsung.solution.app.sitemgt.central.dao.impl;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerPropertyIds;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteManagerDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;
import net.obsalio.xoacommunication.IXoaSite;

import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;

public class SiteManagerDaoImpl extends HibernateListingService<IXoaSite> implements ISiteManagerDao {

	/**
	 * Default listing sort: one order on the resource id property.
	 */
	private final static List<ListingOrder> DEFAULT_LISTING_ORDER =
	Collections.unmodifiableList(Arrays.asList(new ListingOrder[]{
		new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true)
	}));

	private SessionFactory sessionFactory;
	private LogService logService;
	
	
	public SiteManagerDaoImpl(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager) {
	    super(logService, sessionFactory, platformTransactionManager, IXoaSite.class, true,
	    		SiteManager.class, ISiteManagerPropertyIds.PROPERTY_IDS, "Samsung.UniThru",
				SiteManagerDaoImpl.class.getName(), DEFAULT_LISTING_ORDER);
	    
	    this.sessionFactory = sessionFactory;
	    this.logService = logService;
	}
	
	/**
	 * Marks listing queries cacheable, so Hibernate can reuse their results from the query cache
	 * when that cache is enabled.
	 */
	protected Criteria createCriteria() {
		return super.createCriteria().setCacheable(true);
	}

    @Transactional
	public void delete(SiteManager siteManager) {
    	logService.log(LogService.LOG_DEBUG, "Remove site manager with id: " + siteManager.getSiteManagerId());
		// delete needs an entity instance; deleteSiteManagerById loads the instance by id first.
		sessionFactory.getCurrentSession().delete(siteManager);
	}

    @Transactional
	public void save(SiteManager siteManager) {
    	 logService.log(LogService.LOG_DEBUG, "Save site manager with id: " + siteManager.getSiteManagerId());
		sessionFactory.getCurrentSession().save(siteManager);
	}

	@Transactional
	public void addSiteManager(SiteManager siteManager) {
		sessionFactory.getCurrentSession().save(siteManager);
		logService.log(LogService.LOG_DEBUG, "Save site manager with id: " + siteManager.getResourceId() + " name: " + siteManager.getName());
	}

	@Transactional
	public void deleteSiteManagerById(long siteManagerId) {
		// get returns null for an unknown id, in which case there is nothing to delete.
		SiteManager siteManager = (SiteManager) sessionFactory.getCurrentSession().get(SiteManager.class, siteManagerId);
		if (siteManager == null) {
			return;
		}
		sessionFactory.getCurrentSession().delete(siteManager);
		// The log reads the id and name from the entity, which is still held in memory after the
		// delete.
		logService.log(LogService.LOG_DEBUG, "Delete site manager with id: " + siteManager.getResourceId() + " name: " + siteManager.getName());
	}

	@Transactional
	public SiteManager getSiteManagerById(long siteManagerId, boolean readOnly) {
		LockOptions lockOptions = readOnly ? LockOptions.NONE : LockOptions.UPGRADE;
		// With UPGRADE the row stays locked until the transaction commits; load does not return
		// null for an unknown id.
		return (SiteManager) sessionFactory.getCurrentSession().load(SiteManager.class, siteManagerId, lockOptions);
	}

	@Transactional
	public SiteManager getSiteManagerByName(String name, boolean readOnly) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SiteManager.class);
		criteria.add(Restrictions.eq(IXoaSite.IXoaSitePropertyIds.Name.getId(), name));
		// uniqueResult gives null when no manager has the name and throws when more than one does.
		SiteManager siteManager = (SiteManager) criteria.uniqueResult();
		if (!readOnly && siteManager != null) {
			// The lock is taken after the query, as a separate request, and only when a manager
			// was found.
			sessionFactory.getCurrentSession().buildLockRequest(LockOptions.UPGRADE).lock(siteManager);
		}
		return siteManager;
	}

	@Override
	@Transactional(readOnly = true)
	public List<SiteManager> getSiteManagers(long managedDomainId) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SiteManager.class);
		criteria.add(Restrictions.eq(IXoaSite.IXoaSitePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
		// Empty list when the domain has no site managers.
		return criteria.list();
	}
}
