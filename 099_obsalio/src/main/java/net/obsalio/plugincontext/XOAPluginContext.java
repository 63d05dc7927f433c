/*
 * Adapts an OSGi BundleContext to the plugin context interface. Every registerService overload
 * funnels into the one taking a ServiceDescription. That method registers the element under its
 * interface and all super-interfaces, with properties built from the bundle's headers and the
 * caller's attributes, and records the registration keyed by the element. unregisterService and
 * destroyPluginContext use that map to withdraw registrations. Lookups go to XOAServiceUsage,
 * which reads the bundle context back through getBundleContext.
 */
package net.obsalio.plugincontext;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.types.ComponentDef;
import net.obsalio.types.PluginContext;
import net.obsalio.types.ServiceDescription;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.ServiceUsage;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Implementation of {@link PluginContext} that sits on top of
 * {@link BundleContext}.
 */
public final class XOAPluginContext implements PluginContext {
	
	private final BundleContext bundleContext;
	private final XOAComponentDef definition;
	/**
	 * Maps each registered element to its framework registration. Keys compare by equals and
	 * hashCode, so an element equal to one already registered counts as a duplicate.
	 */
	private final Map<Object, ServiceRegistration> allRegisteredServices = new HashMap<Object, ServiceRegistration>();


    public XOAPluginContext(BundleContext bundleContext_p) {
    	bundleContext = bundleContext_p;
    	// XOAComponentDef only stores this reference here; it reads the bundle context later, when
    	// asked for the name or attributes, after bundleContext has been set.
    	definition = new XOAComponentDef(this);
    }
    
    @Override
    public ComponentDef getComponentDef() {
        return definition;
    }

    @Override
    public <T> void registerService(T serviceElement, Class<T> serviceInterface) {
        //invoke main registration method
        registerService(serviceElement, new ServiceDescription<T>(serviceInterface, new HashMap<String, String>()));            
    }

    @Override
    public <T> void registerService(T serviceElement, Class<T> serviceInterface, Map<String, String> serviceAttributes) {
        //invoke main registration method
        registerService(serviceElement, new ServiceDescription<T>(serviceInterface, serviceAttributes));                    
    }

    @Override
    public <T> void registerService(T serviceElement, ServiceDescription<T> serviceDescription) {
		// A duplicate element is refused before anything reaches the framework, so the first
		// registration stays intact.
		if (allRegisteredServices.get(serviceElement) != null) {
			throw new RuntimeException("Service already registered!");
		}
		
		Set<Class<?>> allInterfaces = new HashSet<Class<?>>();
		// Collects the interface and, recursively, every super-interface. A service registered as
		// B, where B extends A, is therefore found by lookups for A as well as for B.
		inferRegisteredInterfaces(serviceDescription.serviceInterface, allInterfaces);

        final List<String> serviceNames = new ArrayList<String>();
		for (Class<?> registeredInterface : allInterfaces) {
			serviceNames.add(registeredInterface.getCanonicalName());
		}
		
		// The properties combine the prefixed bundle attributes, the caller's attributes and a
		// default Common-ServiceId.
		Map<String, String> impliedAttributes = calculateFullAttributes(serviceDescription);
		
        @SuppressWarnings("rawtypes")
        final ServiceRegistration sr = bundleContext.registerService(serviceNames.toArray(new String[serviceNames.size()]), serviceElement, mapToDictionary(impliedAttributes));
		allRegisteredServices.put(serviceElement, sr);        
    }


    /**
     * A negative time makes XOAServiceUsage skip the tracker wait and look only at services
     * present now.
     */
    @Override
    public <T> ServiceUsage<T> getServiceUsage(ServiceSelector<T> serviceSelector) {
        // do not wait for service
        return new XOAServiceUsage<T>(this, serviceSelector, -1);
    }

    /**
     * Any time of zero or more first blocks on a ServiceTracker until a service with the interface
     * appears or the milliseconds pass. A time of zero waits without limit.
     */
    @Override
    public <T> ServiceUsage<T> waitForServiceUsage(ServiceSelector<T> serviceSelector, long time) {
        // with wait for service up to the timeout
        return new XOAServiceUsage<T>(this, serviceSelector, time);
    }

    @Override
    public void unregisterService(Object serviceElement) {
		// An element not registered here gives a null sr, so the next line throws
		// NullPointerException and the map is unchanged.
		final ServiceRegistration sr = allRegisteredServices.get(serviceElement);
		sr.unregister();
		allRegisteredServices.remove(serviceElement);
    }

    @Override
    public void destroyPluginContext() {
		// Withdraws each registration still recorded in the map.
		for (final ServiceRegistration sr : allRegisteredServices.values()) {
			sr.unregister();
		}
    }
    
    public BundleContext getBundleContext() {
        return bundleContext;
    }
	
	@Override
	public String toString() {
		return new StringBuilder("XOAComponentContext for bundle: ").append(definition.getComponentName()).toString();
	}
	
	// collects the interface and all of its super interfaces
	private static final void inferRegisteredInterfaces(final Class<?> serviceInterface, final Set<Class<?>> allInterfaces) {
		// The visited check stops repeats when two super-interfaces share an ancestor; a null
		// interface ends the walk.
		if (serviceInterface == null || allInterfaces.contains(serviceInterface)) {
			return;
		}
		allInterfaces.add(serviceInterface);
		for (final Class<?> superInterface : serviceInterface.getInterfaces()) {
			inferRegisteredInterfaces(superInterface, allInterfaces);
		}
	}

    /**
     * Copies into a Hashtable because BundleContext.registerService takes a Dictionary. Hashtable
     * rejects null keys and values, so a null attribute value throws NullPointerException here.
     */
    private final static <K, V> Dictionary<K, V> mapToDictionary(final Map<K, V> map) {
        final Dictionary<K, V> retval = new Hashtable<K, V>();
        for (final K key : map.keySet()) {
            retval.put(key, map.get(key));
        }
        return retval;
    }
    
    private Map<String, String> calculateFullAttributes(ServiceDescription<?> serviceDescription) {
    	//calculate implied attributes
    	Map<String, String> impliedAttributes = inferImpliedAttributes();

        //populate service specific registration properties
    	impliedAttributes.putAll(serviceDescription.serviceAttributes);

    	// Caller attributes have already overridden any clashing Component- entries.
    	// Common-ServiceId defaults to the interface's simple name, e.g. Foo for interface
    	// net.x.Foo, only when the caller did not supply it.
    	if (!impliedAttributes.containsKey("Common-ServiceId")) {
    		impliedAttributes.put("Common-ServiceId", serviceDescription.serviceInterface.getSimpleName());
    	}
    	
		return impliedAttributes;
	}

    private final Map<String, String> inferImpliedAttributes() {
        final Map<String, String> implied = new HashMap<String, String>();
        final Map<String, String> headers = definition.getComponentAttributes();
        for (final String key : headers.keySet()) {
            // Each attribute gets the prefix, e.g. Bundle-Version becomes Component-Bundle-Version
            // and x-osgi-location becomes Component-x-osgi-location.
            implied.put(new StringBuilder("Component-").append(key).toString(), headers.get(key));
        }
        return implied;
    }
}
