/*
 * Serves generic listing requests for one resource type by turning iterator and property-lookup
 * calls into query filters and handing those filters to a ListingOrientedDao, which does the
 * loading, counting and id retrieval. The supported properties are fixed at construction and kept
 * both as property objects and as id strings; supports checks requested properties against the
 * ids. Iteration goes through a ListingIterator that receives this service itself, so the iterator
 * can call back into the filter and listing methods here. The restriction factory, data model and
 * identity fields are set once per instance.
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

/**
 * Listing Service backed by a {@link ListingOrientedDao}.
 */
public class ListingOrientedDaoListingService<T> implements IListingService<T>
{
    /**
     * Every listing, total, id-list and detached-filter call is passed to this object unchanged.
     */
    private final ListingOrientedDao<T> repository;
    
    private final HibernateRestrictionFactoryImpl restrictionFactory;
    
    /**
     * Both collections are unmodifiable copies made in the constructor, so later changes to the
     * caller's collection do not affect them; a null argument yields empty collections.
     */
    private final Collection<IProperty<?>> supportedProperties;
    /**
     * Built through a HashSet in the first constructor, so duplicate ids collapse; supports
     * compares against this collection.
     */
    private final Collection<String> supportedPropertiesIds;
    
    private final String resourceClassName;
    
    private final String serviceId;
    
    private final String providerId;
    
    private boolean primary;
    /**
     * Protected and non-final, so subclasses can reassign it after both constructors set it to
     * OneToOne.
     */
    protected DataModelEnum dataModel;
    
    /**
     * @param supportedProperties
     *            properties supported for this resource type (domain class)
     */

    public ListingOrientedDaoListingService(ListingOrientedDao<T> repository, Collection<IProperty<?>> supportedProperties,
            String resourceClassName, boolean primary, String serviceId, String providerId) {
        this.repository = repository;
        this.resourceClassName = resourceClassName;
        this.primary = primary;
        this.serviceId = serviceId;
        this.providerId = providerId;
        // The property list is copied into an ArrayList, keeping duplicates and order, while the
        // ids go through convertToIds into a set.
        if (supportedProperties != null) {
        	this.supportedProperties = Collections.unmodifiableCollection(new ArrayList<IProperty<?>>(supportedProperties));
        	this.supportedPropertiesIds = Collections.unmodifiableCollection(convertToIds(supportedProperties));
        } else {
        	this.supportedProperties = Collections.unmodifiableCollection(new ArrayList<IProperty<?>>());
            this.supportedPropertiesIds = Collections.unmodifiableCollection(new ArrayList<String>());
        }

        this.restrictionFactory = new HibernateRestrictionFactoryImpl();
        this.dataModel = DataModelEnum.OneToOne;

    }
    
    /**
     * Same as the other constructor but takes property ids; each id becomes a new PropertyImpl, so
     * getPropertyIds returns objects built here rather than the caller's.
     */
    public ListingOrientedDaoListingService(String resourceClassName, boolean primary, String serviceId,
            String providerId, ListingOrientedDao<T> repository, Collection<String> supportedPropertiesIds) {
        this.repository = repository;
        this.resourceClassName = resourceClassName;
        this.primary = primary;
        this.serviceId = serviceId;
        this.providerId = providerId;
        if (supportedPropertiesIds != null) {
        	this.supportedProperties = Collections.<IProperty<?>>unmodifiableCollection(convertToProperties(supportedPropertiesIds));
        	this.supportedPropertiesIds = Collections.unmodifiableCollection(new ArrayList<String>(supportedPropertiesIds));
        } else {
            this.supportedProperties = Collections.<IProperty<?>>unmodifiableCollection(new ArrayList<IProperty<?>>());
            this.supportedPropertiesIds = Collections.unmodifiableCollection(new ArrayList<String>());
        }
    	
        this.restrictionFactory = new HibernateRestrictionFactoryImpl();
        this.dataModel = DataModelEnum.OneToOne;

    }

    /**
     * Returns an empty set for null input; used both at construction and on each supports call.
     */
    private Collection<String> convertToIds(Collection<IProperty<?>> supportedProperties) {
    	Collection<String>  ids = new HashSet<String>();
    	if(supportedProperties != null) {
    		for (IProperty<?> property : supportedProperties) {
                ids.add(property.getId());
            }
    	}
		return ids;

	}

	private Collection<IProperty<?>> convertToProperties(Collection<String> supportedPropertiesIds) {
		Collection<IProperty<?>>  ids = new HashSet<IProperty<?>>();
    	if(supportedPropertiesIds != null) {
    		for (String propertyId : supportedPropertiesIds) {
                ids.add(new PropertyImpl(propertyId));
            }
    	}
		return ids;
	}

	/**
     * Property Ids supported by the queries
     */
    public Collection<IProperty<?>> getPropertyIds()
    {
    	return supportedProperties;
    }
    
    /**
     * Resource DomainClass supported by the queries.
     */
    public String getResourceClassName()
    {
        return resourceClassName;
    }
    
    public boolean isPrimary()
    {
        return primary;
    }
    
    /**
     * Returns true only when every requested property id is among the supported ids. A null
     * argument returns false, while an empty collection returns true because containsAll of
     * nothing holds. Example: with supported {a, b}, a request for {a} gives true and {a, c} gives
     * false.
     */
    public boolean supports(Collection<IProperty<?>> properties) {
        if (properties != null) {
            return supportedPropertiesIds.containsAll(convertToIds(properties));
        }
        return false;
    }
    
    /**
     * Returns the service id.
     */
    public String getId()
    {
        return serviceId;
    }
    
    public String getProviderId()
    {
        return providerId;
    }

    public String getServiceClassName()
    {
        return IListingService.class.getName();
    }
    
    /**
     * Uses an empty criteria list and an empty order list; the property-list overload passes null
     * criteria instead, so the filter can receive either form.
     */
    public Iterator<T> getIterator() {
    	
    	List<Object> criteriaList = new ArrayList<Object>();
        return getIterator(criteriaList, new ArrayList<ListingOrder>(), null);
    }

    public Iterator<T> getIterator(Collection<IProperty<?>> propertyList) {
    	
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        return getIterator(null, orderList, propertyList);
    }

    public Iterator<T> getIterator(List<Object> criteriaList) {
    	
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        return getIterator(criteriaList, orderList, null);
    }

    public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
        return getIterator(criteriaList, orderList, null);
    }

    /**
     * All iterator overloads end here. The filter starts at 0 with 100 as its maximum result set
     * size, and the ListingIterator is given this service; any exception while creating them is
     * rethrown as an unchecked IllegalStateException wrapping the cause.
     */
    public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList,
            Collection<IProperty<?>> propertyList) {
        Iterator<T> iterator = null;

        try {
            IQueryFilter queryFilter = instanceQueryFilter(0, 100, orderList, criteriaList, propertyList);

            ListingIterator iter = new ListingIterator(queryFilter, this);
            iterator = iter;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return iterator;
    }
    
    /**
     * Builds a single equality restriction from the shared restriction factory and runs it once
     * through getListing, with null ordering and -1 as the maximum size, the same value
     * getListing() uses. Failures are rethrown as IllegalStateException naming the property.
     */
    public List<T> getListingByProperty(String property, Object value) {
        List<T> resourceList = Collections.emptyList();
        IQueryFilter queryFilter = null;
        try {
            IRestrictionFactory restrictionFactory = this.getRestrictionFactory();
            List<Object> criteriaList = new ArrayList<Object>();
            criteriaList.add(restrictionFactory.eq(property, value));
            queryFilter = instanceQueryFilter(0, -1, null, criteriaList, null);

            resourceList = this.getListing(queryFilter);
        } catch (Exception e) {
            throw new IllegalStateException("Listing query failed for property " + property, e);
        }
        return resourceList;
    }
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        return repository.getResourceIdList(queryFilter);
	}

	public Object createDetachedFilter(IQueryFilter queryFilter) {
        return repository.createDetachedFilter(queryFilter);
	}

    /**
     * Returns the single resource whose property matches the given value, or null if there is not exactly one.
     */
    public T getResourceById(String resourcePropertyName, Object resourceId) {
        T resource = null;
        List<T> resourceList = getListingByProperty(resourcePropertyName, resourceId);
        // Both zero and several matches give null; for example, two rows carrying the same value
        // return null rather than either row.
        if (resourceList != null && resourceList.size() == 1) {
            resource = resourceList.get(0);
        }
        return resource;
    }

    /**
     * Passes no criteria and no property list, an empty order list, start 0 and -1 as the maximum
     * size, using the same filter class that instanceQueryFilter builds.
     */
    public List<T> getListing() {
        IQueryFilter queryFilter = new HibernateQueryFilterSpiImpl(null, 0, -1,
                new ArrayList<ListingOrder>(), null, null);
        return getListing(queryFilter);
    }

    public List<T> getListing(IQueryFilter queryFilter) {
        return repository.getListing(queryFilter);
	}
	
    public IRestrictionFactory getRestrictionFactory() {
        return restrictionFactory;
	}

    
    public Long getTotal(IQueryFilter queryFilter) {
        return repository.getTotalNumber(queryFilter);
	}
    
    public DataModelEnum getDataModel()
    {
        return dataModel;
    }
    
    /**
     * Creates an instance of Listing Queries implementation.
     */
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
            List<Object> criteria) throws ListingException
    {
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    /**
     * Creates an instance of Listing Queries implementation.
     */
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
            List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
        // Every filter this class builds has null as its first constructor argument; only start,
        // maximum size, order, criteria and properties to load vary.
        return new HibernateQueryFilterSpiImpl(null, from, maxResultSetSize, orderList,
                criteria, propertiesToLoadList);
    }
    
    /**
     * Creates an instance of SubqueryRestrictionFactory
     */
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException
    {
        // A new instance on each call, unlike the restriction factory, which one service instance
        // shares across all callers.
        return new HibernateSubqueryRestrictions();
    }
    
    public String getAlgorithm() {
        return "Hibernate";
    }

    /**
     * Produces one "key: value" line per identity field, each ending with a newline.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id: " + getId() + "\n");
        sb.append("providerId: " + getProviderId() + "\n");
        sb.append("serviceClassName: " + getServiceClassName() + "\n");
        sb.append("resourceClassName: " + getResourceClassName() + "\n");
        sb.append("primary: " + isPrimary() + "\n");
        sb.append("algorithm: " + getAlgorithm() + "\n");
        return sb.toString();
    }

}
