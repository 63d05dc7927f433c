/*
 * Provides generic Hibernate persistence for install-package entities of any subtype of the entity
 * base, with every method run in a Spring transaction on the factory's current session. Save,
 * delete by id, and the lookups by id or by the application, vendor and version triple each wrap a
 * HibernateException in an AppInfoManagerException that carries a High severity Error message code
 * built from a key. The paged listing, the total count and the id list all start from one shared
 * criteria builder, getPagedCriteria. It applies offset, optional limit, sort, an OR-combined
 * search and prefix filters, and the count and id list then set a projection on that criteria.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.appinfo;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AbstractAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.IAppInfoManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * Abstract DAO implementation for everything related to AppInfo.
 *
 * @param <A> type will be internal entity related to application info.
 */
public abstract class AbstractAppInfoManager<A extends AbstractAppInfoEntity> implements IAppInfoManager<A> {

    /** The session factory. */
    protected SessionFactory sessionFactory;

    /** The message code manager service. */
    protected IMessageCodeManagerService messageCodeManagerService;

    /**
     * Instantiates a new application manager.
     *
     * @param sessionFactory the session factory
     * @param messageCodeManagerService the message code manager service
     */
    public AbstractAppInfoManager(SessionFactory sessionFactory, IMessageCodeManagerService messageCodeManagerService) {
        // Both collaborators are stored as given; each method gets its session from sessionFactory
        // and builds its error codes through messageCodeManagerService.
        this.sessionFactory = sessionFactory;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public A addInstallPackage(A siteManagerAppInfoEntity) throws AppInfoManagerException {
        // With REQUIRED propagation, this is the session bound to the caller's transaction if one
        // exists, or to a new one opened for this call.
        Session session = sessionFactory.getCurrentSession();
        try {
            session.save(siteManagerAppInfoEntity);
        } catch (HibernateException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.save.error");
            // The message is formatted with no arguments, and the HibernateException is kept as
            // the cause.
            throw new AppInfoManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
        }
        // The caller gets back the same instance it passed in, now persistent in the current
        // session.
        return siteManagerAppInfoEntity;
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public void removeInstallPackage(Class<A> clazz, long id) throws AppInfoManagerException {
        Session session = sessionFactory.getCurrentSession();
        // The entity name in the HQL is the class's simple name, so it must match the mapped
        // entity name; the id is bound as a named parameter, not concatenated.
        String hqlQueryDeleteActionRecords = "delete " + clazz.getSimpleName() + " R where R.id = :id";
        try {
            // This runs as a bulk HQL delete, and its affected-row count is ignored, so an id with
            // no row completes without error.
            session.createQuery(hqlQueryDeleteActionRecords).setLong("id", id).executeUpdate();
        } catch (HibernateException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.delete.error");
            throw new AppInfoManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public A getInstallPackage(Class<A> clazz, String applicationId, String vendorId, String version)
            throws AppInfoManagerException {
        A foundEntity = null;
        Session session = sessionFactory.getCurrentSession();
        // The three equality restrictions are ANDed together. Because there is no ordering, if
        // several rows share the triple, whichever one the query returns first is used.
        Criteria criteria = session.createCriteria(clazz);
        criteria.setMaxResults(1);
        criteria.add(Restrictions.eq("appRegId", applicationId));
        criteria.add(Restrictions.eq("vendorRegId", vendorId));
        criteria.add(Restrictions.eq("version", version));
        try {
            @SuppressWarnings("unchecked")
            List<A> result = criteria.list();
            // A missing match yields null rather than an exception, so callers must check for
            // null.
            if (result != null && result.size() > 0) {
                foundEntity = result.get(0);
            }
        } catch (HibernateException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.retrieve.error");
            throw new AppInfoManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
        }
        return foundEntity;
    }


    /**
     * Gets the install package.
     *
     * Find the entity from the identifier.
     *
     * @param clazz: the class type used for this implementation.
     * @param resourceId: the identifier of the resource.
     * @return the install package
     * @throws AppInfoManagerException the site manager exception
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public A getInstallPackage(Class<A> clazz, long resourceId) throws AppInfoManagerException {
        A foundEntity = null;
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(clazz);
        criteria.setMaxResults(1);
        // The match is on the id property, and the row limit of one means at most one entity is
        // loaded; the result is null when no row has that id.
        criteria.add(Restrictions.eq("id", resourceId));
        try {
            @SuppressWarnings("unchecked")
            List<A> result = criteria.list();
            if (result != null && result.size() > 0) {
                foundEntity = result.get(0);
            }
        } catch (HibernateException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.retrieve.error");
            throw new AppInfoManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
        }
        return foundEntity;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<A> getPagedInstallPackages(Class<A> clazz, int start, int limit, String search,
            String[] searchProps, Map<String, String> filters, String sort, String dir) throws AppInfoManagerException {
        List<A> result = Collections.emptyList();
        // All filtering, sorting and paging come from getPagedCriteria. The list is returned as
        // the criteria produces it, replacing the empty initial value.
        Criteria searchCriteria = getPagedCriteria(clazz, start, limit, search, searchProps, filters, sort, dir);

        result = searchCriteria.list();
        return result;
    }

    /*
     * Counts all entities matching the search and filters, ignoring pagination.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public int getPagedInstallPackagesFullSize(Class<A> clazz, String search, String[] searchProps,
            Map<String, String> filters) throws AppInfoManagerException {
        int result = 0;
        // Start 0 with limit -1 turns paging off, and a null sort skips ordering, so the count
        // covers every row that matches the search and filters.
        Criteria criteria = getPagedCriteria(clazz, 0, -1, search, searchProps, filters, null, null);
        // The rowCount projection turns the query into a single count, so uniqueResult yields one
        // Number instead of entities.
        criteria.setProjection(Projections.rowCount());

        Number count = (Number) criteria.uniqueResult();
        // A null count is reported as zero.
        if (count != null) {
            result = count.intValue();
        }

        return result;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> getAllIds(Class<A> clazz, String search, String[] searchProps, Map<String, String> filters,
            String sort, String dir) throws AppInfoManagerException {

        @SuppressWarnings("unchecked")
        List<Long> idList = Collections.emptyList();

        // Paging is off, but sort and dir are kept, so the ids come back in the same order as the
        // paged listing would show them.
        Criteria criteria = getPagedCriteria(clazz, 0, -1, search, searchProps, filters, sort, dir);
        // Projecting the id property makes the list hold one id value per matching row instead of
        // whole entities.
        criteria.setProjection(Projections.property("id"));
        idList = criteria.list();

        return idList;
    }

    /**
     * Gets the criteria for the search and pagination, sorting management.
     *
     * @param search: if not null, the string to find.
     * @param searchProps: if not null, the properties where the search string should be found
     * @param start: the position indicator of the first element available
     * @param limit: the maximum number of entities to return. 0 or less means no limit
     * @param sort - the sort
     * @param filters the filters
     * @param dir - the dir
     * @return the criteria
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    private Criteria getPagedCriteria(Class<A> clazz, int start, int limit, String search, String[] searchProps,
            Map<String, String> filters, String sort, String dir) throws AppInfoManagerException {
        Session session = sessionFactory.getCurrentSession();
        Criteria searchCriteria = session.createCriteria(clazz);
        // Start is a zero-based row offset. For example, start 20 with limit 10 returns the 21st
        // through 30th matches, and a limit of 0 or less leaves the result unbounded.
        searchCriteria.setFirstResult(start);
        if (limit > 0) {
            searchCriteria.setMaxResults(limit);
        }
        // Ordering is added only when both sort and dir are non-null. Any dir other than ASC, in
        // any case, sorts descending; for example "asc" is ascending while "desc" or "x" is
        // descending.
        if (sort != null && dir != null) {
            boolean asc = true;
            if (dir.equalsIgnoreCase("ASC")) {
                asc = true;
            } else {
                asc = false;
            }
            Order sorting;
            if (asc) {
                sorting = Order.asc(sort);
            } else {
                sorting = Order.desc(sort);
            }
            searchCriteria.addOrder(sorting);
        }
        // Each search property gets a case-insensitive contains match, and these are chained with
        // OR. For example, properties {name, vendor} with search "ab" become name ilike %ab% OR
        // vendor ilike %ab%, and this group is ANDed with the other restrictions.
        if (search != null && searchProps != null && searchProps.length > 0) {
            Criterion searchCriterion = null;
            int idx = 0;
            while (searchProps.length > idx) {
                Criterion criterion = Restrictions.ilike(searchProps[idx], "%" + search + "%");
                if (searchCriterion == null) {
                    searchCriterion = criterion;
                } else if (criterion != null) {
                    searchCriterion = Restrictions.or(searchCriterion, criterion);
                }
                idx++;
            }
            if (searchCriterion != null) {
                searchCriteria.add(searchCriterion);
            }
        }
        // Each filter entry with a non-null value adds a like match on that attribute with a
        // trailing wildcard, ANDed with the others. For example, {status: "ACT"} keeps rows whose
        // status starts with ACT, and entries with null values are skipped.
        if (filters != null) {
            Set<String> attrs = filters.keySet();
            if (attrs != null && attrs.size() > 0) {
                Iterator<String> it = attrs.iterator();
                while (it.hasNext()) {
                    String attr = it.next();
                    String filterValue = filters.get(attr);
                    if (filterValue != null) {
                        Criterion criterion = Restrictions.like(attr, filterValue + "%");
                        if (criterion != null) {
                            searchCriteria.add(criterion);
                        }
                    }
                }
            }
        }
        // The criteria is returned unexecuted, so callers can list it directly or set a projection
        // first.
        return searchCriteria;
    }

}
