/*
 * Adapts a ListingOrientedDao to the IListingService contract, so resources of one class can be
 * listed, counted and looked up through Hibernate query filters. Each query path builds a
 * HibernateQueryFilterSpiImpl from a start offset, a maximum size, orderings, criteria and
 * properties to load. It then either hands that filter to the DAO or wraps it in a ListingIterator
 * that also receives this service. The supported properties are fixed at construction, from either
 * property objects or ids, and both forms are stored so that supports() can compare by id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.listing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.obsalio.solutionplatform.listing.HibernateRestrictionFactoryImpl;
import net.obsalio.solutionplatform.listing.HibernateSubqueryRestrictions;
import net.obsalio.spi.listing.ListingIterator;

import org.apache.log4j.Logger;

/**
 * Holds no per-query state. The only field without final is primary, and nothing shown here
 * reassigns it.
 */
public class ListingOrientedDaoListingService<T> implements IListingService<T> {

    private static final Logger logger = Logger.getLogger(ListingOrientedDaoListingService.class);

    private final ListingOrientedDao<T> repository;

    private final HibernateRestrictionFactoryImpl restrictionFactory;

    /**
     * Read-only view returned by getPropertyIds(). It holds property objects, not strings.
     */
    private final Collection<IProperty<?>> supportedProperties;

    /**
     * Read-only id view used by supports(). Built from the same input as supportedProperties, so
     * the two describe the same set.
     */
    private final Collection<String> supportedPropertiesIds;

    private final String resourceClassName;

    private final String serviceId;

    private final String providerId;

    private boolean primary;

    /**
     * Protected so subclasses can reassign it. Both constructors set OneToOne, and getDataModel()
     * returns whatever value is current.
     */
    protected DataModelEnum dataModel;

    public ListingOrientedDaoListingService(ListingOrientedDao<T> repository,
            Collection<IProperty<?>> supportedProperties, String resourceClassName, boolean primary, String serviceId,
            String providerId) {
        this.repository = repository;
        this.resourceClassName = resourceClassName;
        this.primary = primary;
        this.serviceId = serviceId;
        this.providerId = providerId;

        // The caller's collection is copied before it is wrapped, so later changes to it do not
        // reach this service. Passing null gives empty views on both sides.
        if (supportedProperties != null) {
            this.supportedProperties = Collections.unmodifiableCollection(new ArrayList<IProperty<?>>(
                    supportedProperties));
            // Ids go through a HashSet, so duplicate ids collapse. Two properties with id "a"
            // yield a single "a".
            this.supportedPropertiesIds = Collections.unmodifiableCollection(this.convertToIds(supportedProperties));
        } else {
            this.supportedProperties = Collections.unmodifiableCollection(new ArrayList<IProperty<?>>());
            this.supportedPropertiesIds = Collections.unmodifiableCollection(new ArrayList<String>());
        }

        this.restrictionFactory = new HibernateRestrictionFactoryImpl();
        this.dataModel = DataModelEnum.OneToOne;
    }

    /**
     * Same result as the other constructor, built from ids instead of property objects. The id
     * list is copied as an ArrayList, so duplicate ids are kept there.
     */
    public ListingOrientedDaoListingService(String resourceClassName, boolean primary, String serviceId,
            String providerId, ListingOrientedDao<T> repository, Collection<String> supportedPropertyIds) {
        this.repository = repository;
        this.resourceClassName = resourceClassName;
        this.primary = primary;
        this.serviceId = serviceId;
        this.providerId = providerId;

        if (supportedPropertyIds != null) {
            // Each id is wrapped in a new PropertyImpl, so these property objects carry only an
            // id.
            this.supportedProperties = Collections
                    .unmodifiableCollection(this.convertToProperties(supportedPropertyIds));
            this.supportedPropertiesIds = Collections.unmodifiableCollection(new ArrayList<String>(supportedPropertyIds));
        } else {
            this.supportedProperties = Collections.unmodifiableCollection(new ArrayList<IProperty<?>>());
            this.supportedPropertiesIds = Collections.unmodifiableCollection(new ArrayList<String>());
        }

        this.restrictionFactory = new HibernateRestrictionFactoryImpl();
        this.dataModel = DataModelEnum.OneToOne;
    }

    private Collection<String> convertToIds(Collection<IProperty<?>> supportedProperties) {
        // Null input gives an empty set rather than an exception, so supports() and the
        // constructor can call this freely.
        Collection<String> ids = new HashSet<String>();
        if (supportedProperties != null) {
            for (IProperty<?> property : supportedProperties) {
                ids.add(property.getId());
            }
        }
        return ids;
    }

    private Collection<IProperty<?>> convertToProperties(Collection<String> supportedPropertiesIds) {
        Collection<IProperty<?>> ids = new HashSet<IProperty<?>>();
        if (supportedPropertiesIds != null) {
            for (String propertyId : supportedPropertiesIds) {
                ids.add(new PropertyImpl(propertyId));
            }
        }
        return ids;
    }

    /**
     * @see net.obsalio.listing.IListingService#getPropertyIds()
     */
    public Collection<IProperty<?>> getPropertyIds() {
        return this.supportedProperties;
    }

    @Override
    public String getResourceClassName() {
        return this.resourceClassName;
    }

    @Override
    public boolean isPrimary() {
        return this.primary;
    }

    @Override
    public boolean supports(Collection<IProperty<?>> properties) {
        if (properties != null) {
            // Compares by id only. With supported ids {a, b}: a request for [a] returns true, [a,
            // c] returns false, and an empty request returns true because containsAll of an empty
            // set holds. A null request is the only case that returns false before any comparison.
            return supportedPropertiesIds.containsAll(convertToIds(properties));
        } else {
            return false;
        }
    }

    @Override
    public String getId() {
        return this.serviceId;
    }

    @Override
    public String getProviderId() {
        return this.providerId;
    }

    @Override
    public String getServiceClassName() {
        return IListingService.class.getName();
    }

    @Override
    public Iterator<T> getIterator() {
        List<Object> criteriaList = new ArrayList<Object>();
        // Passes empty criteria and order lists. The propertyList overload below passes null
        // criteria instead.
        return this.getIterator(criteriaList, new ArrayList<ListingOrder>(), null);
    }

    @Override
    public Iterator<T> getIterator(Collection<IProperty<?>> propertyList) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        return this.getIterator(null, orderList, propertyList);
    }

    @Override
    public Iterator<T> getIterator(List<Object> criteriaList) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        return this.getIterator(criteriaList, orderList, null);
    }

    @Override
    public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
        return this.getIterator(criteriaList, orderList, null);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList,
            Collection<IProperty<?>> propertyList) {
        ListingIterator iterator = null;
        try {
            // Every iterator starts at offset 0 with 100 as the maximum result size. The filter
            // and this service are both handed to ListingIterator.
            IQueryFilter queryFilter = this.instanceQueryFilter(0, 100, orderList, criteriaList,
                    propertyList);
            iterator = new ListingIterator(queryFilter, this);

        } catch (Exception e) {
            // Any failure, including a ListingException from building the filter, reaches the
            // caller as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }

        // ListingIterator is used raw, so the cast is unchecked. The element type is not verified
        // here.
        return (Iterator) iterator;
    }

    @Override
    public List<T> getListingByProperty(String property, Object value) {
        List<T> resourceList = Collections.emptyList();
        try {
            IRestrictionFactory restrictionFactory = this.getRestrictionFactory();
            List<Object> criteriaList = new ArrayList<Object>();
            // The single criterion is an equality restriction from the shared factory, matching
            // property against value.
            criteriaList.add(restrictionFactory.eq(property, value));

            // Passes -1 as the maximum result size, the same value getListing() uses, with no
            // ordering and no properties to load.
            IQueryFilter queryFilter = this.instanceQueryFilter(0, -1, null, criteriaList, null);

            resourceList = this.getListing(queryFilter);
        } catch (Exception e) {
            // Adds the property name to the message so the failing lookup can be identified from
            // the exception alone.
            throw new IllegalStateException("Listing query failed for property " + property, e);
        }

        return resourceList;
    }

    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        // Delegates directly; exceptions from the DAO are not wrapped, unlike in
        // getListingByProperty.
        return this.repository.getResourceIdList(queryFilter);
    }

    public Object createDetachedFilter(IQueryFilter queryFilter) {
        return this.repository.createDetachedFilter(queryFilter);
    }

    @Override
    public T getResourceById(String resourcePropertyName, Object resourceId) {
        T resource = null;
        // Lookup goes through getListingByProperty, so query failures surface as
        // IllegalStateException and are not turned into null.
        List<T> resourceList = this.getListingByProperty(resourcePropertyName, resourceId);
        // Returns null unless exactly one resource matches. Zero matches and several matches are
        // reported as null.
        if (resourceList != null && resourceList.size() == 1) {
            resource = resourceList.get(0);
        }
        return resource;
    }

    public List<T> getListing() {
        // Builds the filter directly, with the same arguments instanceQueryFilter(0, -1, empty
        // order list, null, null) would use.
        IQueryFilter queryFilter = new HibernateQueryFilterSpiImpl(null, 0, -1, new ArrayList<ListingOrder>(), null,
                null);
        return this.getListing(queryFilter);
    }

    public List<T> getListing(IQueryFilter queryFilter) {
        return this.repository.getListing(queryFilter);
    }

    public IRestrictionFactory getRestrictionFactory() {
        return this.restrictionFactory;
    }

    @Override
    public Long getTotal(IQueryFilter queryFilter) {
        // Delegates to getTotalNumber without wrapping exceptions, so DAO failures propagate as
        // thrown.
        return this.repository.getTotalNumber(queryFilter);
    }

    @Override
    public DataModelEnum getDataModel() {
        return this.dataModel;
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
            List<Object> criteria) throws ListingException {
        // Four-argument form; delegates with null for the properties to load.
        return this.instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
            List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
        // The first constructor argument is always null here, for every filter this service
        // builds.
        return new HibernateQueryFilterSpiImpl(null, from, maxResultSetSize, orderList, criteria, propertiesToLoadList);
    }

    @Override
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
        // Returns a new factory on each call. The restriction factory, by contrast, is a single
        // instance created in the constructor and shared.
        return new HibernateSubqueryRestrictions();
    }

    @Override
    public String getAlgorithm() {
        // Fixed value that toString() also prints.
        return "Hibernate";
    }

    @SuppressWarnings("boxing")
    @Override
    public String toString() {
        // Produces newline-terminated "key: value" lines. The boxing suppression covers the
        // concatenation of the boolean from isPrimary().
        StringBuilder sb = new StringBuilder();
        sb.append("id: " + this.getId() + "\n");
        sb.append("providerId: " + this.getProviderId() + "\n");
        sb.append("serviceClassName: " + this.getServiceClassName() + "\n");
        sb.append("resourceClassName: " + this.getResourceClassName() + "\n");
        sb.append("primary: " + this.isPrimary() + "\n");
        sb.append("algorithm: " + this.getAlgorithm() + "\n");

        return sb.toString();
    }
}
