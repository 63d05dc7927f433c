/*
 * Exposes a listing DAO through the generic listing-service contract and the join-support
 * contract. Listings, id lists, totals and detached filters go straight to the repository. Query
 * filters come from the filter factory and restrictions from the restriction factories; one
 * constructor takes these factories explicitly, the other reads them from an
 * IListingOrientedDaoExt repository. The supported properties are fixed at construction as an
 * unmodifiable set plus a set of their ids, which supports() checks. Every iterator variant
 * funnels into one method that builds a filter at offset 0 and hands it, with this service, to
 * ListingIterator.
 */
package net.obsalio.solutionplatform.listing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.spi.listing.ListingIterator;

/**
 * This implementation is to support listing contract of modellered entity.
 *
 * @param <T>
 *            the generic type
 */
public class ListingOrientedDaoListingService<T extends IResource> implements IListingService<T>,IJoinListingServiceSupport {

    /**
     * Max result set size put into every filter built for an iterator; that filter's offset is
     * always 0.
     */
    private static final int DEFAULT_ITERATOR_SIZE = 100;

    /**
     * Reported by getAlgorithm whatever factories were injected.
     */
    private static final String HIBERNATE_ALGORITHM = "Hibernate";

    private final IListingOrientedDao<T> repository;

    private final IRestrictionFactory restrictionFactory;

    private final ISubqueryRestrictionFactory subqueryRestrictionFactory;

    private final IListingQueryFilterFactory listingQueryFilterFactory;

    private final Collection<IProperty<?>> supportedProperties;

    /**
     * Ids of supportedProperties. Because supports() compares against these, properties match by
     * id even when the IProperty objects differ.
     */
    private final Collection<String> supportedPropertiesIds;

    private final String resourceClassName;

    private final String serviceId;

    private final String providerId;

    private final boolean primary;

    private final DataModelEnum dataModel;

    /**
     * Stores the given factories as they are, with no null check. A null filter factory, for
     * example, makes instanceQueryFilter and every getIterator throw NullPointerException.
     */
    public ListingOrientedDaoListingService(IListingOrientedDao<T> repository, IRestrictionFactory restrictionFactory,
                                            ISubqueryRestrictionFactory subqueryRestrictionFactory, IListingQueryFilterFactory listingQueryFilterFactory,
                                           DataModelEnum dataModel, Collection<IProperty<?>> supportedProperties, String resourceClassName, boolean primary,
                                           String serviceId, String providerId) {
        this.repository = repository;
        this.restrictionFactory = restrictionFactory;
        this.subqueryRestrictionFactory = subqueryRestrictionFactory;
        this.listingQueryFilterFactory = listingQueryFilterFactory;
        this.dataModel = dataModel;
        this.resourceClassName = resourceClassName;
        this.primary = primary;
        this.serviceId = serviceId;
        this.providerId = providerId;
        if(supportedProperties != null) {
            // Copies into a fresh HashSet, so later changes to the caller's collection do not show
            // here; duplicates collapse by IProperty equality.
            this.supportedProperties = Collections.unmodifiableSet(new HashSet<IProperty<?>>(supportedProperties));
            this.supportedPropertiesIds = Collections.unmodifiableSet(convertToIds(supportedProperties));
        }
        else {
            // A null collection leaves both sets empty, so supports() then answers false for every
            // request.
            this.supportedProperties = Collections.emptySet();
            this.supportedPropertiesIds = Collections.emptySet();
        }
    }

    /**
     * Reads all three factories from the repository once, at construction, and keeps them in final
     * fields; what the repository returns later is never consulted.
     */
    public ListingOrientedDaoListingService(IListingOrientedDaoExt<T> repository,DataModelEnum dataModel,
            Collection<IProperty<?>> supportedProperties, String resourceClassName, boolean primary,
            String serviceId, String providerId) {
        this.repository = repository;
        this.restrictionFactory = repository.getRestrictionFactory();
        this.subqueryRestrictionFactory = repository.getSubqueryRestrictionFactory();
        this.listingQueryFilterFactory = repository.getListingQueryFilterFactory();
        this.dataModel = dataModel;
        this.resourceClassName = resourceClassName;
        this.primary = primary;
        this.serviceId = serviceId;
        this.providerId = providerId;
        if(supportedProperties != null) {
            this.supportedProperties = Collections.unmodifiableSet(new HashSet<IProperty<?>>(supportedProperties));
            this.supportedPropertiesIds = Collections.unmodifiableSet(convertToIds(supportedProperties));
        }
        else {
            this.supportedProperties = Collections.emptySet();
            this.supportedPropertiesIds = Collections.emptySet();
        }
    }

    /**
     * Collects property ids into a set, so properties sharing an id count once. Example: ids a, b,
     * a give {a, b}.
     */
    private Set<String> convertToIds(Collection<IProperty<?>> properties) {
        Set<String> ids = new HashSet<>(properties.size());
        for(IProperty<?> property : properties) {
            ids.add(property.getId());
        }
        return ids;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    @Override
    public String getResourceClassName() {
        return resourceClassName;
    }

    @Override
    public boolean isPrimary() {
        return primary;
    }

    /**
     * True only when every requested id is among the supported ids. Example: with supported {a,
     * b}, the request {a} gives true and {a, c} gives false. A null or empty request gives false
     * rather than the vacuous true.
     */
    @Override
    public boolean supports(Collection<IProperty<?>> properties) {
        if(properties != null && !properties.isEmpty()) {
            return supportedPropertiesIds.containsAll(convertToIds(properties));
        }
        else {
            return false;
        }
    }

    @Override
    public String getId() {
        return serviceId;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    /**
     * Returns the interface's name, not this class's; toString prints it.
     */
    public String getServiceClassName() {
        return IListingService.class.getName();
    }

    @Override
    public Iterator<T> getIterator() {
        // A filter with an empty criteria list, no ordering and null properties to load.
        List<Object> criteriaList = new ArrayList<>();
        return getIterator(criteriaList, new ArrayList<ListingOrder>(), null);
    }

    @Override
    public Iterator<T> getIterator(Collection<IProperty<?>> propertyList) {
        List<ListingOrder> orderList = new ArrayList<>();
        // Passes null criteria, whereas the no-argument form passes an empty list; the filter
        // factory receives each as given.
        return getIterator(null, orderList, propertyList);
    }

    @Override
    public Iterator<T> getIterator(List<Object> criteriaList) {
        List<ListingOrder> orderList = new ArrayList<>();
        return getIterator(criteriaList, orderList, null);
    }

    @Override
    public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
        return getIterator(criteriaList, orderList, null);
    }

    @Override
    public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList, Collection<IProperty<?>> propertyList) {
        Iterator<T> iterator = null;
        try {
            // Offset 0 and DEFAULT_ITERATOR_SIZE as the size. ListingIterator receives the filter
            // and this service and is untyped, hence the unchecked cast.
            IQueryFilter queryFilter = instanceQueryFilter(0, DEFAULT_ITERATOR_SIZE, orderList, criteriaList, propertyList);
            iterator = (Iterator<T>) new ListingIterator(queryFilter, this);
        } catch (ListingException e) {
            // The getIterator signatures declare no checked exception, so a failure while building
            // the filter surfaces as a RuntimeException wrapping the ListingException.
            throw new RuntimeException(e);
        }
        return iterator;
    }

    @Override
    public List<T> getListingByProperty(String property, Object value) {
        try {
            IRestrictionFactory restrictionFactory = getRestrictionFactory();
            // A single equality restriction from the current restriction factory, with no ordering
            // and no property limit. The value -1 is passed as the max size for the filter factory
            // to interpret.
            List<Object> criteriaList = Collections.singletonList(restrictionFactory.eq(property, value));
            IQueryFilter queryFilter = instanceQueryFilter(0, -1, null, criteriaList, null);
            return getListing(queryFilter);
        } catch (ListingException e) {
            // Wrapped unchecked for the same reason as in getIterator; getResourceById inherits
            // this behaviour.
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        return repository.getResourceIdList(queryFilter);
    }

    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter){
        return repository.createDetachedFilter(queryFilter);
    }

    /** {@inheritDoc} */
    @Override
    public T getResourceById(String resourcePropertyName, Object propertyValue) {
        // Reuses the equality listing and returns a resource only when exactly one matches. Zero
        // matches and several matches both yield null; for example, two rows with the same value
        // give null.
        List<T> resourceList = getListingByProperty(resourcePropertyName, propertyValue);
        if(resourceList != null && resourceList.size() == 1){
            return resourceList.get(0);
        }
        else{
            return null;
        }
    }

    @Override
    public List<T> getListing() {
        // A null filter goes straight to the repository, which decides what an unfiltered listing
        // returns.
        return getListing(null);
    }

    @Override
    public List<T> getListing(IQueryFilter queryFilter) {
        return repository.getListing(queryFilter);
    }

    @Override
    public IRestrictionFactory getRestrictionFactory(){
        return restrictionFactory;
    }

    @Override
    public Long getTotal(IQueryFilter queryFilter) {
        return repository.getTotalNumber(queryFilter);
    }

    @Override
    public DataModelEnum getDataModel() {
        return dataModel;
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria) throws ListingException {
        // Same as the five-argument form, with null properties to load.
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList)
            throws ListingException {
        return listingQueryFilterFactory.createQueryFilter(from, maxResultSetSize, orderList, criteria, propertiesToLoadList);
    }

    @Override
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
        // Returns the same shared factory on every call; nothing is created here.
        return subqueryRestrictionFactory;
    }

    @Override
    public String getAlgorithm() {
        return HIBERNATE_ALGORITHM;
    }

    @Override
    public String toString() {
        // One "name: value" pair per line, each ending in a newline.
        StringBuilder sb = new StringBuilder();
        sb.append("id: " + getId()+"\n");
        sb.append("providerId: " + getProviderId()+"\n");
        sb.append("serviceClassName: " + getServiceClassName() +"\n");
        sb.append("resourceClassName: " + getResourceClassName() +"\n");
        sb.append("primary: " + isPrimary() +"\n");
        sb.append("algorithm: " + getAlgorithm() +"\n");
        return sb.toString();
    }

    @Override
    public String getEntityName() {
        // getEntityName, getProjectedListing and getJoinType all go through
        // getJoinListingServiceSupport. Each throws IllegalStateException when the repository
        // lacks join support.
        return getJoinListingServiceSupport().getEntityName();
    }

    @Override
    public List<Object> getProjectedListing(IQueryFilter queryFilter, List<String> propertyIdList) {
        return getJoinListingServiceSupport().getProjectedListing(queryFilter, propertyIdList);
    }

    @Override
    public JoinType getJoinType() {
        return getJoinListingServiceSupport().getJoinType();
    }

    @Override
    public boolean isNativeJoinEnabled() {
        boolean nativeJoinEnabled = false;
        // Checks the repository type first, so a repository without join support yields false
        // instead of the exception the other join methods throw.
        if(repository instanceof IJoinListingServiceSupport) {
            nativeJoinEnabled = getJoinListingServiceSupport().isNativeJoinEnabled();
        }
        return nativeJoinEnabled;
    }

    /**
     * Casts the repository to the join contract on each call, since the repository field is typed
     * only as IListingOrientedDao.
     */
    private IJoinListingServiceSupport getJoinListingServiceSupport() {
        if(repository instanceof IJoinListingServiceSupport){
            return (IJoinListingServiceSupport) repository;
        }
        else{
            throw new IllegalStateException("Repository must implement IJoinListingServiceSupport.");
        }
    }
}
