/*
 * A generic Hibernate DAO that turns an IQueryFilter into Criteria queries over one entity, for
 * entity lists, id lists, row counts, projected columns and detached subquery filters.
 * generateCriteria and generateDetachedCriteria add the filter's criterions; the public methods
 * then add ordering, paging or projections. The annotated methods expect a transaction to be
 * running, and getProjectedListing opens its own through a TransactionTemplate. All state is final
 * and set in the constructor, so an instance can be shared between calls.
 */
package net.obsalio.solutionplatform.listing;

import java.util.Collections;
import java.util.List;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingOrder;
import net.obsalio.spi.listing.IQuerySpiFilter;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Dao support for listing-interface
 *
 */
public class HibernateListingOrientedDao<T extends IResource> implements IListingOrientedDaoExt<T> {

    private static final Logger logger = Logger.getLogger(HibernateListingOrientedDao.class);

    /** sessionFactory */
    protected final SessionFactory sessionFactory;

    /**
     * The fully qualified class name, passed as the entity name to every createCriteria and
     * forEntityName call.
     */
    private final String entityClassName;

    /** Property-Name for standard listing join */
    protected final String joinPropertyName;

    private final TransactionTemplate transactionTemplate;

    private final IRestrictionFactory restrictionFactory;

    private final ISubqueryRestrictionFactory subqueryRestrictionFactory;

    private final IListingQueryFilterFactory listingQueryFilterFactory;

    /**
     * c'tor
     * 
     * @param sessionFactory
     * @param transactionManager
     * @param entityClass
     */
    public HibernateListingOrientedDao(SessionFactory sessionFactory, PlatformTransactionManager transactionManager,
            Class<? extends T> entityClass) {

        this.sessionFactory = sessionFactory;
        this.transactionTemplate = new TransactionTemplate(transactionManager);
        this.entityClassName = entityClass.getName();

        // Entities implementing IForeignResource are ordered and projected by their foreign
        // resource id; all others use the resource id.
        this.joinPropertyName = (IForeignResource.class.isAssignableFrom(entityClass)) ? //
                IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()
                : IResource.IResourcePropertyIds.ResourceId.getId();

        this.restrictionFactory = new HibernateRestrictionFactoryImpl();
        this.subqueryRestrictionFactory = new HibernateSubqueryRestrictions();
        // Unlike the two restriction factories, this one is bound to the entity class.
        this.listingQueryFilterFactory = new HibernateQueryFilterFactory(entityClass);
    }

    @Transactional(readOnly = true)
    public List<T> getListing(IQueryFilter queryFilter) {

        Criteria criteria = generateCriteria(queryFilter);
        // A null filter skips ordering and paging, so every matching row comes back in the
        // database's own order.
        if (queryFilter != null) {
            List<ListingOrder> orders = queryFilter.getOrder();
            // A null or empty order list falls back to ascending join property, which gives paging
            // a defined order.
            if (orders != null && !orders.isEmpty()) {
                for (ListingOrder order : orders) {
                    if (order.isAscending()) {
                        criteria.addOrder(Order.asc(order.getPropertyName()));

                    } else {
                        criteria.addOrder(Order.desc(order.getPropertyName()));

                    }
                }
            } else {
                // default order: order by internal-id
                criteria.addOrder(Order.asc(this.joinPropertyName));
            }

            // Zero or negative values leave the offset and limit unset; for example from 20 with
            // max size 10 returns rows 21 to 30.
            if (queryFilter.getFrom() > 0)
                criteria.setFirstResult(queryFilter.getFrom());
            if (queryFilter.getMaxResultSetSize() > 0)
                criteria.setMaxResults(queryFilter.getMaxResultSetSize());
        }

        // Marks the query as cacheable; this only takes effect where the Hibernate query cache is
        // enabled.
        return criteria.setCacheable(true).list();
    }

    @Transactional(readOnly = true)
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {

        // Builds the same query as getListing, including default order and paging, but returns
        // only the join property.
        Criteria criteria = generateCriteria(queryFilter);
        if (queryFilter != null) {
            List<ListingOrder> orders = queryFilter.getOrder();
            if (orders != null && !orders.isEmpty()) {
                for (ListingOrder order : orders) {
                    if (order.isAscending()) {
                        criteria.addOrder(Order.asc(order.getPropertyName()));

                    } else {
                        criteria.addOrder(Order.desc(order.getPropertyName()));

                    }
                }
            } else {
                // default order: order by internal-id
                criteria.addOrder(Order.asc(this.joinPropertyName));
            }

            if (queryFilter.getFrom() > 0)
                criteria.setFirstResult(queryFilter.getFrom());
            if (queryFilter.getMaxResultSetSize() > 0)
                criteria.setMaxResults(queryFilter.getMaxResultSetSize());

        }
        criteria.setProjection(Projections.property(this.joinPropertyName));
        @SuppressWarnings("unchecked")
        List<Long> result = (List<Long>) criteria.setCacheable(true).list();
        return result;
    }

    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        // This instance is replaced by the result of generateDetachedCriteria; a failure is
        // rethrown.
        DetachedCriteria criteria = DetachedCriteria.forEntityName(this.entityClassName);

        try {
            criteria = generateDetachedCriteria(queryFilter);
            // Orders are copied, but there is no default order and no paging, because the result
            // is meant to be embedded as a subquery.
            if (queryFilter != null) {
                List<ListingOrder> orders = queryFilter.getOrder();
                if (orders != null && !orders.isEmpty()) {
                    for (ListingOrder order : orders) {
                        if (order.isAscending()) {
                            criteria.addOrder(Order.asc(order.getPropertyName()));

                        } else {
                            criteria.addOrder(Order.desc(order.getPropertyName()));

                        }
                    }
                }
            }
            // Projecting the join property lets the caller use this criteria as an id subquery.
            criteria.setProjection(Projections.property(this.joinPropertyName));

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // Logged and wrapped, so callers see a RuntimeException whose cause is the original
            // one.
            throw new RuntimeException(e);
        }

        return criteria;

    }

    private Criteria generateCriteria(IQueryFilter queryFilter) {

        // Needs a session bound to the current context, which the surrounding transaction
        // provides.
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(this.entityClassName);

        if (queryFilter != null) {
            List<Object> criterions = queryFilter.getCriteria();

            if (criterions != null) {
                for (Object criterion : criterions) {
                    // Each element must be a Hibernate Criterion; any other object fails here with
                    // a ClassCastException.
                    criteria.add((Criterion) criterion);
                }
            }
        }

        return criteria;
    }

    private DetachedCriteria generateDetachedCriteria(IQueryFilter queryFilter) {

        // Not bound to a session, so it can be built outside a transaction and attached to one
        // later.
        final DetachedCriteria criteria = DetachedCriteria.forEntityName(this.entityClassName);

        if (queryFilter != null) {
            List<Object> criterions = queryFilter.getCriteria();

            if (criterions != null) {
                for (Object criterion : criterions) {
                    criteria.add((Criterion) criterion);
                }

            }
        }
        return criteria;
    }

    @Transactional(readOnly = true)
    public Long getTotalNumber(IQueryFilter queryFilter) {
        // Orders and paging from the filter are ignored here, so the count covers all matching
        // rows; a null filter counts the whole entity.
        Criteria criteria = generateCriteria(queryFilter);

        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.setCacheable(true).uniqueResult();
    }

    /**
     * gets the domain object-name
     * 
     * @return clazz
     */
    public String getEntityName() {
        return this.entityClassName;
    }

    /**
     * returns projected listing for given listingfilter
     * 
     * @param queryFilter
     * @param propertyIds
     * @return projectedListing
     */
    @SuppressWarnings("unchecked")
    public List<Object> getProjectedListing(final IQueryFilter queryFilter, final List<String> propertyIds) {
        // The transaction is opened here by the template rather than through an annotation, and a
        // runtime exception from the callback rolls it back.
        return (List<Object>) transactionTemplate.execute(new TransactionCallback() {
            public List<Object> doInTransaction(TransactionStatus status) {

                Criteria criteria = HibernateListingOrientedDao.this.sessionFactory.getCurrentSession().createCriteria(getEntityName());
                final IQueryFilter queryFilterToUse;

                try {
                    // A missing filter is replaced by an SPI filter with one ascending order on
                    // the join property.
                    if (queryFilter == null)
                        queryFilterToUse = new HibernateQueryFilterSpiImpl(null, 0, -1, Collections.singletonList(new ListingOrder(
                                HibernateListingOrientedDao.this.joinPropertyName, true)), null, null);
                    else
                        queryFilterToUse = queryFilter;

                    // apply the SPI filter to the criteria
                    assert queryFilterToUse != null : "HibernateListingService(getListing): queryFilter is null";
                    // A supplied filter must also implement IQuerySpiFilter; its createFilter
                    // result replaces the criteria built above.
                    criteria = (Criteria) ((IQuerySpiFilter) queryFilterToUse).createFilter(criteria);

                    ProjectionList projectionList = Projections.projectionList();
                    // Properties are projected in list order, so the values in each result row
                    // follow the order of propertyIds; a null list fails here and is wrapped
                    // below.
                    for (String propName : propertyIds) {
                        projectionList.add(Projections.property(propName));
                    }

                    criteria.setProjection(projectionList);

                } catch (Exception e) {
                    logger.error("HibernateListingService(getListing) Exception: " + e.getMessage(), e);
                    throw new RuntimeException(e);
                }

                // The query runs outside the try block, so errors from list() reach the template
                // unwrapped.
                return criteria.list();
            }
        });
    }

    /**
     * A constant: this DAO always reports inner joins, whatever the entity.
     */
    public IJoinListingServiceSupport.JoinType getJoinType() {
        return IJoinListingServiceSupport.JoinType.INNER_JOIN;
    }

    public boolean isNativeJoinEnabled() {
        return true;
    }

    /**
     * Each factory is created once in the constructor, so every call returns the same instance.
     */
    public IRestrictionFactory getRestrictionFactory() {
        return restrictionFactory;
    }

    public ISubqueryRestrictionFactory getSubqueryRestrictionFactory() {
        return subqueryRestrictionFactory;
    }

    public IListingQueryFilterFactory getListingQueryFilterFactory() {
        return listingQueryFilterFactory;
    }
}
