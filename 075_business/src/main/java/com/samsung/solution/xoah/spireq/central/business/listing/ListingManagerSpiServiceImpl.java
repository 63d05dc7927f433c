/*
 * Finds listing services that providers have registered and picks or combines them for a resource
 * class. Every provider's listing services are filtered with a JXPath query on resourceClassName,
 * and a second query on the primary flag chooses one of the matches. The property-based lookup
 * keeps the matching services whose algorithm is "hibernate", optionally narrows them to those
 * that support a given property, and wraps them with the primary in a join service. The join is
 * native only when the flag and every involved service allow it, and in-memory otherwise.
 */
package com.samsung.solution.xoah.spireq.central.business.listing;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.NativeJoinListingServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.solutionplatform.listing.IJoinListingServiceSupport;
import net.obsalio.spi.provider.IProviderManagerSpiService;

import org.apache.commons.jxpath.JXPathContext;
import org.osgi.service.log.LogService;

public class ListingManagerSpiServiceImpl implements IListingManagerService {

    private LogService logService;
    private IProviderManagerSpiService providerManagerSpiService;
    
    /**
     * Set true in the constructor and not changed anywhere in this class, so the native choice
     * rests on each service's own isNativeJoinEnabled.
     */
    private boolean bEnableNativeJoin;
    
    public ListingManagerSpiServiceImpl(LogService logService, IProviderManagerSpiService providerManagerSpiService) {
        this.logService = logService;
        this.providerManagerSpiService = providerManagerSpiService;
        this.bEnableNativeJoin=true;
        logService.log(LogService.LOG_DEBUG, "ListingManagerSpiServiceImpl");
    }
    
    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    public String getId() {
        return ListingManagerSpiServiceImpl.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getServiceClassName() {
        return IListingManagerService.class.getName();
    }

    public IListingService<?> getService(String providerId, String serviceId) {
        IListingService<?> listingService = null;
        // Looks up by explicit provider and service id, so it skips the resource-class filter and
        // the primary selection that the other overloads apply.
        listingService = (IListingService<?>) providerManagerSpiService.getXoaService(IListingService.class.getName(), providerId, serviceId);
        return listingService;
    }

    public List<IListingService<?>> getServices() {
        return providerManagerSpiService.getXoaServiceFromAllProviders(IListingService.class.getName());
    }

    /**
     * Returns null when no service for the class is marked primary; with several primaries the
     * first match wins and an error is logged.
     */
    public <T> IListingService<T> getService(String resourceClassName) {
        IListingService<T> listingService = null;
        List<IListingService<T>> listingServiceList = getAllServicesByResourceClassName(resourceClassName);
        listingService=getPrimaryListingService( listingServiceList );
        
        return listingService;
    }

    public <T> IListingService<T> getService(String resourceClassName, int waitTime) throws InterruptedException {
        IListingService<T> listingService = null;

        // Polls every 100 ms; a waitTime under 100 gives a single lookup without sleeping,
        // e.g. 250 gives three attempts.
        int iterations = waitTime/100;
        // Runs iterations+1 lookups, so 250 gives iterations 2, lookups at i=0,1,2 and two sleeps.
        // Integer division truncates toward zero, so -50 still makes one lookup, while -250 gives
        // -2 and no lookup at all, returning null.
        for( int i=0; i<= iterations; i++ ) {
            listingService = getService(resourceClassName);
            if(listingService!=null) {
                break;
            }
            // Skipping the sleep after the last attempt keeps the total wait at iterations*100 ms,
            // e.g. 200 ms for 250.
            if( i < iterations ) {
                Thread.sleep(100);
            }
        }

        return listingService;
    }

    public IListingService<IResource> getService(String resourceClassName, Collection<IProperty<?>> properties) {
        // Stays OneToOne unless a property-matched hibernate service reports OneToMany. With no
        // properties, the check is never run and OneToOne is kept even if the joined services are
        // OneToMany.
        DataModelEnum dataModel = DataModelEnum.OneToOne;
        IListingService<IResource> listingService = null;
        List<IListingService<IResource>> listingServiceList = getAllServicesByResourceClassName(resourceClassName);
        // May be null. It is still passed to the join services, and allServicesSupportsNative then
        // yields false because instanceof is false for null, so the in-memory join is used.
        IListingService<IResource> primaryListingService = getPrimaryListingService(listingServiceList);

        List<IListingService<IResource>> hibernateListingServiceList = new ArrayList<IListingService<IResource>>();
        
        /**
         * List out the hibernate services only.
         */
        for( IListingService<IResource> listingServiceIterator : listingServiceList ) {
            if( listingServiceIterator.getAlgorithm().equalsIgnoreCase("hibernate") ) {
                hibernateListingServiceList.add(listingServiceIterator);
            }
        }

        // ListingService list going to be used for the join listing service
        List<IListingService<IResource>> joinListingServiceList = null;

        if (properties!=null && properties.size()>0) { // filter dependentService
            joinListingServiceList = new ArrayList<IListingService<IResource>>();

            for (IListingService<IResource> hibernateListingService : hibernateListingServiceList) {
                for (IProperty<?> property : properties) {
                    // Each property is tested on its own, so a service qualifies when it supports
                    // any one property, not all of them.
                    Collection<IProperty<?>> tmpPropertyList = new ArrayList<IProperty<?>>();
                    tmpPropertyList.add(property);
                    if (hibernateListingService.supports(tmpPropertyList)) {
                        if (hibernateListingService.getDataModel() == DataModelEnum.OneToMany) {
                            dataModel = DataModelEnum.OneToMany;
                        }
                        joinListingServiceList.add(hibernateListingService);
                        // Stops after the first supported property so a service is added to the
                        // join list at most once.
                        break;
                    }
                }
            }
        } else {
            // With null or empty properties every hibernate service is joined, and this reuses the
            // same list object.
            joinListingServiceList = hibernateListingServiceList;
        }
        
        // When no hibernate service qualifies, the method returns null even though a primary
        // service may exist.
        if (joinListingServiceList.size() > 0) {
            if( allServicesSupportsNative(primaryListingService, joinListingServiceList) && bEnableNativeJoin) {
                logService.log(LogService.LOG_DEBUG, "Using Native Join listing service .....");
                // Only the native join receives the properties; the in-memory join below is built
                // without them.
                listingService = new NativeJoinListingServiceImpl(logService, resourceClassName, dataModel, primaryListingService, joinListingServiceList, properties);
            }else {
                logService.log(LogService.LOG_DEBUG, "Using In-memory Join listing service .....");
                listingService = new JoinListingServiceImpl(logService, resourceClassName, dataModel, primaryListingService, joinListingServiceList);
            }
        }
        return listingService;
    }

    // True only if the primary and every joined service have native join enabled
    private boolean allServicesSupportsNative(IListingService<IResource> primaryListingService,
            List<IListingService<IResource>> joinListingServiceList) {
        boolean result = (primaryListingService instanceof IJoinListingServiceSupport);
        // Reads isNativeJoinEnabled only after the instanceof check has passed, which makes the
        // cast valid.
        result = (result) ? ((IJoinListingServiceSupport) primaryListingService).isNativeJoinEnabled() : result;

        if( result ) {
            Iterator<IListingService<IResource>> iterator = joinListingServiceList.iterator();
            IListingService<IResource> listingService = null;
            
            // Ends at the first service that lacks support or has native join disabled. An empty
            // list would leave the primary's result, but the caller only calls this with a
            // non-empty list.
            while( result && iterator.hasNext() ) {
                 listingService = iterator.next();
                 result = (listingService instanceof IJoinListingServiceSupport);
                 result = (result) ? ((IJoinListingServiceSupport)listingService).isNativeJoinEnabled() : result;
            }
        }
        
        return result;
    }

    public <T> List<IListingService<T>> getAllServicesByResourceClassName(String resourceClassName) {
        // Returned unchanged when the provider manager gives null, so callers iterate an empty
        // list rather than null.
        List<IListingService<T>> listingServices = Collections.emptyList();

        List<IServiceType> services = providerManagerSpiService.getXoaServiceFromAllProviders(IListingService.class.getName());
        if (services != null) {
            JXPathContext jxPathContext = JXPathContext.newContext(services);
            jxPathContext.getVariables().declareVariable("resourceClassName", resourceClassName);
            // The predicate is applied to each element of the collection context, comparing its
            // resourceClassName bean property with the bound variable, so the class name is never
            // spliced into the query text.
            String jxPathQuery = ".[resourceClassName=$resourceClassName]";
            // selectNodes returns a raw List, and assigning it to the typed list is unchecked; the
            // elements are whatever service objects matched.
            listingServices = jxPathContext.selectNodes(jxPathQuery);
        }
        return listingServices;
    }

    public void initialized() {
        logService.log(LogService.LOG_DEBUG, "IListingManagerService(initialized)");
    }

    @SuppressWarnings("unchecked")
    private <T> IListingService<T> getPrimaryListingService(List<IListingService<T>> listingServiceList) {
        IListingService<T> primaryListingService = null;
        List<IListingService<T>> tmpListingServiceList = Collections.emptyList();

        JXPathContext jxPathContext = JXPathContext.newContext(listingServiceList);
        // Matches services whose primary property compares equal to the string 'true' under
        // JXPath's comparison rules.
        String jxPathQuery = ".[primary='true']";
        tmpListingServiceList = (List<IListingService<T>>) jxPathContext.selectNodes(jxPathQuery);

        // A null or empty match leaves primaryListingService null, which the public getService
        // overloads pass on to their callers.
        if (tmpListingServiceList != null && tmpListingServiceList.size() > 0) {
            primaryListingService = tmpListingServiceList.get(0);
            if (tmpListingServiceList.size() > 1) {
                logService
                        .log(LogService.LOG_ERROR,
                                "IListingManagerService(getPrimaryListingService) more than one primary listing service for resource: "
                                        + primaryListingService.getResourceClassName());
            }
        }

        return primaryListingService;
    }

}
