/*
 * Keeps a registry of providers and chooses XOA service objects from the OSGi service registry
 * according to a provider preference order and criteria. Both of these are loaded from an XML
 * criteria document. Providers arrive through register and leave through unregister, and a
 * ReentrantLock guards the shared providers list during every change and lookup on it. The
 * preference order does two jobs: it sorts the providers list, and it filters and sorts the
 * service lists returned by the lookups. Service selection goes through three stages: application
 * criteria first, then each provider's own criteria and property support in preference order, and
 * finally the first service of the least preferred provider. OSGi lookups need the bundle context,
 * so setBundleContext must run before any getXoaService call.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.provider;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.ext.types.ServiceManagerException;
import net.obsalio.provider.ICriteria;
import net.obsalio.provider.IProvider;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.provider.ProviderException;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.log4j.Logger;
import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Implementation for class {@link IProviderManagerSpiService}.
 * To use provider manager, several aspects of metadata need to be registered. 
 * These aspects are providers, criterias and preference orders.
 * 
 * The metadata needs to be registered using {@link #register(IProvider)} 
 * method in case of providers and using {@link #setProviderCriterias(InputStream)}
 * method in case of criterias and preference orders.
 */
public class ProviderManagerSpiServiceImpl implements IProviderManagerSpiService, BundleContextAware
{
    private static final Logger logger = Logger.getLogger(ProviderManagerSpiServiceImpl.class);

    // List of providers
    private List <IProvider>  providers = new Vector<IProvider>();

    //List of criteria
    private List <ICriteria> criterias = new ArrayList<ICriteria>(); 

    // Order in which the providers need to be searched        
    private List <String> providerPreferenceOrder = null;     

    // Concurrency protection for providers list
    private Lock lock = new ReentrantLock();

    // Bundle context to access registered services
    private BundleContext bundleContext;

    /**
     * Passes this instance to CriteriaXml and OsgiServiceCriterionXml before loading the default
     * criteria resource. If loading fails, the error is only logged, so the object is still built
     * with an empty criteria list and a null preference order; getProviders iterates that order
     * and needs it set.
     */
    public ProviderManagerSpiServiceImpl()
    {
        CriteriaXml.setProviderManagerSpiService(this);
        OsgiServiceCriterionXml.setProviderManagerSpiService(this);
        // A null stream makes setProviderCriterias read the bundled default criteria resource
        // instead of a caller-supplied document.
        try
        {
            // Initialize criteria for providers to defaults
            setProviderCriterias((InputStream)null);
        }
        catch (RuntimeException | ProviderException e)
        {
            logger.error("Cannot set provider criterias", e);            
        }
            
    }

    //Spring framework calls this method when declaration is parsed.
    public void setBundleContext(BundleContext bundleContext) 
    {
        // The context is only stored here; every OSGi lookup below passes it on.
        this.bundleContext = bundleContext;
    }

    public String getAlgorithm()
    {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    public String getId()
    {
        return ProviderManagerSpiServiceImpl.class.getName();
    }

    public String getProviderId()
    {
        return "Samsung.UniThru";
    }

    public String getServiceClassName()
    {
        return IProviderManagerSpiService.class.getName();
    }

    /**
     * Returns the first entry of getProviders, which is the provider that ranks highest in the
     * preference order and offers the class. Returns null when no provider qualifies.
     */
    public IProvider getProvider(String className)
    {
        IProvider provider = null ;
        List <IProvider>  providers = getProviders(className);    
        if(providers != null && providers.size() > 0)
        {
            provider = providers.get(0);
        }    
        return provider;
    }

    /**
     * Builds the provider list by walking the preference order. For each provider id, it checks
     * whether OSGi holds a service of the class from that provider, then looks up the registered
     * provider. A null class name yields an immutable empty list.
     */
    public List<IProvider> getProviders(String serviceClassName)
    {
        List <IProvider>  providers = Collections.emptyList();

        if (serviceClassName != null)
        {
            providers = new Vector<IProvider>();
            for (String providerId : providerPreferenceOrder)
            {
                List <? extends IServiceType> serviceList = getXoaServicesByProviderId(serviceClassName, providerId);
                if(serviceList.size() > 0)
                {
                    // Both arguments are the service's provider id, so the registered provider
                    // must have providerId and id equal to that value. When no registered provider
                    // matches, getService returns null and that id adds nothing to the list.
                    IProvider provider = getService(serviceList.get(0).getProviderId(), serviceList.get(0).getProviderId());
                    if(provider != null)
                    {
                        providers.add(provider);
                    }
                }
            }
        }
        return providers;
    }

    /**
     * Searches the providers list under the lock with a JXPath predicate and returns the first
     * provider whose providerId and id properties match. Any runtime exception from the query is
     * logged, and null is returned.
     */
    @SuppressWarnings("unchecked")
    @Override
    public IProvider getService(String providerId, String implementationId)
    {
        IProvider provider = null;
        lock.lock();
        try
        {
            JXPathContext jxPathContext = JXPathContext.newContext(providers);
            // The ids are spliced straight into the expression. For example, provider "P" with
            // implementation "P" gives .[providerId='P' and id='P'].
            String filter = ".[providerId='" + providerId + "' and id='" + implementationId + "']";
            provider = (IProvider)jxPathContext.getValue(filter);
        }
        catch (RuntimeException e)
        {
            logger.error("Cannot get service", e);            
        }
        finally
        {
            lock.unlock();  
        }

        return provider;
    }

    /**
     * Copies the list while holding the lock, so callers receive a read-only snapshot that does
     * not change with later register or unregister calls.
     */
    public List<IProvider> getServices()
    {
        lock.lock();
        try
        {
            List<IProvider> result = new ArrayList<IProvider>(providers);
            return Collections.unmodifiableList(result);
        }
        finally
        {
            lock.unlock();  
        }
    }

    /**
     * Builds an LDAP-style OSGi filter on the xoa.providerId and xoa.serviceId service properties.
     * A service is returned only when exactly one reference matches; zero or several matches, or a
     * failed lookup, give null.
     */
    @Override
    public <T extends IServiceType> T getXoaService(String serviceClassName, String providerId, String serviceId)
    {
        // For provider P and service S the filter reads (&(xoa.providerId=P)(xoa.serviceId=S)).
        String filter = "(&(xoa.providerId=" + providerId + ")(" +
                         "xoa.serviceId" + "=" + serviceId + "))";

        T xoaService = null;
        ServiceReference<?>[] serviceReferences = getServiceReferences(bundleContext, serviceClassName, filter);
        if (serviceReferences != null && serviceReferences.length == 1)
        {
            xoaService = (T)bundleContext.getService(serviceReferences[0]);
        }

        return xoaService;
    }

    /**
     * Fetches every service of the class, already filtered and sorted by preference, and keeps
     * those whose algorithm property equals the given value, using JXPath selectNodes.
     */
    @SuppressWarnings("unchecked")
    public <T extends IServiceType> List<T> getXoaService(String serviceClassName, String algorithm)
    {
        List<T> serviceList = getXoaServiceFromAllProviders(serviceClassName);

        List<T> returnList = Collections.emptyList();
        if (serviceList != null)
        {
            JXPathContext jxPathContext = JXPathContext.newContext(serviceList);
            String jxPathQuery = ".[algorithm='" + algorithm + "']";
            returnList = (List<T>)jxPathContext.selectNodes(jxPathQuery);
        }
        return returnList;
    }

    /**
     * Tries the application-level criteria first. If they yield nothing, it falls back to provider
     * metadata, which always returns some service when any preferred provider offers one.
     */
    public <T extends IServiceType, R> T getXoaService(String serviceClassName, R resource, 
                                                            Collection<IProperty<?>> properties)
    {
        logger.debug("getXoaService(): Checking service " + serviceClassName + " based on app criteria");
        T service = getServiceBasedOnAppCriteria(serviceClassName, resource, properties);   
        if(service == null)
        {
            logger.debug("getXoaService(): Checking service " + serviceClassName + " based on provider metadata");
            service = getServiceBasedOnProviderMetaData(serviceClassName, resource, properties);
        }
        return service;
    }

    /**
     * A null filter asks OSGi for every service registered under the class. A runtime failure
     * leaves the list empty, and the result is then reordered by provider preference.
     */
    public <T extends IServiceType> List<T> getXoaServiceFromAllProviders(String serviceClassName)
    {
        List<T> serviceList = Collections.emptyList();
        try
        {
            serviceList = getXoaServices(bundleContext, serviceClassName, null);
        }
        catch (RuntimeException e)
        {
            logger.error("Cannot get XOA services", e);            
        }

        serviceList = this.reOrderServices(serviceList);
        
        return serviceList;
    }

    /**
     * Restricts the OSGi query to a single xoa.providerId and then reorders the result.
     * getProviders relies on this method to test whether a provider has the class at all.
     */
    @Override
    public <T extends IServiceType> List<T> getXoaServicesByProviderId(String serviceClassName, String providerId)
    {
        String filter = "(xoa.providerId=" + providerId + ")";
        List<T> serviceList = getXoaServices(bundleContext, serviceClassName, filter);
        
        serviceList = this.reOrderServices(serviceList);
        
        return serviceList;
    }

    /**
     * Registers a new provider or merges a duplicate into the existing one. Duplicates are found
     * with indexOf, that is, with the provider's equals method. Afterwards the whole list is
     * re-sorted to the preference order.
     */
    @Override
    public void register(IProvider provider) throws ServiceManagerException
    {
        // Rejects a provider whose id is null or empty before the lock is taken, so an invalid
        // provider never reaches the list.
        validateProvider(provider);

        logger.debug("ProviderManagerSpiServiceImpl(register): providerId: " + provider.getProviderId());
        lock.lock();
        try
        {
            IProvider providerExists = null;
            int indexOf = providers.indexOf(provider);
            if (indexOf != -1)
                providerExists = providers.get(indexOf);
                
            // Merging casts both sides to ProviderImpl, so duplicates must be ProviderImpl
            // instances. The existing entry keeps its position and gains the new provider's
            // services.
            if (providerExists != null)
            {   logger.debug("ProviderManagerSpiServiceImpl(register) merge new services: providerId: " + provider.getProviderId());
                ((ProviderImpl)providerExists).merge((ProviderImpl)provider);
            }
            else
                providers.add(provider);
        }
        finally
        {
            lock.unlock();  
        }
        // Runs after the lock is released; reOrderProviders takes the lock itself.
        reOrderProviders();
    }

    /**
     * Unmerges the given provider from the stored one. The entry is removed from the list only
     * when its reference count drops to zero or below; otherwise the call still counts as a
     * success. Unregistering a provider that was never stored throws FAILED_TO_UNREGISTER.
     */
    @Override
    public void unregister(IProvider provider) throws ServiceManagerException
    {
        boolean bRemoved = false;
        lock.lock();
        try
        {
            IProvider providerExists = null;
            int indexOf = providers.indexOf(provider);
            if (indexOf != -1)
                providerExists = providers.get(indexOf);

            if (providerExists != null)
            {
                ((ProviderImpl)providerExists).unmerge((ProviderImpl)provider);
                // Example: a provider registered twice and then unregistered once is left with a
                // positive count, so it stays in the list and bRemoved is set to true.
                int referenceCount = ((ProviderImpl)providerExists).getReferenceCount();
                if (referenceCount <= 0)
                    bRemoved = providers.remove(provider);
                else
                    bRemoved = true ;
            }
        }
        finally
        {
            lock.unlock();  
        }

        if (!bRemoved)
            throw new ServiceManagerException(null, ServiceManagerException.ServiceManagerExceptionCode.FAILED_TO_UNREGISTER,
                                              "IListingManagerService unregister failed because service with id: " + 
                                              provider.getId() + " does not exist.");
    }

    /**
     * Loads the preference order and criteria from a URI. A null URI falls back to the bundled
     * resource. Both branches throw InvalidCriteria when the document cannot be loaded, and on
     * success the providers are re-sorted.
     */
    public void setProviderCriterias(URI uriToProviderCriteras) throws ProviderException
    {
        ProviderCriteriaXml providerCriteriaXml = null;
        
        if(uriToProviderCriteras != null)
        {
            providerCriteriaXml = ProviderCriteriaXml.loadMetaData(uriToProviderCriteras);
            if(providerCriteriaXml == null)
            {
                logger.error("ProviderManagerSpiServiceImpl(setProviderCriterias): Invliad criteria file.");
                throw new ProviderException(null, ProviderException.ProviderExceptionCode.InvalidCriteria);
            }               
        }
        else
        {
            try
            {
                // If the resource is missing, getResource returns null and toURI throws a
                // NullPointerException. That exception is caught as a RuntimeException and
                // rethrown as InvalidCriteria.
                providerCriteriaXml = ProviderCriteriaXml.loadMetaData(
                        ProviderManagerSpiServiceImpl.class.getResource("/xml/unithru.provider.criterias.xml").toURI());
            }
            catch (RuntimeException | URISyntaxException e)
            {
                logger.error("ProviderManagerSpiServiceImpl(setProviderCriterias)", e);
                throw new ProviderException(null, ProviderException.ProviderExceptionCode.InvalidCriteria, e);
            }
        }    
        if(providerCriteriaXml == null)
        {
            logger.error("ProviderManagerSpiServiceImpl(setProviderCriterias): Invalid criteria file.");
            throw new ProviderException(null, ProviderException.ProviderExceptionCode.InvalidCriteria);   
        }
        // Both fields are replaced only after a document has loaded, so a failure leaves the
        // previous order and criteria in place.
        providerPreferenceOrder = providerCriteriaXml.getProviderPreferenceOrder().getProviderIds();
        criterias = providerCriteriaXml.getCriteriaList();

        reOrderProviders();
    }

    /**
     * Stream variant of the loader. A null stream reads the bundled default resource, and an
     * unparseable document raises InvalidCriteria.
     */
    public void setProviderCriterias(InputStream inputStream) throws ProviderException
    {
        ProviderCriteriaXml providerCriteriaXml = null;
        
        if(inputStream != null)
        {
            providerCriteriaXml = ProviderCriteriaXml.parseMetaData(inputStream);
        }
        else
        {
            try
            {
                providerCriteriaXml = ProviderCriteriaXml.parseMetaData(   
                        ProviderManagerSpiServiceImpl.class.getResourceAsStream("/xml/unithru.provider.criterias.xml"));
            }
            catch (RuntimeException e)
            {
                logger.error("ProviderManagerSpiServiceImpl(setProviderCriterias)", e);                
                throw new ProviderException(null, ProviderException.ProviderExceptionCode.InvalidCriteria, e);
            }
        }    
        if(providerCriteriaXml == null)
        {
            logger.error("ProviderManagerSpiServiceImpl(setProviderCriterias): Invalid criteria file.");
            throw new ProviderException(null, ProviderException.ProviderExceptionCode.InvalidCriteria);   
        }
        providerPreferenceOrder = providerCriteriaXml.getProviderPreferenceOrder().getProviderIds();
        criterias = providerCriteriaXml.getCriteriaList();

        reOrderProviders();
    }

    /**
     * Replaces only the preference order. Every id in it must name a registered provider, and an
     * empty or null list is rejected with FailedToRegister.
     */
    public void setProviderCriterias(List<String> providerOrder, List<ICriteria> criteriaList)
    throws ProviderException
    {
        boolean isValid = validateProviderList(providerOrder);
        if(!isValid)
        {
            logger.error("ProviderManagerSpiServiceImpl(setProviderCriteiras): invalid provider list");
            throw new ProviderException(null, ProviderException.ProviderExceptionCode.FailedToRegister);
        }
        providerPreferenceOrder = providerOrder;
    }


    /**
     * Returns the live criteria list as loaded from the last document, not a copy.
     */
    public List<ICriteria> getCriterias()
    {
        return criterias;
    }

    /**
     * Keeps, in their original order, the criteria whose services collection has at least one
     * entry with a matching serviceClassName. JXPath evaluates this per criterion.
     */
    @SuppressWarnings("unchecked")
    public List<ICriteria> getCriterias(String serviceClassName)
    {
        List<ICriteria> serviceCriterias = new ArrayList<ICriteria>();
        for(ICriteria criteria : criterias)
        {
            JXPathContext jxPathContext = JXPathContext.newContext(criteria);
            String filter = "services[serviceClassName='" + serviceClassName + "']";
            List<IServiceType> services = (List<IServiceType>)jxPathContext.selectNodes(filter);
            if (services != null && services.size() > 0)
            {
                serviceCriterias.add(criteria);
            } 
        }
        return serviceCriterias;
    }

    /**
     * Returns true only for a non-empty list in which every id resolves through getService(id,
     * id). The first unknown id stops the check.
     */
    private boolean validateProviderList(List<String> providerIdList)
    {
        boolean retVal = false;
        if(providerIdList != null && providerIdList.size() > 0)
        {
            retVal = true;
            for(String id : providerIdList)
            {
                IProvider provider = getService(id, id); 
                if(provider == null)
                {
                    retVal = false;
                    break;
                }
            }  
        }
        return retVal;
    }

   
    /**
     * Walks the criteria that mention the class, in document order. The first criterion whose
     * criterion evaluates true against the resource and properties decides the outcome.
     */
    private <T extends IServiceType, R> T getServiceBasedOnAppCriteria(String serviceClassName, R resource,
                                                                            Collection<IProperty<?>> properties)
    {
        T service = null;
        List<ICriteria> criterias = getCriterias(serviceClassName);
        logger.debug("getServiceBasedOnAppCriteria(): Found \"" + criterias.size() + "\" criterias for service \"" + serviceClassName + "\"");
        for (ICriteria criteria : criterias)
        {
            boolean bEval = criteria.getCriterion().evaluate(resource, properties);
            if (bEval)
            {
                IServiceType serviceType = criteria.getService(serviceClassName);
                if(serviceType != null)
                {
                    service = getXoaService(serviceClassName, serviceType.getProviderId(), serviceType.getId());
                    logger.debug("getServiceBasedOnAppCriteria(): Found " + serviceType.getId() + " service based on criteria for \"" + serviceClassName + "\".");
                }
                // The loop stops at the first matching criterion even when that criterion names no
                // service or OSGi resolves none. Later criteria are then not tried, and null is
                // returned.
                break;
            }
        }
        if(service == null )
        {
            logger.debug("getServiceBasedOnAppCriteria(): No service found by app criteria for \"" + serviceClassName + "\".");
        }
        
        return service;
    }

    /**
     * Visits providers in preference order and stops at the first that yields a service, trying
     * its criteria before its property support.
     */
    @SuppressWarnings("unchecked")
    private <T extends IServiceType, R> T getServiceBasedOnProviderMetaData(String serviceClassName, R resource,
                                                                                Collection<IProperty<?>> properties)
    {
        T service = null;
        List<IProvider> providerList = getProviders(serviceClassName);     
        assert providerList != null : "ProviderManagerSpiServiceImpl(getServiceBasedOnProviderMetaData): providerList is null";
        for(Iterator<IProvider>  providerIterator = providerList.iterator(); providerIterator.hasNext() && service == null;)
        {
            IProvider currentProvider = providerIterator.next();
            service = (T)getServiceByCriteria(serviceClassName, resource, currentProvider, properties); 
            if(service == null)
            {
                service = (T)getServiceByProperties(serviceClassName, currentProvider, properties);
            }
        }
        // Fall back to the first service of the least preferred provider
        if(service == null && !providerList.isEmpty())
        {
            // Fallback: when no provider matched by criteria or properties, the first service of
            // the last provider in the list is chosen. With providers [A, B], that is B's first
            // service.
            IProvider provider = providerList.get(providerList.size() - 1);
            List<T> serviceList = provider.getServices(serviceClassName);
            if(serviceList != null && serviceList.size() > 0)
            {
                service = serviceList.get(0);
            }
        }
        return service;
    }
    
    /**
     * Same first-match rule as the application criteria, but applied to the provider's own
     * criteria for the class.
     */
    private <R> IServiceType getServiceByCriteria(String serviceClassName, R resource, 
                                                                         IProvider provider,Collection<IProperty<?>> properties)
    {
        IServiceType service = null;
        List<ICriteria> criteriaList = provider.getCriterias(serviceClassName);
        assert criteriaList != null : "ProviderManagerSpiServiceImpl(getServiceByCriteria): criteriaList is null";
        logger.debug("getServiceByCriteria(): Found \"" + criteriaList.size() + 
                        "\" criterias for service \"" + serviceClassName + "\" and provider \"" + provider.getId() + "\"");
        for(ICriteria criteria : criteriaList)
        {
            boolean bEval = criteria.getCriterion().evaluate(resource, properties);
            if(bEval)
            {
                IServiceType  serviceType = criteria.getService(serviceClassName);        
                if(serviceType != null)
                {
                    service = getXoaService(serviceClassName, serviceType.getProviderId(), serviceType.getId());
                    logger.debug("getServiceByCriteria(): Found " + serviceType.getId() + " service based on criteria for \"" + serviceClassName + "\".");
                }
                break;
            }
        }
        if(service == null )
        {
            logger.debug("getServiceBasedOnAppCriteria(): No service found by app criteria and provider \"" + 
                                                                     provider.getId() + "\" for \"" + serviceClassName + "\".");
        }
        
        return service;
    }
    
    /**
     * Picks the provider's service that supports the most requested property ids. A service that
     * supports all of them wins at once.
     */
    private  IServiceType getServiceByProperties(String serviceClassName, IProvider provider, Collection<IProperty<?>> properties)
    {
        IServiceType service = null;
        int serviceSupportedProperties = 0;

        // Get service properties map from the provider.
        Map<IServiceType, Set<String>> propertyMap = 
                                        ((ProviderImpl)provider).getAllServiceProperties(serviceClassName);
        // Get the services
        Set<IServiceType> serviceKeySet = propertyMap.keySet();
        // After the loop this flag describes the last service examined. It is true only when the
        // loop broke on a full match, which is what the log below reports.
        boolean allPropertiesSupported = false;

        for (Iterator<IServiceType> serviceIterator = serviceKeySet.iterator(); serviceIterator.hasNext();)
        {       
            // Get properties supported by the service.
            IServiceType serviceIteratorObject = serviceIterator.next();
            Set<String> propertySet = propertyMap.get(serviceIteratorObject);  
            // An empty property collection leaves this true, so the first service in the map's
            // iteration is chosen at once.
            allPropertiesSupported = true;
            int currentSupportedProperties = 0;

            // Check if the propertySet contains all the properties
            for (Iterator<IProperty<?>> propertyIterator = properties.iterator(); propertyIterator.hasNext();)
            {
                IProperty<?> property = propertyIterator.next();
                if (!propertySet.contains(property.getId()))
                {
                    allPropertiesSupported = false;
                }else
                {
                    currentSupportedProperties++;
                }

            }
            // Update Service if more properties are supported than the current one or
            // if perfectely supported.

            if (currentSupportedProperties > serviceSupportedProperties)
            {
                // Strictly greater, so on a tie the earlier service is kept. Example with
                // requested {a, b}: S1 supports {a} and is chosen with count 1; S2 supports {a,
                // b}, count 2, a full match, so it replaces S1 and the loop ends.
                serviceSupportedProperties = currentSupportedProperties;
                service = serviceIteratorObject;
            }
            
            if (allPropertiesSupported)
            {
                service = serviceIteratorObject;
                break;
            }

        }
        
        // Print msg
        String propertiesString = calculatePropertiesString(properties);

        if(service != null)
        {
            if (allPropertiesSupported)
            {
                logger.debug("getServiceByProperties(): Perfect match! The " + service.getId()+ 
                        " for \"" + serviceClassName + "\" found for properties :" + propertiesString);
            }
            else
            {
                logger.debug("getServiceByProperties(): The " + service.getId()+ " for \""+serviceClassName+ 
                        "\" found for properties :" + propertiesString);
            }

        }else
        {
            logger.debug("getServiceByProperties(): No service for \"" + serviceClassName + "\" is found for properties :" 
                            + propertiesString);
        }
        return service;
    }

    
    /**
     * Formats property ids for logging. Ids a and b give "[a b ]", and null gives "[null]".
     */
    private String calculatePropertiesString(Collection<IProperty<?>> properties)
    {
        if(properties == null)
        {
            return "[null]";
        }
        StringBuilder stringBuilder = new StringBuilder("["); 

        for (IProperty<?> property : properties)
        {
            stringBuilder.append(property.getId());
            stringBuilder.append(" ");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns a new list holding the services of each preferred provider in preference order.
     * Matched services are removed from the input, so the input list must allow removal. Services
     * from providers missing from the order are left out of the result. Without a preference
     * order, the input is returned unchanged.
     */
    private <T extends IServiceType> List<T> reOrderServices(List<T> services)
    {
        List<T> orderedServiceList = services;
        if(this.providerPreferenceOrder != null)
        {
            orderedServiceList = new ArrayList<T>();
            for(String providerId : this.providerPreferenceOrder)
            {
                // Removing each match also stops a service from being added twice when a provider
                // id appears twice in the order.
                for(Iterator<T> serviceIterator = services.iterator(); serviceIterator.hasNext();)
                {
                    T service = serviceIterator.next();    
                    if(service.getProviderId().equals(providerId))
                    {
                        orderedServiceList.add(service);
                        serviceIterator.remove();
                    }
                }
            }
        }
        return orderedServiceList;
    }

    /**
     * Moves the providers named in the preference order to the front of the list, in that order,
     * under the lock. Example: providers [A, B, C] with order [C, A] become [C, A, B].
     */
    private void reOrderProviders()
    {
        if(providerPreferenceOrder != null && providerPreferenceOrder.size() > 0)
        {
            List<String> providerIds = providerPreferenceOrder;
            int index = 0;
            lock.lock();
            try
            {    
                for(String providerId : providerIds)
                { 
                    // The list is changed inside this for-each loop, but the break right after the
                    // change keeps the loop from advancing past it.
                    for(IProvider provider : providers)
                    { 
                        if(provider.getId().equals(providerId))
                        {    
                            // Ids with no registered provider are skipped without advancing index,
                            // so the remaining providers still fill the front positions
                            // contiguously.
                            providers.remove(provider);
                            providers.add(index, provider);
                            index++;
                            break;
                        }
                    }
                } 
            }
            finally
            {
                lock.unlock();  
            }
        }
    }

    /**
     * Only the id is checked: it must be non-null and non-empty, and a failure throws
     * FAILED_TO_REGISTER.
     */
    private void validateProvider(IProvider provider) throws ServiceManagerException
    {
        if(provider.getId() != null && provider.getId().length() > 0)
        {
            //Valid Implementation    
        }
        else
        {
            throw new ServiceManagerException(null, ServiceManagerException.ServiceManagerExceptionCode.FAILED_TO_REGISTER,
                                      "IProviderManagerSpiService(register): Failed to register provider with id: " +
                                       provider.getId() + "Id is invalid.");
        }
    }

    /**
     * Returns null both when OSGi finds no match and when the filter syntax is invalid; the latter
     * is logged.
     */
    private static ServiceReference<?>[] getServiceReferences(BundleContext bundleContext, String serviceClassName,
                                                               String filter)
    {
        ServiceReference<?>[] serviceReferences = null;
        try
        {
            serviceReferences = bundleContext.getServiceReferences(serviceClassName, filter); 
        }
        catch (RuntimeException | InvalidSyntaxException e)
        {
            logger.error("Cannot get service references", e);            
        }

        return serviceReferences;
    }

    /**
     * Turns the references into service objects through the bundle context. No match gives an
     * immutable empty list.
     */
    @SuppressWarnings("unchecked")
    private static <T extends IServiceType> List<T> getXoaServices(BundleContext bundleContext, 
                                                                        String serviceClassName, String filter )
    {
        ServiceReference<?>[] serviceReferences = getServiceReferences(bundleContext, serviceClassName, filter);
        if (serviceReferences == null)
        {
            return Collections.<T>emptyList();
        }

        // A mutable Vector is returned so that reOrderServices can remove entries from it.
        List<T> xoaServices = new Vector<T>();
        for (ServiceReference<?> serviceReference : serviceReferences)
        {
            xoaServices.add((T)bundleContext.getService(serviceReference));
        }
        return xoaServices;
    }
}
