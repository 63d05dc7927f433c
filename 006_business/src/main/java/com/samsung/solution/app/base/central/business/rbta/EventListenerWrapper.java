package com.samsung.solution.app.base.central.business.rbta;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.ext.types.IResource;
import net.obsalio.rbta.IEvent;
import net.obsalio.spi.rbta.IEventSpi;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

/**
 * Wraps one rule event as an OSGi EventHandler service so the event admin delivers matching events
 * to the rule execution manager; sharedRuleCount lets several rules reuse one listener.
 */
public class EventListenerWrapper implements EventHandler {

	/**
	 * Creates an instance of the class.
	 * 
	 * @param executionManager_p
	 *            the rule execution manager.
	 * @param event_p
	 *            the xoa event.
	 * @param eventSpi_p
	 *            the event spi.
	 * @param bundleContext_p
	 *            the bundle context.
	 * @param logService_p
	 *            the log service instance.
	 */
	public EventListenerWrapper(RuleExecutionManager executionManager_p, IEvent event_p, IEventSpi eventSpi_p,
			BundleContext bundleContext_p, LogService logService_p) {
		super();

		executionManager = executionManager_p;
		xoaEvent = event_p;
		eventSpi = eventSpi_p;
		bundleContext = bundleContext_p;
		logService = logService_p;
	}

	/**
	 * Register the listener.
	 */
	public void registerListener() {

		logService.log(
				LogService.LOG_DEBUG,
				String.format("Registering OSGi event listener for %s %s", eventSpi.getOpaqueData()
						.getResourceClassName(), eventSpi.getOpaqueData().getForeignResourceClassName()));

		// Topic is registered as a one-element String array, which EventConstants.EVENT_TOPIC
		// accepts alongside a plain String.
		Dictionary<String, Object> result = new Hashtable<String, Object>();
		result.put(EventConstants.EVENT_TOPIC, new String[] { eventSpi.getTopic() });

		// Null when there are no filters, so the EVENT_FILTER property is left out and every event
		// on the topic is delivered.
		String filter = getFilterString(eventSpi.getFilters());
		if (filter != null) {
			result.put(EventConstants.EVENT_FILTER, filter);
		}

		serviceRegistration = bundleContext.registerService(EventHandler.class.getName(), this, result);
	}

	/**
	 * Builds an LDAP filter from the map; one entry gives "(a=1)", two give "(&(a=1)(b=2))". Keys
	 * and values are appended verbatim, with no escaping of parentheses or asterisks.
	 */
	private String getFilterString(Map<String, String> filters_p) {
		String result = null;

		if (filters_p != null && !filters_p.isEmpty()) {

			StringBuilder sb = new StringBuilder();

			// A single term must not be wrapped in "(&...)", so the wrapper is added only for two
			// or more entries.
			boolean moreThanOne = filters_p.size() > 1;
			if (moreThanOne) {
				sb.append("(&"); //$NON-NLS-1$
			}

			for (Map.Entry<String, String> value : filters_p.entrySet()) {

				sb.append("("); //$NON-NLS-1$
				sb.append(value.getKey());
				sb.append("="); //$NON-NLS-1$
				sb.append(value.getValue());
				sb.append(")"); //$NON-NLS-1$
			}

			if (moreThanOne) {
				sb.append(")"); //$NON-NLS-1$
			}

			result = sb.toString();

		}
		return result;
	}

	/**
	 * Removes the listener.
	 */
	public void removeListener() {

		// Guards against unregistering twice, since ServiceRegistration.unregister throws once the
		// service is already gone.
		if (serviceRegistration != null) {
			logService.log(
					LogService.LOG_DEBUG,
					String.format("Removing OSGi event listener for %s %s", eventSpi.getOpaqueData()
							.getResourceClassName(), eventSpi.getOpaqueData().getForeignResourceClassName()));

			serviceRegistration.unregister();
			// The count is reset so a later registerListener starts from zero shared rules.
			sharedRuleCount.set(0);
			serviceRegistration = null;
		}
	}

	/**
	 * Decrements the reference count.
	 * 
	 * @return the new count.
	 */
	public int decrementRuleCount() {
		// The count can go below zero if decrements outnumber increments; callers decide when to
		// remove the listener from the returned value.
		int result = sharedRuleCount.decrementAndGet();
		logService.log(LogService.LOG_DEBUG,
				String.format("event listener for (%s) rule info count decremented (%d)", eventSpi.getDisplayText(), //$NON-NLS-1$
						result));
		return result;
	}

	/**
	 * Called to increment the reference count.
	 * 
	 * @return the new count.
	 */
	public int incrementRuleCount() {
		int result = sharedRuleCount.incrementAndGet();
		logService.log(LogService.LOG_DEBUG,
				String.format("event listener for (%s) rule info count incremented (%d)", eventSpi.getDisplayText(), //$NON-NLS-1$
						result));
		return result;
	}

	/**
	 * This method is called when information about an event is published. This
	 * method should return as soon as possible to the caller. If this event
	 * handler is registered as a service with the
	 * {@link EventConstants#EVENT_TOPIC} and/or
	 * {@link EventConstants#EVENT_FILTER} properties, the event admin service
	 * must call this method asynchronously.
	 * 
	 * @param event_p
	 *            The event to handle. Must not be {@code null}.
	 */
	@Override
	public void handleEvent(Event event_p) {

		logService.log(LogService.LOG_DEBUG, String.format("event listener captured event for %s", eventSpi.getDisplayText())); //$NON-NLS-1$

		// Every Throwable is caught and logged so a failure never propagates back into the event
		// admin delivery thread.
		try {
			// The event must carry its IResource under "EventResourceKey"; a value of another type
			// ends in the catch below as a ClassCastException.
			IResource resource = (IResource) event_p.getProperty("EventResourceKey"); //$NON-NLS-1$
			if (resource != null) {
				Long managedDomainId = resource.getManagedDomainResourceId();
				// Events without a managed domain id are logged and dropped rather than passed on.
				if (managedDomainId != null) {
					executionManager.eventCaptured(xoaEvent, event_p, managedDomainId);
				} else {
					logService.log(
							LogService.LOG_ERROR,
							String.format("Resource \'%s(%d)\' does not have managed domain id! ", resource.getResourceClassName(),
									resource.getResourceId()));
				}
			} else {
				logService.log(LogService.LOG_ERROR, String.format("Can not get resource from event %s", event_p));
			}
		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, String.format("Handle event failed for event \'%s\' : %s", event_p, e.getMessage()), e);
		} 

	}

	/** The number of events and conditions that share this listener. */
	private AtomicInteger sharedRuleCount = new AtomicInteger();

	/** The rule execution manager. */
	private final RuleExecutionManager executionManager;

	/** The xoa event. */
	private final IEvent xoaEvent;

	/** The XOA Rule Event SPI. */
	private final IEventSpi eventSpi;

	/** The bundle context. */
	private final BundleContext bundleContext;

	/** The log service instance. */
	private final LogService logService;

	/** The OSGi service registration. */
	private ServiceRegistration serviceRegistration;
}
