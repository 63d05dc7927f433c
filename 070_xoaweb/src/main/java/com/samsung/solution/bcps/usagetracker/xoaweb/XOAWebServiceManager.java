/*
 * Keeps references to the network settings and HTTP settings services for the bundle by combining
 * an OSGi service listener with on-demand lookups. The constructor subscribes to registration
 * events for both types, and serviceChanged caches or clears the matching field as services come
 * and go. A listener is not told about services that were already registered when it was added, so
 * the two getters fall back to a short-lived ServiceTracker lookup whenever their cached field is
 * null, and store what they find. getService offers the same one-off lookup for any type, without
 * caching.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.internal.http.HttpSettings;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public class XOAWebServiceManager implements ServiceListener {

	private BundleContext bundleContext = null;

	// network configuration service
	private NetworkSettingsService networkSettingsService = null;
	private HttpSettings httpSettingsService = null;

	public XOAWebServiceManager(BundleContext _bundleContext) {

		bundleContext = _bundleContext;
		// LDAP filter that ORs the two object classes, so this one listener receives events for
		// either service type and no others.
		String filter = "(|" + "(objectClass=" + NetworkSettingsService.class.getName() + ")" + "(objectClass=" + HttpSettings.class.getName() + ")" + ")";

		// If adding the listener fails, the error is only printed and construction still
		// completes; the cached fields are then filled only by the lazy lookups in the getters.
		try {
			bundleContext.addServiceListener(this, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logging.printv(30000, "[UT-Web] Create SrvManager!!!", new Object[] {});
	}

	public void serviceChanged(ServiceEvent event) {
		if (event == null) {
			return;
		}

		// Other event types, such as MODIFIED, match neither branch and leave both cached fields
		// unchanged.
		if (event.getType() == ServiceEvent.REGISTERED) {
			ServiceReference serviceRef = event.getServiceReference();
			Object service = bundleContext.getService(serviceRef);
			if (service != null) {
				if (service instanceof NetworkSettingsService) {
					networkSettingsService = (NetworkSettingsService) service;
					Logging.printv(40000, "[UT-Web] serviceChanged- Register NetworkSettingsService", new Object[] {});
				} else if (service instanceof HttpSettings) {
					httpSettingsService = (HttpSettings) service;
					Logging.printv(40000, "[UT-Web] serviceChanged- Register HttpSettings", new Object[] {});
				}
			}
		} else if (event.getType() == ServiceEvent.UNREGISTERING) {
			ServiceReference serviceRef = event.getServiceReference();
			// The service object is fetched again here only so that its type decides which cached
			// field to clear.
			Object service = bundleContext.getService(serviceRef);
			if (service != null) {
				if (service instanceof NetworkSettingsService) {
					networkSettingsService = null;
					Logging.printv(40000, "[UT-Web] serviceChanged- Unregister NetworkSettingsService", new Object[] {});
				} else if (service instanceof HttpSettings) {
					httpSettingsService = null;
					Logging.printv(40000, "[UT-Web] serviceChanged- Unregister HttpSettings", new Object[] {});
				}
			}
		}
	}

	public <T> T getService(Class<T> clazz) {
		// Opens a tracker, takes its current service and closes it at once, so the result is a
		// snapshot; it is null when no service of that type is registered, because casting null
		// yields null.
		ServiceTracker serviceTracker = new ServiceTracker(this.bundleContext, clazz.getName(), null);
		serviceTracker.open();
		T serviceObject = clazz.cast(serviceTracker.getService());
		serviceTracker.close();
		return serviceObject;
	}

	public NetworkSettingsService getNetworkSettingsService() {
		if (networkSettingsService == null) {
			// Service Tracker 사용하여 Service 객체얻기
			ServiceTracker sppNetworkSettingsServiceTracker = null;
			sppNetworkSettingsServiceTracker = new ServiceTracker(bundleContext, NetworkSettingsService.class.getName(), null);
			sppNetworkSettingsServiceTracker.open();
			networkSettingsService = (NetworkSettingsService) sppNetworkSettingsServiceTracker.getService();
			sppNetworkSettingsServiceTracker.close();
			// A failed lookup leaves the field null rather than recording the miss, so the next
			// call repeats the tracker lookup.
			if (networkSettingsService == null) {
				Logging.printv(40000, "[UT-Web] getNetworkSettingsService is NULL!!!", new Object[] {});
			}
		}

		return networkSettingsService;
	}

	public HttpSettings getHttpSettingsService() {
		if (httpSettingsService == null) {
			// Service Tracker 사용하여 Service 객체얻기
			ServiceTracker httpSettingsServiceTracker = null;
			httpSettingsServiceTracker = new ServiceTracker(bundleContext, HttpSettings.class.getName(), null);
			httpSettingsServiceTracker.open();
			httpSettingsService = (HttpSettings) httpSettingsServiceTracker.getService();
			httpSettingsServiceTracker.close();
			if (httpSettingsService == null) {
				Logging.printv(40000, "[UT-Web] getHttpSettings is NULL!!!", new Object[] {});
			}
		}

		return httpSettingsService;
	}
}
