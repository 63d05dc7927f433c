/*
 * Gathers every OSGi service registered under a selector's interface whose string properties fully
 * match the selector's regex patterns, and holds those services until they are released. The
 * constructor may first block on a ServiceTracker until some service of the interface appears.
 * initServices then walks all registered references, acquires each service, keeps the matching
 * ones and ungets the rest. Kept results are stored in three arrays filled in the same order:
 * service objects, selectors with literal patterns, and descriptions with raw string properties.
 * releaseServices relies on referencedServices to know which references still hold a use count.
 */
package net.obsalio.plugincontext;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.obsalio.types.PluginContext;
import net.obsalio.types.ServiceDescription;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.ServiceUsage;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

/**
 * XOA {@link ServiceUsage} implementation based on OSGi services and
 * {@link BundleContext}.
 */
public final class XOAServiceUsage<T> extends ServiceUsage<T> {

    /**
     * Supplies the BundleContext used for lookup, getService and ungetService.
     */
    private final PluginContext componentContext;

    private final ServiceSelector<T> serviceSelector;

    /**
     * References whose services were acquired and kept; each must be ungotten once by
     * releaseServices.
     */
    private final List<ServiceReference> referencedServices = new ArrayList<ServiceReference>();

    private T[] services;

    private ServiceSelector<T>[] serviceInfo;

    private ServiceDescription<T>[] serviceInfoNew;

    /**
     * Set only by releaseServices; construction never sets it.
     */
    private boolean isReleased;

    /** Constructor with timeout waiting for service */
    XOAServiceUsage(PluginContext componentContext_p, ServiceSelector<T> serviceSelector_p, final long time_p) {
        componentContext = componentContext_p;
        serviceSelector = serviceSelector_p;
        // All lookup happens here, so the result arrays reflect the registry at construction time.
        initServices(time_p);
    }

    /**
     * Initialize lists with services
     */
    @SuppressWarnings("unchecked")
    private void initServices(final long time_p) {

        // wait for service
        if (time_p >= 0L) {
            // A negative timeout skips waiting. The found service is discarded; the wait only
            // delays the lookup until one service of the interface is registered or the timeout
            // ends.
            waitForService(serviceSelector, time_p);
        }

        // initialize lists
        final List<T> collectedServices = new ArrayList<T>();
        final List<ServiceSelector<T>> collectedServiceInfos = new ArrayList<ServiceSelector<T>>();
        final List<ServiceDescription<T>> collectedServiceInfosNew = new ArrayList<ServiceDescription<T>>();

        // for each service reference
        final BundleContext bundleContext = componentContext.getBundleContext();
        // Any exception ends the scan and keeps whatever was collected up to that point.
        try {
            // The null filter returns every reference under the interface's canonical name; the
            // method returns null, not an empty array, when there are none.
            final ServiceReference[] srs = bundleContext.getServiceReferences(serviceSelector.serviceInterface
                    .getCanonicalName(), null);
            if (srs != null) {
                for (final ServiceReference serviceReference : srs) {

                    // get associated service
                    final Object service = bundleContext.getService(serviceReference);

                    // match for attributes
                    boolean include = true;
                    final Map<String, Pattern> patterns = serviceSelector.serviceAttributePatterns;
                    // Every selector key must pass. For example, with key "vendor" and pattern
                    // "ac.*", a property "acme" passes, a non-String property fails, and a missing
                    // property is tested as "".
                    for (final String key : patterns.keySet()) {
                        final Pattern pattern = patterns.get(key);
                        final Object property = serviceReference.getProperty(key);
                        if (property != null && !(property instanceof String)) {
                            include = false;
                            break;
                        }
                        String value = (String) property;
                        // With a missing property, a pattern such as ".*" still accepts the
                        // service, while "x" rejects it.
                        if (value == null) {
                            value = "";
                        }
                        // matches() requires the whole value to match, so "ac" does not pass
                        // "acme".
                        if (!pattern.matcher(value).matches()) {
                            include = false;
                            break;
                        }
                    }

                    // add if needed
                    if (include) {
                        // The service stays acquired from getService until releaseServices ungets
                        // this reference.
                        referencedServices.add(serviceReference);
                        collectedServices.add(serviceSelector.serviceInterface.cast(service));
                        final Map<String, Pattern> serviceAttributes = extractAttributes(serviceReference);
                        final Map<String, String> serviceAttributesNew = extractAttributesNew(serviceReference);
                        serviceReference.getPropertyKeys();
                        // This selector's patterns are literal copies of the service's own string
                        // properties, not the caller's patterns.
                        collectedServiceInfos.add(new ServiceSelector<T>(serviceSelector.serviceInterface, serviceAttributes));
                        collectedServiceInfosNew.add(new ServiceDescription<T>(serviceSelector.serviceInterface, serviceAttributesNew));
                    } else {
                        // Rejected services are ungotten at once, so only kept services hold a use
                        // count.
                        bundleContext.ungetService(serviceReference);
                    }
                }
            }

        } catch (final Exception e) {
        }

        // create return values
        services = createReturnArray(collectedServices);
        // The arrays are empty when nothing matched and are not null after construction.
        serviceInfo = createSelectorArray(collectedServiceInfos);
        serviceInfoNew = createDescriptionArray(collectedServiceInfosNew);
    }

    /**
     * Wait for a service with the selector's interface or until the timeout.
     */
    private T waitForService(ServiceSelector<T> serviceSelector_p, final long timeout_p) {

        // initialize output
        Object service = null;
        T foundService = null;

        // Returns null if the timeout is negative, the wait is interrupted, or no service arrives
        // in time; a timeout of 0 waits without limit.
        if (timeout_p >= 0L) {
            // open ServiceTracker
            ServiceTracker serviceTracker = new ServiceTracker(componentContext.getBundleContext(),
                    serviceSelector_p.serviceInterface.getCanonicalName(), null);
            // The tracker must be open before waitForService can see services.
            serviceTracker.open();

            // waitForServices
            try {
                service = serviceTracker.waitForService(timeout_p);
            } catch (final InterruptedException e) {
                // An interruption is printed and treated as no service found.
                e.printStackTrace();
            }
            if (service != null) {
                foundService = serviceSelector_p.serviceInterface.cast(service);
            }

            // close ServiceTracker
            serviceTracker.close();
            serviceTracker = null;
        }
        return foundService;
    }


    private T[] createReturnArray(final List<T> results) {
        @SuppressWarnings("unchecked")
        final T[] array = (T[]) Array.newInstance(serviceSelector.serviceInterface, results.size());
        return results.toArray(array);
    }

    private ServiceSelector<T>[] createSelectorArray(List<ServiceSelector<T>> results) {
        @SuppressWarnings("unchecked")
        final ServiceSelector<T>[] array = new ServiceSelector[results.size()];
        return results.toArray(array);
    }

    private ServiceDescription<T>[] createDescriptionArray(List<ServiceDescription<T>> results) {
        @SuppressWarnings("unchecked")
        final ServiceDescription<T>[] array = new ServiceDescription[results.size()];
        return results.toArray(array);
    }

    private Map<String, Pattern> extractAttributes(ServiceReference sr) {
        final Map<String, Pattern> results = new HashMap<String, Pattern>();
        for (final String key : sr.getPropertyKeys()) {
            final Object prop = sr.getProperty(key);
            if (prop instanceof String) {
                final String propVal = (String) prop;
                // LITERAL makes a value such as "1.0" match only exactly; as a regex, "." would
                // also match "1x0".
                final Pattern p = Pattern.compile(propVal, Pattern.LITERAL);
                results.put(key, p);
            }
        }
        return results;
    }

    private Map<String, String> extractAttributesNew(ServiceReference sr) {
        final Map<String, String> results = new HashMap<String, String>();
        // Non-String properties, such as the String[] objectClass, are left out.
        for (final String key : sr.getPropertyKeys()) {
            final Object prop = sr.getProperty(key);
            if (prop instanceof String) {
                results.put(key, (String)prop);
            }
        }
        return results;
    }

    @Override
    public T[] getServices() {
        // Returns the internal array itself; after releaseServices this is an empty array.
        return services;
    }

    @Override
    public ServiceSelector<T>[] getServiceDescriptions() {
        return serviceInfo;
    }

    @Override
    public ServiceDescription<T>[] getServiceDescriptionsNew() {
        return serviceInfoNew;
    }

    @Override
    public boolean isReleased() {
        return isReleased;
    }

    @Override
    public void releaseServices() {
        final BundleContext bundleContext = componentContext.getBundleContext();
        // Marked released first; every list is cleared, so calling this again ungets nothing.
        isReleased = true;
        // The arrays are replaced with empty ones so the getters return no stale services once
        // released.
        services = createReturnArray(new ArrayList<T>());
        serviceInfo = createSelectorArray(new ArrayList<ServiceSelector<T>>());
        serviceInfoNew = createDescriptionArray(new ArrayList<ServiceDescription<T>>());
        // Each kept reference is ungotten once, which balances the single getService made for it
        // during initServices.
        for (final ServiceReference serviceReference : referencedServices) {
            bundleContext.ungetService(serviceReference);
        }
        referencedServices.clear();
    }
}
