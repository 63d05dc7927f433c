/*
 * A caller builds criteria with the join's restriction factory, passes them in a JoinQueryFilter,
 * and getListing or getTotal runs getJoinedResources: splitCriteria routes each CriterionWrapper
 * to its service, the primary is listed, then each associated service in list order is queried
 * only for the ids still in the join. Nothing is cached, so every getListing, getTotal and
 * iterator page recomputes the whole join and then sorts it. JoinListingServiceIterator pages by
 * calling getListing again with a moved start.
 */
package com.samsung.solution.xoah.spireq.central.business.listing;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

import org.osgi.service.log.LogService;

/**
 * Joins a primary listing service with associated services in memory: each service lists the
 * resources matching its own criteria, the associated resources are merged into the primary ones
 * with the same resource id (a one-to-many service's each into a row of its own), and the result is
 * sorted and paged here. A primary resource is left out when an associated service that has criteria
 * returned nothing for it.
 */
public class JoinListingServiceImpl implements IListingService<IResource> {

    /**
     * Page size of getIterator. Each page reruns the full join: for 1000 joined rows the iterator
     * makes 11 joins, ten full pages and a last empty one that ends the iteration.
     */
    private static final int ITERATOR_PAGE_SIZE = 100;

    private LogService logService;
    private String resourceClassName;
    private DataModelEnum dataModel;
    private IListingService<IResource> primaryListingService;
    /**
     * Order matters: each associated service is joined in this order and queried only for the ids
     * that survived the ones before it.
     */
    private List<IListingService<IResource>> listingServiceList;
    private JoinRestrictionFactoryImpl restrictionFactory;

    public JoinListingServiceImpl(LogService logService, String resourceClassName, DataModelEnum dataModel,
            IListingService<IResource> primaryListingService, List<IListingService<IResource>> listingServiceList) {
        this.logService = logService;
        this.resourceClassName = resourceClassName;
        this.dataModel = dataModel;
        this.primaryListingService = primaryListingService;
        this.listingServiceList = listingServiceList;
        // The factory gets this join and its services; splitCriteria accepts only CriterionWrapper
        // criteria, which tie a criterion to the service that must apply it.
        this.restrictionFactory = new JoinRestrictionFactoryImpl(this, primaryListingService, listingServiceList);
    }

    @Override
    public String getId() {
        return JoinListingServiceImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "InMemory";
    }

    @Override
    public String getServiceClassName() {
        return IListingService.class.getName();
    }

    /**
     * The properties of the primary and of all associated services.
     */
    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // A set, so a property offered by several services appears once.
        Set<IProperty<?>> propertyIds = new HashSet<IProperty<?>>(primaryListingService.getPropertyIds());
        for (IListingService<IResource> listingService : listingServiceList) {
            propertyIds.addAll(listingService.getPropertyIds());
        }
        return propertyIds;
    }

    @Override
    public boolean supports(Collection<IProperty<?>> properties) {
        // Each service is asked about the whole collection, so the result is true only when one
        // service alone supports all of the properties; properties spread over two services are
        // not combined.
        if (primaryListingService.supports(properties)) {
            return true;
        }
        for (IListingService<IResource> listingService : listingServiceList) {
            if (listingService.supports(properties)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getResourceClassName() {
        return resourceClassName;
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
            List<Object> criteria) throws ListingException {
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
            List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
        // The filter only holds the values; criteria are checked when the listing runs, not here.
        return new JoinQueryFilter(from, maxResultSetSize, orderList, criteria, propertiesToLoadList);
    }

    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        return null;
    }

    @Override
    public IRestrictionFactory getRestrictionFactory() {
        return restrictionFactory;
    }

    @Override
    public List<IResource> getListing() {
        // From 0, at most MAX_RESULT_SET_SIZE rows, no order and no criteria, so every primary
        // resource is joined.
        return getListing(new JoinQueryFilter(0, IQueryFilter.MAX_RESULT_SET_SIZE, null, null, null));
    }

    @Override
    public List<IResource> getListing(IQueryFilter queryFilter) {
        try {
            // The whole join is built and sorted before paging, so its cost does not depend on the
            // page size. Any failure, such as a criterion that is not a CriterionWrapper, is
            // logged and gives an empty list.
            List<IResource> joined = getJoinedResources(queryFilter);
            return page(joined, queryFilter);
        } catch (Exception ex) {
            logService.log(LogService.LOG_ERROR, "JoinListingServiceImpl(getListing): exception: " + ex.getMessage(), ex);
            return Collections.emptyList();
        }
    }

    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        List<Long> resourceIds = new ArrayList<Long>();
        // Ids of the filtered page; a one-to-many service gives several rows for one primary
        // resource, so an id can repeat.
        for (IResource resource : getListing(queryFilter)) {
            resourceIds.add(resource.getResourceId());
        }
        return resourceIds;
    }

    @Override
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
        throw new UnsupportedOperationException("JoinListingService(instanceSubqueryRestrictions).");
    }

    /**
     * Returns the single resource with the given property value, or null for none or several.
     */
    @Override
    public IResource getResourceById(String propertyName, Object resourceId) {
        // With a one-to-many service one matching primary resource can give several rows; that
        // case also returns null.
        List<IResource> resourceList = getListingByProperty(propertyName, resourceId);
        if (resourceList != null && resourceList.size() == 1) {
            return resourceList.get(0);
        }
        return null;
    }

    @Override
    public List<IResource> getListingByProperty(String propertyName, Object value) {
        try {
            List<Object> criteriaList = new ArrayList<Object>();
            // Made by the join's own factory so that splitCriteria can route it to the service
            // owning the property.
            criteriaList.add(restrictionFactory.eq(propertyName, value));
            return getListing(instanceQueryFilter(0, IQueryFilter.MAX_RESULT_SET_SIZE, null, criteriaList, null));
        } catch (ListingException ex) {
            logService.log(LogService.LOG_ERROR, "JoinListingServiceImpl(getListingByProperty): property: " + propertyName
                    + " value: " + value + " exception: " + ex.getMessage(), ex);
            return Collections.emptyList();
        }
    }

    @Override
    public Iterator<IResource> getIterator() {
        return getIterator(new ArrayList<Object>(), new ArrayList<ListingOrder>(), null);
    }

    @Override
    public Iterator<IResource> getIterator(Collection<IProperty<?>> propertyIds) {
        return getIterator(new ArrayList<Object>(), new ArrayList<ListingOrder>(), propertyIds);
    }

    @Override
    public Iterator<IResource> getIterator(List<Object> criteria) {
        return getIterator(criteria, new ArrayList<ListingOrder>(), null);
    }

    @Override
    public Iterator<IResource> getIterator(List<Object> criteria, List<ListingOrder> order) {
        return getIterator(criteria, order, null);
    }

    @Override
    public Iterator<IResource> getIterator(List<Object> criteria, List<ListingOrder> order,
            Collection<IProperty<?>> propertyIds) {
        // Always pages by ITERATOR_PAGE_SIZE from 0.
        IQueryFilter queryFilter = new JoinQueryFilter(0, ITERATOR_PAGE_SIZE, order, criteria, propertyIds);
        return new JoinListingServiceIterator<IResource>(queryFilter, this);
    }

    /**
     * Number of joined resources matching the filter's criteria, regardless of its paging.
     */
    @Override
    public Long getTotal(IQueryFilter queryFilter) {
        try {
            // Counts rows after the join but before paging; a one-to-many service makes this the
            // number of rows, not of primary resources. Errors are logged and give 0.
            return Long.valueOf(getJoinedResources(queryFilter).size());
        } catch (ListingException e) {
            logService.log(LogService.LOG_ERROR, "JoinListingServiceImpl(getTotal): exception: " + e.getMessage(), e);
            return Long.valueOf(0);
        }
    }

    @Override
    public DataModelEnum getDataModel() {
        return dataModel;
    }

    /**
     * Lists every service with its criteria, merges the associated resources into the primary ones
     * and sorts the result by the filter's order.
     */
    private List<IResource> getJoinedResources(IQueryFilter queryFilter) throws ListingException {
        // Keyed by the service objects, so criteria are found only for the same instances held in
        // the fields.
        Map<IListingService<?>, List<Object>> criteriaByService = splitCriteria(queryFilter.getCriteria());

        List<Object> primaryCriteria = criteriaByService.get(primaryListingService);
        // Listed unordered and unpaged; order and paging are applied to the joined rows at the
        // end.
        IQueryFilter primaryFilter = primaryListingService.instanceQueryFilter(0, IQueryFilter.MAX_RESULT_SET_SIZE, null,
                primaryCriteria == null ? new ArrayList<Object>() : primaryCriteria);
        List<DecoratedResource> joined = new ArrayList<DecoratedResource>();
        for (IResource resource : primaryListingService.getListing(primaryFilter)) {
            // Each row keeps the primary resource id, the key the associated services are matched
            // on.
            joined.add(new DecoratedResource(resource, resource.getResourceId()));
        }

        for (IListingService<IResource> listingService : listingServiceList) {
            // Once no row is left, later services are not queried and the result is empty.
            if (joined.isEmpty()) {
                break;
            }
            List<Object> criteria = criteriaByService.get(listingService);
            // A service with criteria acts as a filter: rows it has no resource for are dropped
            // below; a service without criteria only adds data.
            boolean restricted = criteria != null && !criteria.isEmpty();
            List<Object> serviceCriteria = new ArrayList<Object>();
            if (restricted) {
                serviceCriteria.addAll(criteria);
            }
            // Ids are deduplicated in row order because one-to-many rows share an id: rows 7, 7, 9
            // give the list 7, 9.
            Set<Long> ids = new LinkedHashSet<Long>();
            for (DecoratedResource decoratedResource : joined) {
                ids.add(decoratedResource.getResourceId());
            }
            // An associated service's resources name the primary one by their foreign resource id.
            serviceCriteria.add(listingService.getRestrictionFactory().in(listingService.isPrimary()
                    ? IResource.IResourcePropertyIds.ResourceId.getId()
                    : IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), new ArrayList<Long>(ids)));
            // The service is queried unordered and up to MAX_RESULT_SET_SIZE, with its own
            // criteria plus the id restriction.
            IQueryFilter serviceFilter = listingService.instanceQueryFilter(0, IQueryFilter.MAX_RESULT_SET_SIZE, null,
                    serviceCriteria);

            Map<Long, List<IResource>> associated = new HashMap<Long, List<IResource>>();
            for (IResource resource : listingService.getListing(serviceFilter)) {
                // A non-primary service's foreign resource is keyed by the primary id it names; a
                // primary service's resource, or one that is not an IForeignResource, by its own
                // id.
                Long id = !listingService.isPrimary() && resource instanceof IForeignResource
                        ? ((IForeignResource) resource).getForeignResourceId() : resource.getResourceId();
                List<IResource> resources = associated.get(id);
                if (resources == null) {
                    resources = new ArrayList<IResource>();
                    associated.put(id, resources);
                }
                resources.add(resource);
            }
            // A one-to-many service gives a row for each of its resources; another merges its resources into the row.
            List<DecoratedResource> rows = new ArrayList<DecoratedResource>();
            // Example: row for id 7 and two associated resources for 7. A one-to-many service
            // makes two copies of the row, each merged with one resource; another service merges
            // both into the one row. With no resource for 7, the row stays only when the service
            // had no criteria.
            for (DecoratedResource decoratedResource : joined) {
                List<IResource> resources = associated.get(decoratedResource.getResourceId());
                if (resources == null) {
                    if (!restricted) {
                        rows.add(decoratedResource);
                    }
                } else if (listingService.getDataModel() == DataModelEnum.OneToMany) {
                    for (IResource resource : resources) {
                        // A copy per resource, so each merge lands on its own row and not on the
                        // shared original.
                        DecoratedResource row = new DecoratedResource(decoratedResource);
                        row.merge(listingService, resource);
                        rows.add(row);
                    }
                } else {
                    for (IResource resource : resources) {
                        // Merged in place; every resource for this id goes into the same row.
                        decoratedResource.merge(listingService, resource);
                    }
                    rows.add(decoratedResource);
                }
            }
            // The next service sees only the rows kept here.
            joined = rows;
        }

        List<IResource> result = new ArrayList<IResource>(joined);
        // Sorted by the caller's order; page() then applies from and size.
        sort(result, queryFilter.getOrder());
        return result;
    }

    /**
     * Groups the criteria by the listing service that made them.
     */
    private Map<IListingService<?>, List<Object>> splitCriteria(List<Object> criteria) throws ListingException {
        Map<IListingService<?>, List<Object>> criteriaByService = new HashMap<IListingService<?>, List<Object>>();
        // Null criteria give an empty map, so no service restricts the join.
        if (criteria != null) {
            for (Object criterion : criteria) {
                if (!(criterion instanceof CriterionWrapper)) {
                    // One criterion of another type fails the whole listing; getListing and
                    // getTotal turn that into an empty result.
                    throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                            ListingException.ListingExceptionCode.InvalidCriterion,
                            XoahSpiReqMesssageCodes.ListingInvalidParam.getMessageFormat().format(null));
                }
                CriterionWrapper criterionWrapper = (CriterionWrapper) criterion;
                // A service's criteria keep the order they had in the list.
                List<Object> serviceCriteria = criteriaByService.get(criterionWrapper.getListingService());
                if (serviceCriteria == null) {
                    serviceCriteria = new ArrayList<Object>();
                    criteriaByService.put(criterionWrapper.getListingService(), serviceCriteria);
                }
                serviceCriteria.add(criterionWrapper.getCriterion());
            }
        }
        return criteriaByService;
    }

    /**
     * Sorts by the order's property values; values that are not comparable or null sort first.
     */
    private static void sort(List<IResource> resources, final List<ListingOrder> orderList) {
        if (orderList == null || orderList.isEmpty()) {
            return;
        }
        // Collections.sort is stable, so rows that compare equal keep their join order.
        Collections.sort(resources, new Comparator<IResource>() {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            public int compare(IResource first, IResource second) {
                for (ListingOrder order : orderList) {
                    PropertyImpl<Object> property = new PropertyImpl<Object>(order.getPropertyName());
                    Object firstValue = first.getPropertyValue(property);
                    Object secondValue = second.getPropertyValue(property);
                    int result;
                    // Example, ascending: null against 5 gives -1, so null comes first; null
                    // against null gives 0 and the next order decides. A value that is not
                    // Comparable is handled as null.
                    if (firstValue == null || !(firstValue instanceof Comparable)) {
                        result = secondValue == null ? 0 : -1;
                    } else if (secondValue == null) {
                        result = 1;
                    } else {
                        result = ((Comparable) firstValue).compareTo(secondValue);
                    }
                    if (result != 0) {
                        // Descending negates the result, so there null and non-comparable values
                        // come last.
                        return order.isAscending() ? result : -result;
                    }
                }
                return 0;
            }
        });
    }

    private static List<IResource> page(List<IResource> resources, IQueryFilter queryFilter) {
        // A negative start is handled as 0; a start past the end gives an empty page.
        int from = Math.max(0, queryFilter.getFrom());
        if (from >= resources.size()) {
            return new ArrayList<IResource>();
        }
        int to = resources.size();
        // A size of 0 or less means no limit. Example: 25 rows, from 20, size 10 gives to =
        // min(25, 30) = 25, so 5 rows.
        if (queryFilter.getMaxResultSetSize() > 0) {
            to = Math.min(to, from + queryFilter.getMaxResultSetSize());
        }
        // Copied so the caller does not hold a view of the sorted list.
        return new ArrayList<IResource>(resources.subList(from, to));
    }

    /**
     * Query filter of the join: criteria are the CriterionWrappers made by the join's restriction
     * factory.
     */
    private static final class JoinQueryFilter implements IQueryFilter {

        private final int from;
        private final int maxResultSetSize;
        private final List<ListingOrder> order;
        private final List<Object> criteria;
        private final Collection<IProperty<?>> propertyToLoadList;

        JoinQueryFilter(int from, int maxResultSetSize, List<ListingOrder> order, List<Object> criteria,
                Collection<IProperty<?>> propertyToLoadList) {
            this.from = from;
            this.maxResultSetSize = maxResultSetSize;
            // Null order and criteria become empty lists, so the join and the iterator can read
            // them without null checks; the property list is kept as given, possibly null.
            this.order = order == null ? new ArrayList<ListingOrder>() : order;
            this.criteria = criteria == null ? new ArrayList<Object>() : criteria;
            this.propertyToLoadList = propertyToLoadList;
        }

        public int getFrom() {
            return from;
        }

        public int getMaxResultSetSize() {
            return maxResultSetSize;
        }

        public List<ListingOrder> getOrder() {
            return order;
        }

        public List<Object> getCriteria() {
            return criteria;
        }

        public Collection<IProperty<?>> getPropertyToLoadList() {
            return propertyToLoadList;
        }
    }
}
