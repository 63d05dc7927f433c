/*
 * Persists managed domains through Hibernate and keeps two in-memory caches in front of the
 * inherited listing service: a map from resource id to domain and the full listing. Add and delete
 * run their save or delete in a transaction first. Then, under the write lock, they update the map
 * and drop the cached listing. Lookups take the read lock and fall back to the superclass on a
 * miss. They release the read lock before taking the write lock to cache the result, because a
 * ReentrantReadWriteLock cannot upgrade a read lock it already holds.
 */
package com.samsung.solution.app.sitemgt.central.dao.impl;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.dao.IManagedDomainDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.obsalio.listing.ListingOrder;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * Listing service for managed domains that caches resources by id and the
 * full listing, guarded by a read/write lock.
 */
public class ManagedDomainDaoImpl extends HibernateListingService<IManagedDomain> implements IManagedDomainDao {

	/**
	 * Default sort passed to the superclass listing: a single order on the resource id property,
	 * unmodifiable because it is static and shared by all instances.
	 */
	private final static List<ListingOrder> DEFAULT_LISTING_ORDER =
	Collections.unmodifiableList(Arrays.asList(new ListingOrder[]{
		new ListingOrder(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), true)
	}));

    /**
     * Guards the map, the delete counter and writes to the cached listing; every cache change
     * takes the write lock.
     */
    private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * A plain HashMap, so every access must hold the read or the write lock.
     */
    private final Map<Long, IManagedDomain> cachedManagedDomainMap = new HashMap<Long, IManagedDomain>();
    /**
     * Counts deletions; changed only under the write lock.
     */
    private long managedDomainDeleteCount;
    /**
     * Cached full listing, or null when it must be reloaded; volatile so a value set under the
     * write lock is seen by readers.
     */
    private volatile List<IManagedDomain> cachedManagedDomainList;

    public ManagedDomainDaoImpl(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager) {
        super(logService, sessionFactory, platformTransactionManager, IManagedDomain.class, true,
			ManagedDomain.class, IManagedDomain.IManagedDomainPropertyIds.propertyIds, "Samsung.UniThru",
			ManagedDomainDaoImpl.class.getName(), DEFAULT_LISTING_ORDER);
    }

    public void destroy() {
    }

    public void addManagedDomain(final ManagedDomain managedDomain) {
        // The save commits before the cache changes, so if the transaction throws, the cache is
        // left as it was.
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                ManagedDomainDaoImpl.this.sessionFactory.getCurrentSession().save(managedDomain);
            }
        });
        readWriteLock.writeLock().lock();
        try {
            ((Map) cachedManagedDomainMap).put(managedDomain.getManagedDomainResourceId(), managedDomain);
            // Dropping the listing makes the next getListing reload it with the new domain.
            cachedManagedDomainList = null;
        } finally {
            readWriteLock.writeLock().unlock();
        }
        logService.log(LogService.LOG_DEBUG, "New managed domain " + managedDomain.getName() + " added with id: " + managedDomain.getResourceId());
    }

    public void deleteManagedDomain(final ManagedDomain managedDomain) {
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                ManagedDomainDaoImpl.this.sessionFactory.getCurrentSession().delete(managedDomain);
            }
        });
        readWriteLock.writeLock().lock();
        try {
            cachedManagedDomainMap.remove(managedDomain.getManagedDomainResourceId());
            // Lets a concurrent getResourceById that loaded before this deletion detect it and
            // skip caching its result.
            managedDomainDeleteCount++;
            cachedManagedDomainList = null;
        } finally {
            readWriteLock.writeLock().unlock();
        }
        logService.log(LogService.LOG_DEBUG, "Managed domain id: " + managedDomain + " removed");
    }

    @Override
    @Transactional
    public ManagedDomain getManagedDomainById(Long managedDomainId, boolean readOnly) {
        // NONE reads without a database lock; UPGRADE takes a pessimistic row lock held until the
        // transaction ends. Unlike get, load does not return null for an unknown id.
        LockOptions lockOptions = readOnly ? LockOptions.NONE : LockOptions.UPGRADE;
        return (ManagedDomain) sessionFactory.getCurrentSession().load(ManagedDomain.class, managedDomainId, lockOptions);
    }

    @Override
    public IManagedDomain getResourceById(final String resourcePropertyName, Object resourceId) {
        IManagedDomain managedDomain = null;
        // the id as stored (Long), also when it comes over AMF as a Double
        resourceId = storedValue(resourcePropertyName, resourceId);
        readWriteLock.readLock().lock();
        try {
            managedDomain = cachedManagedDomainMap.get((Long) resourceId);
            if (managedDomain == null) {
                // Snapshot of the delete counter taken before the load. Example: this thread reads
                // 3 and loads id 7, then another thread deletes id 7 and raises the count to 4;
                // the check below sees 4 ≠ 3 and does not cache the deleted domain.
                long deleteCount = managedDomainDeleteCount;
                // The database load runs under the read lock, so other readers continue while
                // writers wait.
                managedDomain = super.getResourceById(resourcePropertyName, resourceId);
                if (managedDomain != null) {
                    // Upgrade to the write lock to store the loaded resource
                    readWriteLock.readLock().unlock();
                    readWriteLock.writeLock().lock();
                    try {
                        // Between dropping the read lock and getting the write lock another thread
                        // may have cached this id, so only the first loaded instance is kept.
                        // A deletion since the load may have removed this resource, so it is not cached then.
                        if (deleteCount == managedDomainDeleteCount && !cachedManagedDomainMap.containsKey((Long) resourceId)) {
                            cachedManagedDomainMap.put(managedDomain.getResourceId(), managedDomain);
                        }
                    } finally {
                        // Taking the read lock before releasing the write lock downgrades with no
                        // unlocked gap, and leaves a held read lock for the outer finally to
                        // release.
                        readWriteLock.readLock().lock();
                        readWriteLock.writeLock().unlock();
                    }
                }
            }
        } finally {
            readWriteLock.readLock().unlock();
        }
        return managedDomain;
    }

    public List<IManagedDomain> getListing() {
        List<IManagedDomain> result = null;
        readWriteLock.readLock().lock();
        try {
            // Fast path: a cached listing is returned under the read lock alone.
            if (cachedManagedDomainList != null) {
                result = cachedManagedDomainList;
            } else {
                // Upgrade to the write lock to load and cache the listing
                readWriteLock.readLock().unlock();
                readWriteLock.writeLock().lock();
                try {
                    // Checked again because another thread may have loaded the listing between the
                    // read unlock and the write lock.
                    if (cachedManagedDomainList == null) {
                        // The query runs under the write lock, so concurrent callers wait for this
                        // single load instead of each querying.
                        cachedManagedDomainList = super.getListing();
                    }
                    result = cachedManagedDomainList;
                } finally {
                    readWriteLock.readLock().lock();
                    readWriteLock.writeLock().unlock();
                }
            }
        } finally {
            readWriteLock.readLock().unlock();
        }
        return result;
    }

    /**
     * Empties both caches so later lookups and listings reload from the database; the delete
     * counter is not reset.
     */
    public void clearCache() {
        readWriteLock.writeLock().lock();
        try {
            cachedManagedDomainMap.clear();
            cachedManagedDomainList = null;
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    public boolean isNativeJoinEnabled() {
        return true;
    }
}
