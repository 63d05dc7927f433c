/*
 * Answers listing queries by joining one primary listing service with several associated services
 * and returning one JoinedResource per joined row. getPrimaryQueryFilter turns the caller's
 * wrapped criteria and orders into a primary filter that carries join criteria and alias-prefixed
 * order properties. getResourceIdsFromAllListings asks the primary for a projection with one id
 * column per listed service. getResourceData fetches each service's resources by the ids in its
 * column, and getListingInternal puts them together in projection order. The order of
 * listingServiceList fixes the column index shared by the projection, the per-service maps and row
 * assembly. Failures are logged and yield empty lists, null or zero.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative;

import com.samsung.solution.xoah.spireq.central.business.listing.JoinListingServiceIterator;
import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
import net.obsalio.solutionplatform.listing.DefaultJoinCriteriaImpl;
import net.obsalio.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.obsalio.solutionplatform.listing.IJoinCriteria;
import net.obsalio.solutionplatform.listing.IJoinListingServiceSupport;

import org.osgi.service.log.LogService;

public class NativeJoinListingServiceImpl implements IListingService<IResource> {

    /**
     * Receives the error logs written by the catch blocks in this class.
     */
    private LogService logService;
    private String resourceClassName;
    private DataModelEnum dataModel;
    /**
     * Checked before listingServiceList when resolving a property, and the only service asked for
     * the id projection, id lists and totals.
     */
    private IListingService<IResource> primaryListingService;
    /**
     * The index of each service in this list is its column in every projected id row. The
     * constructor reorders the list object it is given rather than a copy.
     */
    private List<IListingService<IResource>> listingServiceList;
    /**
     * Returned by getPropertyIds and included in the property set of every joined row.
     */
    private Collection<IProperty<?>> properties;
    private NativeJoinRestrictionFactory restrictionFactory;
    /**
     * Used by instanceQueryFilter whenever the caller gives no order. The same list object is
     * handed to every filter built that way.
     */
    private ArrayList<ListingOrder> defaultListingOrderList;

    public NativeJoinListingServiceImpl(LogService logService, String resourceClassName, DataModelEnum dataModel, 
            IListingService<IResource> primaryListingService, List<IListingService<IResource>> listingServiceList, Collection<IProperty<?>> supportedProperties) {
        this.logService = logService;
        this.resourceClassName = resourceClassName;
        this.dataModel = dataModel;
        this.primaryListingService = primaryListingService;
        this.listingServiceList = listingServiceList;
        // A joined row is the primary's resource: the primary's service goes first, so column 0
        // holds the primary's ids.
        if (listingServiceList.remove(primaryListingService)) {
            listingServiceList.add(0, primaryListingService);
        }
        this.properties = supportedProperties;
        this.restrictionFactory = new NativeJoinRestrictionFactory();
        this.defaultListingOrderList = new ArrayList<ListingOrder>();
        // The flag is the ascending flag, as addListingOrder reads it back through isAscending, so
        // the default sorts by ResourceId ascending.
        defaultListingOrderList.add(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true));
    }
    
    
    

    @Override
    public String getId() {
        return NativeJoinListingServiceImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "Hibernate";
    }

    @Override
    public String getServiceClassName() {
        return IListingService.class.getName();
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return properties;
    }

    @Override
    public boolean supports(Collection<IProperty<?>> properties) {
        // The primary is asked first, then each listed service in list order. The result is true
        // once any one of them accepts the whole collection.
        boolean bRetVal = false;
        
        if (primaryListingService.supports(properties) == false) {
            for (IListingService<IResource> listingService : listingServiceList) {
                if (listingService.supports(properties) == true) {
                    bRetVal = true;
                    break;
                }
            }
        } else {
            bRetVal = true;
        }
        
        return bRetVal;
    }

    @Override
    public String getResourceClassName() {
        return resourceClassName;
    }


    @Override
    public boolean isPrimary() {
        // The services in listingServiceList are split by isPrimary into direct criteria or join
        // criteria, and this join service itself reports false.
        return false;
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria) throws ListingException {
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList)
            throws ListingException {
        IQueryFilter queryFilter = null;
        try {
            // apply default order in case there is none set
            if (orderList == null || orderList.size() <= 0) { // there was no sort order set so use default order to make sure we order against a primary key
                orderList = defaultListingOrderList;
            }
            // The criteria are kept as given, wrapped join criteria included. They are split per
            // service only later, by getPrimaryQueryFilter and getResourceData.
            queryFilter = new HibernateQueryFilterSpiImpl(null, from, maxResultSetSize, orderList, criteria, propertiesToLoadList);
        } catch (Exception ex) {
            ex.printStackTrace();
            logService.log(LogService.LOG_ERROR, "JoinListingServiceImpl(instanceQueryFilter): msg: " + ex.getMessage(), ex);
            Object[] args = { ex.getMessage() };
            // Any failure, including an unchecked one, is rethrown as a ListingException with the
            // Unknown code and the message formatted from the cause's message.
            throw new ListingException(XoahSpiReqMesssageCodes.Unknown, ListingException.ListingExceptionCode.Unknown, XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), ex);
        }

        return queryFilter;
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
        throw new IllegalArgumentException("Join listing service may not be used without query filter");
    }

    @Override
    public List<IResource> getListing(IQueryFilter queryFilter) {
        // The empty list created here is returned when getListingInternal throws, so a failure
        // looks the same to callers as a query with no matches.
        List<IResource> finalResultSet = new ArrayList<IResource>();
        try {
            finalResultSet = getListingInternal(queryFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
            logService.log(LogService.LOG_ERROR, "NativeJoinListingServiceImpl(getListing): exception: " + ex.getMessage(), ex);
        }

        return finalResultSet;
    }

    private List<IResource> getListingInternal(IQueryFilter queryFilter) throws ListingException {
        // Get the resource id's of all resources involved in the join, make collections of
        // ID's per associated entity:
        // Step 1:  get all sorted keys from primary listing service    
        // Step 2:  using criteria, make sets of ID's for each other Listing service. Listing service returns unsorted results
        // Step 3:  Combine sorted ResourceIDs from Step 1 and unsorted resultseds from Step 2 into sorted JoinedResource results
        // When exceptions are encountered just log it and return an empty result set
        List<Long[]> sortedIds = getResourceIdsFromAllListings(queryFilter);
        // Holds one map per listed service, at the same index as that service's column. Example:
        // services [P, A] with rows [[5,9],[6,null]] give P's map ids 5 and 6 and A's map id 9.
        List<Map<Long, IResource>> idToResourceMap = new ArrayList<Map<Long,IResource>>();
        if (sortedIds != null && !sortedIds.isEmpty()) {
            int idx = 0;
            for (IListingService<?> listing: listingServiceList) {
                // The id list may be shorter than the number of rows, because getListByIdx drops
                // null cells left by unmatched joins.
                List<IResource> resources = getResourceData(listing, queryFilter, getListByIdx(sortedIds, idx));
                Map<Long, IResource> idMap = new HashMap<Long, IResource>();
                idToResourceMap.add(idMap);
                for (IResource resource : resources) {
                    // If a service returns two resources with the same id, the later one replaces
                    // the earlier in the map.
                    idMap.put(resource.getResourceId(), resource);
                }
                idx++;
            }
            // The rows hold the properties the service was made for and those the filter asks to load.
            Collection<IProperty<?>> rowProperties = new ArrayList<IProperty<?>>();
            if (properties != null) {
                rowProperties.addAll(properties);
            }
            if (queryFilter.getPropertyToLoadList() != null) {
                rowProperties.addAll(queryFilter.getPropertyToLoadList());
            }
            // Use sorted IDs to get final result set in correct order:
            List<IResource> result = new ArrayList<IResource>();
            // Output order comes from sortedIds, which follows the primary's order, paging and
            // projection. The per-service listings are unsorted and serve only as lookups. In the
            // example above, row 0 becomes a JoinedResource for P5 extended with A9, and row 1 a
            // JoinedResource for P6 alone.
            for (Long[] ids : sortedIds) {
                JoinedResource jr  = null;
                // A row of length 1, from a projection that returned bare Long values, reads only
                // map 0.
                for (int i = 0; i < ids.length; i++) {
                    Map<Long, IResource> map = idToResourceMap.get(i);
                    IResource resource = map.get(ids[i]);
                    if (resource != null) {
                        // Column 0, the primary's when it is joined, must resolve for the row to
                        // get a JoinedResource; if it is missing, later columns have no target and
                        // null is added instead.
                        if (i == 0) {
                            jr = new JoinedResource(resource, rowProperties, logService);
                        } else if (jr != null) {
                            jr.addExtendedResource(resource);
                        }
                    }
                }
                // One entry is added per projected row, null or not, so the result size matches
                // the page the primary returned.
                result.add(jr);
            }
            return result;
        } else {
            // An immutable empty list, so callers must not add to it.
            return Collections.emptyList();
        }
    }

    
    /**
     * Gathers column idx from every row in row order, skipping nulls and keeping duplicates.
     * Example: rows [[5,9],[6,9]] with idx 1 give [9,9]. Every row must have more than idx
     * entries, or the array access throws.
     */
    private List<Long> getListByIdx(List<Long[]> sortedIds, int idx) {
        List<Long> result = new ArrayList<Long>(sortedIds.size());
        for (Long[] longs : sortedIds) {
            if (longs[idx] != null) {
                result.add(longs[idx]);
            }
        }
        return result;
    }




    /**
     * Builds one listing for a single service: an in-restriction on ResourceId for the given ids
     * plus each wrapped criterion whose property resolves to this service. It then lists
     * everything matching, from offset 0 with max -1 and no order.
     */
    private List<IResource> getResourceData(IListingService<?> listingService, IQueryFilter filter, List<Long> sortedIds) throws ListingException {
        
        IRestrictionFactory factory = listingService.getRestrictionFactory();
        List<Object> criteria = new ArrayList<Object>(1);
        // With no ids, no id restriction is added, so the service is filtered only by its own
        // wrapped criteria.
        if (sortedIds != null && !sortedIds.isEmpty()) {
            criteria.add( factory.in(IResource.IResourcePropertyIds.ResourceId.getId(), sortedIds) );
        }

        for (Object iterator: filter.getCriteria()) {
            if (iterator instanceof INativeJoinCriterionWrapper) {
                INativeJoinCriterionWrapper iNativeJoinCriterionHolder = (INativeJoinCriterionWrapper)iterator;
                IListingService<IResource> listingForProp = getListingServiceForProperty(iNativeJoinCriterionHolder.getPropertyName());
                // Identity comparison. Properties the primary supports always resolve to the
                // primary, so their criteria never reach another service here.
                if (listingForProp == listingService) {
                    // No alias prefix is passed because this query runs on the service's own
                    // entity. getPrimaryQueryFilter passes the association name instead.
                    criteria.add(iNativeJoinCriterionHolder.getCriterion(listingForProp, null));
                }
            }
        }
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, criteria);
        @SuppressWarnings("unchecked")
        List<IResource> list = (List<IResource>) listingService.getListing(queryFilter);

        return list;
    }





    /**
     * Builds the projection path list in list order: plain ResourceId for a primary service and
     * the association name plus ".ResourceId" for the others. The primary and every non-primary
     * service must implement IJoinListingServiceSupport for the casts to succeed.
     */
    private List<Long[]> getResourceIdsFromAllListings(IQueryFilter queryFilter) throws ListingException {
        IQueryFilter primaryQueryFilter = getPrimaryQueryFilter(queryFilter);
        List<String> propIdList = new ArrayList<String>(listingServiceList.size());
        for (IListingService<?> listing : listingServiceList) {
            if (listing.isPrimary()) {
                propIdList.add(IResource.IResourcePropertyIds.ResourceId.getId());
            } else {
                IJoinListingServiceSupport joinListingServiceSupport = (IJoinListingServiceSupport)listing;
                String assocPropName = getAssocPropName(joinListingServiceSupport);
                propIdList.add(assocPropName + "." + IResource.IResourcePropertyIds.ResourceId.getId());
            }
        }
        List<Object> projectedListing = ((IJoinListingServiceSupport)primaryListingService).getProjectedListing(primaryQueryFilter, propIdList);
        List<Long[]> result = new ArrayList<Long[]>(projectedListing.size());
        // Array rows are converted cell by cell with a Long cast, so a non-Long, non-null cell
        // throws ClassCastException. A single Long becomes a one-element row, and any other object
        // type is skipped.
        for (Object obj : projectedListing) {
            if (obj instanceof Object[]) {
                Object[] objects = (Object[])obj;
                Long[] resultRow = new Long[objects.length];
                for (int i = 0; i < objects.length; i++) {
                    resultRow[i] = (Long) objects[i];
                }
                result.add(resultRow);
            } else if (obj instanceof Long) {
                Long id = (Long)obj;
                Long[] resultRow = new Long[1];
                resultRow[0] = id;
                result.add(resultRow);
            }
        }
        return result;
    }

    private List<Long> getIdsOnly(IQueryFilter queryFilter) throws ListingException {
        IQueryFilter primaryQueryFilter = getPrimaryQueryFilter(queryFilter);
        // Uses the same translated filter as listing and totals, so joins and criteria narrow the
        // ids alike.
        return primaryListingService.getResourceIdList(primaryQueryFilter);
    }




    /**
     * Protected so that a subclass can change how each join is built. The association name serves
     * as the join prefix.
     */
    protected IJoinCriteria joinListingService(IJoinListingServiceSupport service, String prefix, IJoinListingServiceSupport.JoinType joinType) {
        return new DefaultJoinCriteriaImpl(service.getEntityName(), prefix, joinType);
    }

    /**
     * Builds the primary filter first from empty criteria and order lists. The three passes below
     * then fill those same list objects after they have been passed in. The caller's from and max
     * size carry over, so paging applies to the primary's rows.
     */
    private IQueryFilter getPrimaryQueryFilter(IQueryFilter queryFilter) throws ListingException {
        Map<String, IJoinCriteria> joinCriterias = new HashMap<String, IJoinCriteria>();
        List<Object> criteria = new ArrayList<Object>();
        Map<String, String> aliases = new HashMap<String, String>();
        List<ListingOrder> listingOrder = new ArrayList<ListingOrder>();
        IQueryFilter primaryQueryFilter = primaryListingService.instanceQueryFilter(queryFilter.getFrom(), queryFilter.getMaxResultSetSize(), listingOrder, criteria);
        // Pass 1: add criteria for primary ListingService and add join criteria for associated entities
        for (Object iterator : queryFilter.getCriteria()) {
            // Only INativeJoinCriterionWrapper criteria are carried over; criteria of any other
            // type are not added to the primary filter.
            if (iterator instanceof INativeJoinCriterionWrapper) {
                INativeJoinCriterionWrapper iNativeJoinCriterionHolder = (INativeJoinCriterionWrapper)iterator;
                IListingService<IResource> listingService = getListingServiceForProperty(iNativeJoinCriterionHolder.getPropertyName());
                if (listingService == null) {
                    // A criterion on a property no service supports fails the whole query, and
                    // callers such as getListing turn that into an empty result.
                    throw new ListingException(null, ListingException.ListingExceptionCode.PropertyNotSupported, "Criterion property " + iNativeJoinCriterionHolder.getPropertyName() + " is not in the list of requested properties.");
                }
                if (listingService.isPrimary()) {
                    criteria.add(iNativeJoinCriterionHolder.getCriterion(primaryListingService, null));
                } else {
                    IJoinListingServiceSupport joinListingServiceSupport = (IJoinListingServiceSupport)listingService;
                    // Joins are keyed by entity name, so a second criterion on the same associated
                    // entity is added to the existing join rather than creating another.
                    IJoinCriteria joinCriteria = joinCriterias.get(joinListingServiceSupport.getEntityName());
                    if (joinCriteria == null) {
                        String assocPropName = getAssocPropName(joinListingServiceSupport);
                        joinCriteria = joinListingService(joinListingServiceSupport, assocPropName, joinListingServiceSupport.getJoinType());
                        aliases.put(joinListingServiceSupport.getEntityName(), assocPropName);
                        joinCriterias.put(joinListingServiceSupport.getEntityName(), joinCriteria);
                        criteria.add(joinCriteria);
                    }
                    // The criterion is built for the primary service with the association name as
                    // prefix, so the property is addressed through the joined entity.
                    joinCriteria.getCriterias().add(iNativeJoinCriterionHolder.getCriterion(primaryListingService, getAssocPropName(joinListingServiceSupport)));
                }
            }
        }
        
        // Pass 2: add additional join criteria to ensure complete join
        makeSureAllJoinsAdded(queryFilter, aliases, criteria, joinCriterias);
        
        // Pass 3: apply listing order and add additional join criteria if needed
        if (queryFilter.getOrder() != null) {
            addListingOrder(listingOrder, queryFilter, aliases, criteria, joinCriterias);
        }
        return primaryQueryFilter;
    }


    /**
     * Adds a join for every non-primary service that no criterion has touched yet. Each projection
     * column then has a join behind its association path, and an entity already joined in pass 1
     * is not joined twice.
     */
    private void makeSureAllJoinsAdded(IQueryFilter queryFilter, Map<String, String> aliases, List<Object> criteria, Map<String, IJoinCriteria> joinCriterias) {
        for (IListingService<?> listing : listingServiceList) {
            if (listing.isPrimary() == false) {
                IJoinListingServiceSupport joinListingServiceSupport = (IJoinListingServiceSupport)listing;
                String alias = aliases.get(joinListingServiceSupport.getEntityName());
                if (alias == null) {
                    alias = getAssocPropName(joinListingServiceSupport);
                    IJoinCriteria joinCriteria = joinListingService(joinListingServiceSupport, alias, joinListingServiceSupport.getJoinType());
                    criteria.add(joinCriteria);
                    aliases.put(joinListingServiceSupport.getEntityName(), alias);
                    joinCriterias.put(joinListingServiceSupport.getEntityName(), joinCriteria);
                }  
            }
        }
    }



    /**
     * Order properties of the primary pass through unchanged. Others are rewritten with their
     * alias. Example: an order on a property of a service whose alias is x becomes x plus "." plus
     * the property name, with the same ascending flag.
     */
    private void addListingOrder(List<ListingOrder> listingOrder, IQueryFilter queryFilter, Map<String, String> aliases, List<Object> criteria, Map<String, IJoinCriteria> joinCriterias)
            throws ListingException {
        for (ListingOrder order : queryFilter.getOrder()) {
            IListingService<IResource> listingService = getListingServiceForProperty(order.getPropertyName());
            if (listingService == null) {
                // An order property no service supports fails the query the same way an
                // unsupported criterion does.
                throw new ListingException(null, ListingException.ListingExceptionCode.PropertyNotSupported, "Order property " + order.getPropertyName() + " is not in the list of requested properties.");
            }
            if (listingService.isPrimary()) {
                listingOrder.add(order);
            } else {
                IJoinListingServiceSupport joinListingServiceSupport = (IJoinListingServiceSupport)listingService;
                String alias = aliases.get(joinListingServiceSupport.getEntityName());
                if (alias == null) {
                    alias = getAssocPropName(joinListingServiceSupport);
                    IJoinCriteria joinCriteria = joinListingService(joinListingServiceSupport, alias, joinListingServiceSupport.getJoinType());
                    criteria.add(joinCriteria);
                    aliases.put(joinListingServiceSupport.getEntityName(), alias);
                    joinCriterias.put(joinListingServiceSupport.getEntityName(), joinCriteria);
                }
                listingOrder.add(new ListingOrder(alias + "." + order.getPropertyName(), order.isAscending()));
            }
        }
    }




    /**
     * Wraps a single property name so it can be passed to supports, which takes a collection.
     */
    private Collection<IProperty<?>> getCollectionFromProperty(String propertyName) {
        Collection<IProperty<?>> properties = new ArrayList<IProperty<?>>();
        properties.add(new PropertyImpl(propertyName));
        return properties;
    }

    /**
     * Resolves the owning service for one property: the primary if it supports it, otherwise the
     * first listed service that does, otherwise null. When several listed services support a
     * property, the earliest in the list wins.
     */
    private IListingService<IResource> getListingServiceForProperty(String propertyName) {
        IListingService<IResource> listingService = null;
        Collection<IProperty<?>> properties = getCollectionFromProperty(propertyName);

        if (primaryListingService.supports(properties) == false) {
            for (IListingService<IResource> listingServiceIterator : listingServiceList) {
                if (listingServiceIterator.supports(properties) == true) {
                    listingService = listingServiceIterator;
                    break;
                }
            }
        } else {
            listingService = primaryListingService;
        }

        return listingService;
    }
    
    /**
     * The same derived name is used as join prefix, alias and projection path prefix, which keeps
     * the three consistent for a given entity.
     */
    private String getAssocPropName(IJoinListingServiceSupport listingService) {
        return DefaultJoinCriteriaImpl.createAssocPropName(listingService.getEntityName());
    }




    @Override
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
        throw new UnsupportedOperationException("JoinListingService(instanceSubqueryRestrictions).");
    }

    @Override
    public List<IResource> getListingByProperty(String property, Object value) {
        // Initialised to an immutable empty list, which is what is returned if building the filter
        // or listing fails.
        List<IResource> resourceList = Collections.emptyList();

        try {
            IRestrictionFactory restrictionFactory = getRestrictionFactory();
            List<Object> criteriaList = new ArrayList<Object>();
            // The restriction is created by the factory returned from getRestrictionFactory, and
            // only INativeJoinCriterionWrapper criteria are acted on downstream.
            criteriaList.add(restrictionFactory.eq(property, value));
            // Offset 0 and max -1 fetch all matching rows, and the null order makes
            // instanceQueryFilter use the default ResourceId order.
            IQueryFilter queryFilter = instanceQueryFilter(0, -1, null, criteriaList, null);
            resourceList = getListing(queryFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
            logService.log(LogService.LOG_ERROR, "JoinListingServiceImpl(getListingByProperty):  property: " + property + " value: " + value + " exception: " + ex.getMessage(), ex);
        }

        return resourceList;
    }

    @Override
    public IResource getResourceById(String resourcePropertyName, Object resourceId) {
        IResource resource = null;
        List<IResource> resourceList = getListingByProperty(resourcePropertyName, resourceId);
        // Returns null both when nothing matches and when more than one row matches.
        if (resourceList != null && resourceList.size() == 1) {
            resource = resourceList.get(0);
        }
        return resource;
    }

    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        try {
            // A ListingException yields an empty list; its stack trace is printed but nothing goes
            // to logService.
            return getIdsOnly(queryFilter);
        } catch (ListingException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    @Override
    public Iterator<IResource> getIterator() {
        List<Object> criteriaList = new ArrayList<Object>();
        return getIterator(criteriaList, new ArrayList<ListingOrder>(), null);
    }

    @Override
    public Iterator<IResource> getIterator(Collection<IProperty<?>> propertyList) {
        List<Object> criteriaList = new ArrayList<Object>();
        return getIterator(criteriaList, new ArrayList<ListingOrder>(), propertyList);
    }

    @Override
    public Iterator<IResource> getIterator(List<Object> criteriaList) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        return getIterator(criteriaList, orderList, null);
    }

    @Override
    public Iterator<IResource> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
        return getIterator(criteriaList, orderList, null);
    }

    @Override
    public Iterator<IResource> getIterator(List<Object> criteriaList, List<ListingOrder> orderList, Collection<IProperty<?>> propertyList) {
        Iterator<IResource> iterator = null;
        try {
            // The filter starts at offset 0 with a maximum of 100 rows and is handed to the
            // iterator together with this service. A failure is logged and null is returned
            // instead of an iterator.
            IQueryFilter queryFilter = instanceQueryFilter(0, 100, orderList, criteriaList, propertyList);
            iterator = new JoinListingServiceIterator<IResource>(queryFilter, this);
        } catch (Exception ex) {
            ex.printStackTrace();
            logService.log(LogService.LOG_ERROR, "JoinListingServiceImpl(getIterator): exception: " + ex.getMessage(), ex);
        }
        return iterator;
    }

    @Override
    public Long getTotal(IQueryFilter queryFilter) {
        try {
            // Counts through the primary with the same translated filter as listing, so joins and
            // criteria apply alike. A ListingException yields 0.
            IQueryFilter primaryQueryFilter = getPrimaryQueryFilter(queryFilter);
            return primaryListingService.getTotal(primaryQueryFilter);
        } catch (ListingException e) {
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR, "JoinListingServiceImpl(getIterator): exception: " + e.getMessage(), e);
            return Long.valueOf(0);
        }
    }

    /**
     * Gets the value of dataModel
     * @return the dataModel
     */
    public DataModelEnum getDataModel() {
        return dataModel;
    }
}
