/*
 * Lists repository entries stored through Hibernate, limited to the repository id given at
 * construction. Callers build query filters with instanceQueryFilter and the restriction factory.
 * getListing, getTotal, getResourceIdList and getResourceIds run those filters inside
 * HibernateTemplate callbacks, first adding an equality restriction on repositoryId and then
 * letting the filter add its own criteria. The iterator methods wrap a filter in a ListingIterator
 * that is handed this service. When no filter is given, a default one ordered by "id" ascending is
 * built in its place.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.obsalio.solutionplatform.listing.HibernateRestrictionFactoryImpl;
import net.obsalio.solutionplatform.listing.HibernateSubqueryRestrictions;
import net.obsalio.spi.listing.IQuerySpiFilter;
import net.obsalio.spi.listing.ListingIterator;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * Listing contract for IRepositoryEntry; every field is set in the constructor and never
 * reassigned, so one instance always serves the same repository.
 */
public class RepositoryListingServiceImpl implements IListingService<IRepositoryEntry> {

    /**
     * Returned unchanged by getAlgorithm.
     */
    private static final String ALGORITHM = "com.samsung.solution.xoah.spireq.central.dao.repository.impl";

    /**
     * Used in two ways: as the ascending default order when a caller passes no filter, and as the
     * projected column in getResourceIds and createDetachedFilter.
     */
    private static final String DEFAULT_ORDER_PROPERTY_NAME = "id";

    private LogService logService = null;
    /**
     * Each session-backed query (listing, total, both id lists) restricts on this value, so rows
     * of other repositories never reach the caller.
     */
    private long repositoryId;
    /**
     * Single shared instance returned by getRestrictionFactory and used by getListingByProperty to
     * build its equality criterion.
     */
    private IRestrictionFactory restrictionFactory;
    private HibernateTemplate hibernateTemplate;
    /**
     * Kept so that each entity loaded by getListingDao can be given the factory.
     */
    private SessionFactory sessionFactory;

    private DataModelEnum dataModel;

    public RepositoryListingServiceImpl(SessionFactory sessionFactory,
            LogService logService, long repoId)
    {
        this.logService = logService;
        this.repositoryId = repoId;
        this.sessionFactory = sessionFactory;
        this.restrictionFactory = new HibernateRestrictionFactoryImpl();
        // The template wraps the same session factory, so every callback below runs against the
        // database the entities are injected with.
        this.hibernateTemplate = new HibernateTemplate(sessionFactory);
        this.dataModel = DataModelEnum.OneToMany;

        List<IProperty<?>> props = new ArrayList<IProperty<?>>();
        for (OrderPropertyEnum property : OrderPropertyEnum.values())
        {
            props.add(new PropertyImpl(property.name()));
        }
    }

    /**
     * Goes through the overloads with an empty criteria list and then an empty order list, ending
     * in the two-list getIterator.
     */
    public Iterator<IRepositoryEntry> getIterator() {
        List<Object> criteriaList = new ArrayList<Object>();
        return getIterator(criteriaList);
    }

    public Iterator<IRepositoryEntry> getIterator(Collection<IProperty<?>> propertyList)
    {
        // Lazy loading of properties is not supported; returning
        // an iterator that loads all properties.
        return getIterator();
    }

    public Iterator<IRepositoryEntry> getIterator(List<Object> criteriaList) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        return getIterator(criteriaList, orderList);
    }

    /**
     * Builds a filter that starts at index 0 and passes -1 as the maximum size, then gives the
     * ListingIterator both the filter and this service. If building the filter throws, the
     * exception is only printed and null is returned instead of an iterator.
     */
    public Iterator<IRepositoryEntry> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
        Iterator<IRepositoryEntry> iterator = null;
        try {
            IQueryFilter queryFilter = instanceQueryFilter(0,
                    -1, orderList, criteriaList);
            iterator = new ListingIterator(queryFilter, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iterator;
    }

    public Iterator<IRepositoryEntry> getIterator(List<Object> criteriaList,
            List<ListingOrder> orderList, Collection<IProperty<?>> propertyList)
    {
        // Lazy loading of properties is not supported; returning
        // an iterator that loads all properties.
        return getIterator(criteriaList, orderList);
    }

    /**
     * For example, ("id", 5L) becomes one eq criterion in a filter starting at 0 with size -1 and
     * no order. It is then run through getListing, so the repository restriction is still added.
     * The empty list is returned only when something throws here; getListingDao itself can return
     * null.
     */
    public List<IRepositoryEntry> getListingByProperty(String property, Object value) {
        List<IRepositoryEntry> resourceList = Collections.EMPTY_LIST;
        try {
            IRestrictionFactory restrictionFactory = getRestrictionFactory();
            List<Object> criteriaList = new ArrayList<Object>();
            criteriaList.add(restrictionFactory.eq(property, value));
            IQueryFilter queryFilter = instanceQueryFilter(0, -1, null, criteriaList);
            resourceList = getListing(queryFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceList;
    }

    /**
     * Each call returns a new Hibernate subquery restriction helper.
     */
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions () {
        return new HibernateSubqueryRestrictions();
    }

    /**
     * Projects a single column per matching row instead of loading whole entities.
     */
    public List<Long> getResourceIdList(final IQueryFilter queryFilter) {
        return (List<Long>)hibernateTemplate.execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws org.hibernate.HibernateException, java.sql.SQLException
            {
                // Like getListingDao and getTotal, this and getResourceIds add the
                // repositoryId restriction, so ids come only from the current repository.
                Criteria criteria = session.createCriteria(RepositoryEntryEntity.class.getName());
                criteria.add(Restrictions.eq("repositoryId", repositoryId));
                IQueryFilter queryFilterToUse = null;
                try {
                    // A null filter falls back to ordering by "id" ascending with from -1 and max
                    // -1; the assert after this checks the filter that is used.
                    if (queryFilter == null) {
                        List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                        listingOrder.add (new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
                        queryFilterToUse = instanceQueryFilter(-1,  -1,  listingOrder, null, null);
                    } else {
                        queryFilterToUse = queryFilter;
                    }
                    assert (queryFilterToUse != null): "RepositoryListingService(getListing): queryFilter is null";
                    // The cast requires every filter used here to implement IQuerySpiFilter; a
                    // filter made by instanceQueryFilter does.
                    criteria = (Criteria)((IQuerySpiFilter)queryFilterToUse).createFilter(criteria);

                    // isPrimary always returns true in this class, so the resource-id property is
                    // the one projected.
                    if (isPrimary()) {
                        criteria.setProjection(Projections.property(IResource.IResourcePropertyIds.ResourceId.getId()));
                    } else {
                        criteria.setProjection(Projections.property(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()));
                    }
                } catch (Exception e) {
                    logService.log(LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: " + e.getMessage());
                    e.printStackTrace();
                    // Failures are logged and turned into an empty list, so callers cannot tell
                    // "no match" from "query failed".
                    return new ArrayList<Long>();
                }

                return criteria.list();
            }
        });
    }

    /**
     * Returns an entry only when exactly one row matches. Zero rows, two or more rows, or a null
     * listing all give null.
     */
    public IRepositoryEntry getResourceById(String resourcePropertyName, Object resourceId) {
        IRepositoryEntry resource = null;
        List<IRepositoryEntry> resourceList = getListingByProperty(resourcePropertyName, resourceId);
        if (resourceList != null && resourceList.size() == 1) {
            resource = resourceList.get(0);
        }
        return resource;
    }

    /**
     * A null filter makes getListingDao build its default ordering by id.
     */
    public List<IRepositoryEntry> getListing() {
        IQueryFilter queryFilter = null;
        return getListing(queryFilter);
    }

    public List<IRepositoryEntry> getListing(IQueryFilter queryFilter) {
        return getListingDao(queryFilter);
    }

    /**
     * Builds a fresh collection on every call, holding one property per OrderPropertyEnum
     * constant, named after that constant.
     */
    public Collection<IProperty<?>> getPropertyIds()
    {
        Collection<IProperty<?>> props = new ArrayList<IProperty<?>>();
        for (OrderPropertyEnum property : OrderPropertyEnum.values())
        {
            props.add(new PropertyImpl(property.name()));
        }
        return props;
    }

    public boolean isPrimary() {
        return true;
    }

    public String getResourceClassName() {
        return IRepositoryEntry.class.getName();
    }

    public IRestrictionFactory getRestrictionFactory() {
        return restrictionFactory;
    }

    /**
     * Counts rows of the same entity class the listings query.
     */
    public Long getTotal(IQueryFilter queryFilter) {
        return getTotalNumberOfEventsDao(queryFilter, RepositoryEntryEntity.class);
    }

    public IQueryFilter instanceQueryFilter (int from,
            int maxResultSetSize, List<ListingOrder> orderList,
            List<Object> criteria) throws ListingException
    {
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    /**
     * Every filter created by this service is bound to RepositoryEntryEntity, whatever the
     * caller's criteria.
     */
    public IQueryFilter instanceQueryFilter (int from,
            int maxResultSetSize, List<ListingOrder> orderList,
            List<Object> criteria, Collection<IProperty<?>> propertiesListToLoad) throws ListingException
    {
        return new HibernateQueryFilterSpiImpl(
                RepositoryEntryEntity.class, from, maxResultSetSize, orderList, criteria, propertiesListToLoad);
    }

    /**
     * Stops at the first property not found among getPropertyIds and logs it. An empty collection
     * returns true. Membership uses the collection's contains, so it depends on the property
     * type's equals.
     */
    public boolean supports(Collection<IProperty<?>> properties)
    {
        Collection<IProperty<?>> propertyIds = getPropertyIds();
        for (IProperty<?> property : properties)
        {
            if (!propertyIds.contains(property))
            {
                logService.log(LogService.LOG_ERROR,
                        "Property id " + property.getId() + " is " +
                        "not supported.");
                return false;
            }
        }

        return true;
    }

    public DataModelEnum getDataModel()
    {
        return dataModel;
    }

    public String getAlgorithm()
    {
        return ALGORITHM;
    }

    public String getId()
    {
        return RepositoryListingServiceImpl.class.getName();
    }

    public String getProviderId()
    {
        return "Samsung.UniThru";
    }

    public String getServiceClassName()
    {
        return IListingService.class.getName();
    }

    /**
     * Runs a filter inside a Hibernate session and returns full entities of the current
     * repository.
     */
    private List getListingDao (final IQueryFilter queryFilter) {
        return (List)hibernateTemplate.execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws org.hibernate.HibernateException, java.sql.SQLException
            {
                List eventList = null;
                try {
                    Criteria criteria = null;
                    @SuppressWarnings("rawtypes")
                    Class criteriaClass = RepositoryEntryEntity.class;

                    criteria = session.createCriteria(criteriaClass);

                    IQueryFilter qFilter = null;

                    if (queryFilter == null) {
                        List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                        listingOrder.add (new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME,  true));
                        // The default filter starts at 0 here, while the id-projection methods
                        // default to a start of -1.
                        qFilter = new HibernateQueryFilterSpiImpl(criteriaClass, 0,  -1, listingOrder, null, null);
                    } else {
                        qFilter = queryFilter;
                    }

                    // Filter by repositoryId to get only the entries of the current repo.
                    criteria.add(Restrictions.eq("repositoryId", repositoryId));

                    // The filter is applied after the repository restriction, so its criteria
                    // narrow the repository's rows and cannot widen them.
                    criteria = (Criteria)((IQuerySpiFilter)qFilter).createFilter(criteria);
                    eventList = criteria.list();
                    if ( null != eventList ) {
                        // The cast holds because the criteria were created for
                        // RepositoryEntryEntity; each entity receives the shared session factory
                        // before it leaves the session.
                        for ( Object event: eventList ) {
                            ((RepositoryEntryEntity)event).setSessionFactory(sessionFactory);
                        }
                    }
                } catch (Exception e) {
                    // If the query throws, the exception is only printed and eventList stays null,
                    // which then reaches getListing's caller.
                    e.printStackTrace();
                }
                return eventList;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Long getTotalNumberOfEventsDao (final IQueryFilter queryFilter, final Class criteriaClass) {
        return (Long)hibernateTemplate.execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, java.sql.SQLException {
                long total = 0;
                try {
                    Criteria criteria = null;
                    IQueryFilter newQueryFilter = null;
                    if (queryFilter != null) {
                        // Only the caller's criteria are reused. For example, a filter for rows
                        // 20–29 ordered by name becomes one starting at 0 with size
                        // Integer.MAX_VALUE and no order, so the count covers all matches, not
                        // just one page.
                        newQueryFilter = instanceQueryFilter(0, Integer.MAX_VALUE, null, queryFilter.getCriteria());
                    } else {
                        newQueryFilter = instanceQueryFilter(0, Integer.MAX_VALUE, null, null);
                    }

                    criteria = session.createCriteria(criteriaClass);

                    // Filter by repositoryId to get only the entries of the current repo.
                    criteria.add(Restrictions.eq("repositoryId", repositoryId));

                    criteria = (Criteria)((IQuerySpiFilter)newQueryFilter).createFilter(criteria);
                    criteria.setProjection(Projections.rowCount());
                    // rowCount yields a Number, so it is widened through longValue rather than
                    // cast to Long.
                    total = ((Number) criteria.uniqueResult()).longValue();
                } catch (Exception e) {
                    // Unlike the listing methods, a failed count is rethrown wrapped in a
                    // RuntimeException instead of being swallowed.
                    throw new RuntimeException(e);
                }

                return total;
            }
        });
    }

    /**
     * Same flow as getResourceIdList, but it always projects the "id" column instead of choosing
     * by isPrimary.
     */
    @SuppressWarnings("unchecked")
    public List<Long> getResourceIds(final IQueryFilter queryFilter,
                                         final List<IProperty<?>> properties) {
        // The properties list is ignored.

        return (List<Long>)hibernateTemplate.execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws org.hibernate.HibernateException, java.sql.SQLException
            {
                Criteria criteria = session.createCriteria(RepositoryEntryEntity.class);
                criteria.add(Restrictions.eq("repositoryId", repositoryId));
                IQueryFilter queryFilterToUse = null;
                try {
                    if (queryFilter == null) {
                        List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                        listingOrder.add (new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME,  true));
                        // With no filter, the ids come back in ascending id order.
                        queryFilterToUse = instanceQueryFilter(-1,  -1,  listingOrder, null, null);
                    } else {
                        queryFilterToUse = queryFilter;
                    }
                    assert (queryFilterToUse != null): "HibernateListingService(getListing): queryFilter is null";
                    criteria = (Criteria)((IQuerySpiFilter)queryFilterToUse).createFilter(criteria);

                    criteria.setProjection(Projections.property(DEFAULT_ORDER_PROPERTY_NAME));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure is printed and gives an empty list instead of an exception.
                    return new ArrayList<Long>();
                }

                return criteria.list();
            }
        });
    }

    @Override
    public Object createDetachedFilter(final IQueryFilter queryFilter) {
        DetachedCriteria criteria = DetachedCriteria.forClass(RepositoryEntryEntity.class);
        IQueryFilter queryFilterToUse = null;
        try {
            if (queryFilter == null) {
                List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                listingOrder.add (new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME,  true));
                queryFilterToUse = instanceQueryFilter(-1,  -1,  listingOrder, null, null);
            } else {
                queryFilterToUse = queryFilter;
            }
            assert (queryFilterToUse != null): "HibernateListingService(getListing): queryFilter is null";
            criteria = (DetachedCriteria)((IQuerySpiFilter)queryFilterToUse).createFilter(criteria);

            // The projection leaves only "id", so the result yields ids rather than entities.
            criteria.setProjection(Projections.property(DEFAULT_ORDER_PROPERTY_NAME));
        } catch (Exception e) {
            e.printStackTrace();
            // A filter failure is rethrown as a RuntimeException rather than returned as a value.
            throw new RuntimeException(e);
        }

        return criteria;
    }
}
