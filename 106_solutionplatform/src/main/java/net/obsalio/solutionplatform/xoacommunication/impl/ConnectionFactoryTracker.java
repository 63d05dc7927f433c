/*
 * Watches the OSGi service registry for services whose Spring bean name equals the given endpoint
 * and tells a listener when such a connection factory appears or goes away. The constructor
 * registers the service listener before looking up already registered services, so a registration
 * in between is still seen. The registeredSent flag, shared by the constructor and the listener,
 * lets only one initialized call through until an unregistering event resets it. destroy removes
 * the service listener.
 */
package net.obsalio.solutionplatform.xoacommunication.impl;

import net.obsalio.solutionplatform.xoacommunication.IJMSConnectionFactoryService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.springframework.beans.factory.DisposableBean;

/**
 * Tracks an Osgi Service that provides an IJMSConnectionFactoryService. <br>
 * Specific to Xoa messaging.
 * 
 *
 */
public class ConnectionFactoryTracker implements DisposableBean {

	private BundleContext bundleContext;

	private ConnectionFactoryListener connectionFactoryListener;

	/**
	 * Whether the listener has been notified of an available connection factory
	 */
	private boolean registeredSent = false;

	public ConnectionFactoryTracker(BundleContext bundleContext, String messagingEndpoint,
			ConnectionFactoryListener listener) {

		this.bundleContext = bundleContext;

		connectionFactoryListener = listener;

		// Services are matched by their Spring bean name
		String filter = createFilter(messagingEndpoint);

		/*
		 * first watch for matching services being registered or
		 * unregistered, so that no registration is missed
		 */
		try {
			// Registering first means a service registered during the lookup below still produces
			// an event.
			this.bundleContext.addServiceListener(serviceListener, filter);
		} catch (InvalidSyntaxException e) {
			// A malformed filter, such as from an endpoint containing parentheses, becomes an
			// IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}

		// afterwards we try to get an already registered service by using
		// context.getServiceReferences
		ServiceReference<?> serviceRef = null;

		try {
			// Returns null when nothing matches; only the first reference is used.
			ServiceReference<?>[] service = bundleContext.getServiceReferences(IJMSConnectionFactoryService.class.getName(), filter);
			if (service != null && service.length > 0) {
				serviceRef = service[0];
			}
		} catch (InvalidSyntaxException e) {
			throw new IllegalArgumentException(e);
		}

		// The service listener may already have reported a factory between registration and
		// lookup, so this avoids a second initialized call.
		if (serviceRef != null && !registeredSent) {
			try {
				IJMSConnectionFactoryService connectionService = (IJMSConnectionFactoryService) bundleContext.getService(serviceRef);
				this.registeredSent = true;
				connectionFactoryListener.initialized(connectionService);
			} finally {
				// In finally so getService is balanced even if the listener throws.
				bundleContext.ungetService(serviceRef);
			}
		}

	}

	

	@Override
	public void destroy() throws Exception {
		// No closing call is made here, only further events are stopped.
		bundleContext.removeServiceListener(this.serviceListener);
	}
	
	private ServiceListener serviceListener = new ServiceListener() {

		@Override
		public void serviceChanged(ServiceEvent event) {

			try {
				// Fetched for every event type; the finally block releases it again.
				IJMSConnectionFactoryService service = (IJMSConnectionFactoryService) bundleContext.getService(event.getServiceReference());

				switch (event.getType()) {

				case ServiceEvent.REGISTERED:
					if (!registeredSent) {
						connectionFactoryListener.initialized(service);
						registeredSent = true;
					}

					break;

				case ServiceEvent.UNREGISTERING:
					connectionFactoryListener.closing(service);
					// Reset so a later registration is reported as initialized again.
					registeredSent = false;
					
					break;

				default:
					// Other event types such as MODIFIED are ignored, but finally still ungets the
					// service.
					return;
				}
			} finally {
				bundleContext.ungetService(event.getServiceReference());
			}

		}

	};

	public interface ConnectionFactoryListener {

		public void initialized(IJMSConnectionFactoryService connectionFactory);

		public void closing(IJMSConnectionFactoryService connectionFactory);
	}

	
	
	private String createFilter(String messageEndpoint) {
		// For endpoint "orders" this yields "(org.springframework.osgi.bean.name=orders)".
		String filter = "(org.springframework.osgi.bean.name=" + messageEndpoint + ")";
		return filter;
	}
}
