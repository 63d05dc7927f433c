/*
 * Runs grouped Hibernate criteria queries over the primary entity, grouping by one foreign
 * property and turning each group into an instance of the secondary class with sum, average and
 * max columns. The constructor turns the three aggregate property lists into sets of property ids.
 * getListing projects every configured aggregate, while getTotal and getResourceIdList share
 * getProjections, which adds only the aggregates named in the filter's order. All three query
 * methods run inside the inherited transaction template and pass through createFilter, which
 * applies the caller's filter or, when there is none, one built from the default order.
 */
package net.obsalio.solutionplatform.reportimpl;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;
import net.obsalio.solutionplatform.listing.IJoinListingServiceSupport;
import net.obsalio.solutionplatform.reportimpl.utils.ListAdapter;
import net.obsalio.solutionplatform.reportimpl.utils.PropertyToStringTransformer;
import net.obsalio.solutionplatform.reportimpl.utils.Resource2ResourceIdTransformer;
import net.obsalio.spi.listing.IQuerySpiFilter;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Listing service for an aggregate/grouped queries.
 *
 * @param <P> the type of primary data class
 * @param <S> the type of secondary data class
 */
public abstract class AggregateListingService<P extends IResource, S extends IForeignResource> extends
        HibernateListingService<IResource> {
    /**
     * Bean class that AliasToBeanResultTransformer fills from each grouped row, so it needs a
     * writable property for every projection alias used below.
     */
    private final Class<S> secondaryClass;
    /**
     * Grouping key of every query here; its id also serves as a projection alias and as the
     * default listing order.
     */
    private final IProperty<?> foreignProperty;
    /**
     * Property ids summed per group. An id present in more than one aggregate set gets a
     * projection from each set in getListing, but only from the first matching set in
     * getProjections.
     */
    private final Set<String> sumProperties;
    private final Set<String> avgProperties;
    private final Set<String> maxProperties;

    /**
     * @param primaryClass primary class
     * @param secondaryClass secondary class
     * @param foreignProperty foreign property
     * @param supportedProperties supported properties
     * @param sumProperties aggregate sum properties
     * @param avgProperties aggregate avg properties
     * @param maxProperties aggregate max properties
     * @param serviceId service id
     * @param sessionFactory session factory
     * @param platformTransactionManager platform transaction manager
     * @param logService log service
     */
    public AggregateListingService(Class<P> primaryClass, Class<S> secondaryClass, IProperty<?> foreignProperty,
            Collection<IProperty<?>> supportedProperties, Collection<IProperty<?>> sumProperties,
            Collection<IProperty<?>> avgProperties, Collection<IProperty<?>> maxProperties, String serviceId,
            SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager, LogService logService) {
        // The default order is on the foreign property, which every query here also groups on, so
        // the ordered column is always part of the projection.
        super(logService, sessionFactory, platformTransactionManager, primaryClass, false, secondaryClass,
                supportedProperties, "Samsung.UniThru", serviceId,
                Collections.singletonList(new ListingOrder(foreignProperty.getId(), true)));

        // The inherited data model is set to one-to-one for every aggregate listing.
        this.dataModel = DataModelEnum.OneToOne;
        this.secondaryClass = secondaryClass;
        this.foreignProperty = foreignProperty;

        // A null collection yields an empty set, so the loops and contains checks below need no
        // null guards; properties are kept as string ids because Hibernate projections are built
        // from property names.
        this.sumProperties = new HashSet<String>(sumProperties != null ? CollectionUtils.collect(sumProperties,
                PropertyToStringTransformer.INSTANCE) : Collections.<String> emptyList());
        this.avgProperties = new HashSet<String>(avgProperties != null ? CollectionUtils.collect(avgProperties,
                PropertyToStringTransformer.INSTANCE) : Collections.<String> emptyList());
        this.maxProperties = new HashSet<String>(maxProperties != null ? CollectionUtils.collect(maxProperties,
                PropertyToStringTransformer.INSTANCE) : Collections.<String> emptyList());
    }

    @Override
    public List<IResource> getListing(final IQueryFilter queryFilter) {
        @SuppressWarnings("unchecked")
        List<IResource> resources = transactionTemplate.execute(new TransactionCallback<List<IResource>>() {
            @Override
            public List<IResource> doInTransaction(TransactionStatus status) {
                // The foreign property is grouped twice, once under its own id and once aliased as
                // the resource id, so each resulting bean carries the group key in both its
                // foreign-property and resource-id properties.
                ProjectionList projections = Projections.projectionList()
                        .add(Projections.groupProperty(foreignProperty.getId()).as(foreignProperty.getId()))
                        .add(Projections.groupProperty(foreignProperty.getId())
                                .as(IResource.IResourcePropertyIds.ResourceId.getId()));

                // Each aggregate uses the property id as its alias, so the bean transformer
                // writes, for example, the sum of a property named cost back into the bean's cost
                // property.
                for (String property : sumProperties) {
                    projections.add(Projections.sum(property).as(property));
                }
                for (String property : avgProperties) {
                    projections.add(Projections.avg(property).as(property));
                }
                for (String property : maxProperties) {
                    projections.add(Projections.max(property).as(property));
                }

                // The filter is applied before the projection and transformer are set, so its
                // restrictions and order act on the grouped query; the raw list is unchecked,
                // hence the suppression.
                return createFilter(createCriteria(), queryFilter).setProjection(projections)
                        .setResultTransformer(new AliasToBeanResultTransformer(secondaryClass)).list();
            }
        });

        return resources;
    }

    @Override
    public Long getTotal(final IQueryFilter queryFilter) {
        Integer total = transactionTemplate.execute(new TransactionCallback<Integer>() {
            @Override
            public Integer doInTransaction(TransactionStatus status) {
                // Counts groups by loading every grouped row and taking the list size, so the
                // total equals the number of distinct foreign-property values that pass the
                // filter.
                return createFilter(createCriteria(), queryFilter).setProjection(getProjections(queryFilter)).list()
                        .size();
            }
        });

        return total.longValue();
    }

    @Override
    public List<Long> getResourceIdList(final IQueryFilter queryFilter) {
        @SuppressWarnings("unchecked")
        List<Long> ids = transactionTemplate.execute(new TransactionCallback<List<Long>>() {
            @Override
            public List<Long> doInTransaction(TransactionStatus status) {
                // Builds the same grouped rows as getTotal, but materializes them as
                // secondary-class beans so that each bean's resource id, which holds the group
                // key, can be read.
                Criteria criteria = createFilter(createCriteria(), queryFilter).setProjection(
                        getProjections(queryFilter)).setResultTransformer(
                        new AliasToBeanResultTransformer(secondaryClass));

                // ListAdapter pairs the bean list with a transformer that maps each bean to its
                // resource id, giving one id per group.
                return new ListAdapter<Long, IForeignResource>(criteria.list(),
                        new Resource2ResourceIdTransformer<IForeignResource>());
            }
        });

        return ids;
    }

    /**
     * Applies a query filter to the criteria; a null filter is replaced by one built from the
     * default order, so results stay sorted by the foreign property. The filter must implement
     * IQuerySpiFilter or the cast throws ClassCastException, and a ListingException is rethrown as
     * an unchecked RuntimeException carrying its message.
     */
    public Criteria createFilter(Criteria criteria, IQueryFilter queryFilter) {
        try {
            IQueryFilter queryFilterToUse = queryFilter;
            if (queryFilter == null) {
                queryFilterToUse = this.instanceQueryFilter(this.defaultListingOrder, null);
            }

            criteria = (Criteria) ((IQuerySpiFilter) queryFilterToUse).createFilter(criteria);
        } catch (ListingException e) {
            throw new RuntimeException("createFilter failed, error: " + e.getMessage());
        }
        return criteria;
    }

    /**
     * Builds the two group columns plus one aggregate per order entry whose property is in an
     * aggregate set, checked in sum, avg, max order, so a property in several sets gets only its
     * sum. Order entries on other properties add nothing, and a null filter or order yields only
     * the group columns. For an order on avg property x and max property y the list is foreign id,
     * resource id, avg(x) as x, max(y) as y.
     */
    private ProjectionList getProjections(IQueryFilter queryFilter) {
        ProjectionList projections = Projections.projectionList()
                .add(Projections.groupProperty(foreignProperty.getId()).as(foreignProperty.getId()))
                .add(Projections.groupProperty(foreignProperty.getId())
                        .as(IResource.IResourcePropertyIds.ResourceId.getId()));

        if (queryFilter != null && queryFilter.getOrder() != null) {
            for (ListingOrder order : queryFilter.getOrder()) {
                if (sumProperties.contains(order.getPropertyName())) {
                    projections.add(Projections.sum(order.getPropertyName()).as(order.getPropertyName()));
                } else if (avgProperties.contains(order.getPropertyName())) {
                    projections.add(Projections.avg(order.getPropertyName()).as(order.getPropertyName()));
                } else if (maxProperties.contains(order.getPropertyName())) {
                    projections.add(Projections.max(order.getPropertyName()).as(order.getPropertyName()));
                }
            }
        }
        return projections;
    }

    @Override
    public IJoinListingServiceSupport.JoinType getJoinType() {
        // Reports an inner join to the join listing support regardless of configuration.
        return IJoinListingServiceSupport.JoinType.INNER_JOIN;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        // native join only when no property is selected for sum, avg or max aggregation
        return sumProperties.isEmpty() && avgProperties.isEmpty() && maxProperties.isEmpty();
    }
}
