/*
 * Resolves the event, condition and action components of rules and caches them. Each rule's opaque
 * data is paired with a factory service whose resource class name and foreign resource class name
 * both match. That factory's deserializer then turns the data into a component, which is wrapped
 * in a typed holder. The cache maps a rule id to a map keyed by rule id plus opaque data; lookups
 * and updates to it go through syncObject, while addOrGetRuleComponent also locks on the rule
 * object. When no factory is bound yet, a helper thread waits on lockObject, which onBind
 * notifies, for up to one minute. Rule update or delete events and factory unbinding drop entries,
 * and the remote UI portal's resource menus supply display names, authority and component URLs.
 */
package com.samsung.solution.app.base.central.business.rbta;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.ext.types.IDisplayable;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IUiLayout;
import net.obsalio.ext.ui.remote.view.IUiLayoutTarget;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.rbta.IAction;
import net.obsalio.rbta.ICondition;
import net.obsalio.rbta.IEvent;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RuleOpaqueData;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.rbta.IEventSpi;
import net.obsalio.spi.rbta.IRuleFactorySpiService;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.spi.types.IDeserializerSpi;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

/**
 * Serves three roles: the rule component provider API, an event handler for rule change topics,
 * and the target that factory bind and unbind notifications reach.
 */
public class RuleComponentProvider implements IRuleComponentProvider, EventHandler,
		IRuleFactorySpiBindingNotificationTarget {
	/** The wait interval for finding the factory service. */
	private static final int MAX_WAIT_TIME = 1 * 60 * 1000;

	/** Message code used when the resource menu cannot be found. */
	private static final String RBTA_RULE_COMPONENT_CANNOT_GET_RESOURCE_MENU = "rbta.rule.component.cannot.get.menu";

	/**
	 * Creates an instance of the class.
	 * 
	 * @param logService_p
	 *            reference to the log service.
	 * @param messageCodeManagerService_p
	 *            reference to the message code manager service.
	 * @param remoteUiPortalService_p
	 *            reference to the remote ui portal.
	 * @param factorySpiService_p
	 *            factory service
	 */
	public RuleComponentProvider(LogService logService_p, IMessageCodeManagerService messageCodeManagerService_p,
			IRemoteUiPortalService remoteUiPortalService_p, List<IRuleFactorySpiService> factorySpiService_p,
			IRuleFactorySpiBindingNotifier factorySpiBindingNotifier) {
		super();

		logService = logService_p;
		messageCodeManagerService = messageCodeManagerService_p;
		remoteUiPortalService = remoteUiPortalService_p;
		// The list is kept by reference, so changes its owner makes to it are seen by
		// getFactoryService and by FactoryThread's rescans.
		ruleFactorySpiServices = factorySpiService_p;

		// Registering here makes onBind and onUnbind reachable from the moment construction ends.
		factorySpiBindingNotifier.setNotificationTarget(this);
	}

	/**
	 * Looks up by rule id first, then by a key built from the data and the id; returns null when
	 * either level misses. Key equality compares the data bytes by content, so a new
	 * RuleOpaqueData with the same bytes finds the entry.
	 */
	public RuleComponentHolder<?> getRuleComponent(RuleOpaqueData ruleOpaqueData_p, Long ruleId_p) {
		RuleComponentHolder<?> result = null;

		// Reads the cache under syncObject, like the writes.
		synchronized (syncObject) {
			Map<RuleComponentKey, RuleComponentHolder<?>> map = ruleComponentCache.get(ruleId_p);
			if (map != null) {
				result = map.get(new RuleComponentKey(ruleOpaqueData_p, ruleId_p));
			}
		}

		return result;
	}

	/**
	 * Creates the per-rule inner map on first use; adding again with an equal key replaces the
	 * earlier holder.
	 */
	public void addRuleComponent(RuleOpaqueData ruleOpaqueData_p, Long ruleId_p, RuleComponentHolder<?> ruleComponentHolder_p) {
		synchronized (syncObject) {
			Map<RuleComponentKey, RuleComponentHolder<?>> map = ruleComponentCache.get(ruleId_p);
			if (map == null) {
				map = new HashMap<RuleComponentKey, RuleComponentProvider.RuleComponentHolder<?>>();
				ruleComponentCache.put(ruleId_p, map);
			}

			map.put(new RuleComponentKey(ruleOpaqueData_p, ruleId_p), ruleComponentHolder_p);
		}
	}

	@Override
	public IConditionSpi getConditionSpi(ICondition condition_p, IRule rule_p) {
		IConditionSpi result = null;

		// The cast relies on addOrGetRuleComponent building a condition holder for this extension
		// point; false means no waiting for a factory.
		RuleComponentHolder<IConditionSpi> holder = (RuleComponentHolder<IConditionSpi>) addOrGetRuleComponent("RESOURCE.RBTA.CONDITIONS_MENU", //$NON-NLS-1$
				condition_p.getOpaqueData(), rule_p, false);
		if (holder != null) {
			result = holder.getComponent();
		}

		return result;
	}

	@Override
	public IActionSpi getActionSpi(IAction action_p, IRule rule_p) {
		IActionSpi result = null;

		// Never waits for a factory to bind, so a missing factory yields null right away.
		RuleComponentHolder<IActionSpi> holder = (RuleComponentHolder<IActionSpi>) addOrGetRuleComponent(
				"RESOURCE.RBTA.ACTIONS_MENU", action_p.getOpaqueData(), rule_p, false); //$NON-NLS-1$
		if (holder != null) {
			result = holder.getComponent();
		}

		return result;
	}

	@Override
	public IEventSpi getEventSpi(IEvent event_p, IRule rule_p, boolean waitForService_p) {
		IEventSpi result = null;

		// Only this getter passes the caller's wait flag through, so event lookups may block for
		// up to MAX_WAIT_TIME.
		RuleComponentHolder<IEventSpi> holder = (RuleComponentHolder<IEventSpi>) addOrGetRuleComponent(
				"RESOURCE.RBTA.EVENTS_MENU", event_p.getOpaqueData(), rule_p, waitForService_p); //$NON-NLS-1$
		if (holder != null) {
			result = holder.getComponent();
		}

		return result;
	}

	@Override
	public IMenu getResourceMenu(String resourceExtensionPoint_p, String resourceClassName_p, String foreignResourceClassName_p)
			throws RbtaException {

		IMenu result = null;
		// The portal returns the top menu for the extension point and resource class; the foreign
		// name then selects one child.
		IMenu topResourceMenu = remoteUiPortalService.getResourceMenu(resourceExtensionPoint_p, resourceClassName_p);

		if (null != topResourceMenu && topResourceMenu.getChildMenus() != null) {
			for (IMenu menu : topResourceMenu.getChildMenus()) {
				// Picks the first child whose foreign resource class name equals the argument,
				// e.g. children "A" and "B" with argument "B" give the second; the argument must
				// be non-null because equals is called on it.
				if (foreignResourceClassName_p.equals(menu.getForeignResourceClassName())) {
					result = menu;
					break;
				}
			}

			// A non-null top menu with no matching child is treated like a missing menu: logged,
			// then thrown, so a normal return is never null.
			if (null == result) {
				String errMsg = String.format("Can not get resource menu for %s %s %s", resourceExtensionPoint_p,
						resourceClassName_p, foreignResourceClassName_p);
				logService.log(LogService.LOG_ERROR, errMsg);
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
						RBTA_RULE_COMPONENT_CANNOT_GET_RESOURCE_MENU);
				// The message format receives the extension point, resource class and foreign
				// class in that order.
				throw new RbtaException(messageCode, RbtaException.RbtaExceptionCode.Unknown,
						messageCode.getMessageFormat().format(
								new Object[] { resourceExtensionPoint_p, resourceClassName_p, foreignResourceClassName_p }));
			}

		} else { // no top menu or no child menus
			String errMsg = String.format("Can not get resource menu for %s %s %s", resourceExtensionPoint_p, resourceClassName_p,
					foreignResourceClassName_p);
			logService.log(LogService.LOG_ERROR, errMsg);
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					RBTA_RULE_COMPONENT_CANNOT_GET_RESOURCE_MENU);
			throw new RbtaException(messageCode, RbtaException.RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(
					new Object[] { resourceExtensionPoint_p, resourceClassName_p, foreignResourceClassName_p }));
		}

		return result;
	}

	@Override
	public String getUrlForComponent(String resourceExtensionPoint_p, String resourceClassName_p, String foreignResourceClassName_p)
			throws RbtaException {
		String url = null;
		// Any RbtaException from the menu lookup propagates to the caller.
		IMenu resourceMenu = getResourceMenu(resourceExtensionPoint_p, resourceClassName_p, foreignResourceClassName_p);
		List<IRemoteUiPerspective> perspectives = resourceMenu.getPerspectives();
		if (perspectives != null && !perspectives.isEmpty()) {
			// Only the first perspective's layout and its first layout target are used; with no
			// perspectives or no targets the URL stays null.
			IUiLayout uiLayout = perspectives.get(0).getUiLayout();
			if (uiLayout.getUiLayoutTargets() != null) {
				Iterator<IUiLayoutTarget>  i= uiLayout.getUiLayoutTargets().iterator();
				if ( i.hasNext()){
					IUiLayoutTarget uiLayoutTarget = i.next();
					url = uiLayoutTarget.getTargetUri();
				}
			}
		}
		return url;
	}

	/**
	 * Runs entirely under lockObject, looping between a timed wait and a rescan of
	 * ruleFactorySpiServices until a match is found, the thread is interrupted, or one minute has
	 * passed since it started. wait releases lockObject, which lets onBind take it and notifyAll
	 * to wake the thread for a rescan.
	 */
	private class FactoryThread extends Thread {
		/**
		 * Read by getFactoryService after join; stays null when no factory matched in time.
		 */
		public IRuleFactorySpiService result;
		public RuleOpaqueData ruleOpaqueData;

		@Override
		public void run() {
			synchronized (lockObject) {
				long startTime = System.currentTimeMillis();
				boolean stopped;
				do {
					stopped = this.isInterrupted();

					if (!stopped && null == result) {
						try {
							long now = System.currentTimeMillis();
							// Remaining budget, e.g. started at 0 ms and now at 20000 ms gives a
							// wait of at most 40000 ms.
							long timeToWait = MAX_WAIT_TIME - (now - startTime);
							if (timeToWait > 0) {
								lockObject.wait(timeToWait);
							}

							// Stop is decided by elapsed time, so a wake-up from onBind before the
							// deadline leads to a rescan and, without a match, another wait.
							stopped = System.currentTimeMillis() > startTime + MAX_WAIT_TIME;
						} catch (InterruptedException e) {
							stopped = false;
							// Restoring the interrupt flag makes the next pass read it as stopped,
							// so the loop skips the wait, scans once more and exits.
							interrupt();
						}
					}

					// The scan runs even on the stopping pass, giving one last check before the
					// loop ends.
					for (IRuleFactorySpiService ruleFactorySpi : ruleFactorySpiServices) {
						if (ruleOpaqueData.getResourceClassName().equals(ruleFactorySpi.getResourceClassName())
								&& ruleOpaqueData.getForeignResourceClassName().equals(
										ruleFactorySpi.getForeignResourceClassName())) {
							result = ruleFactorySpi;
							break;
						}
					}
				} while (null == result && !stopped);
			}
		}
	};

	@Override
	public IRuleFactorySpiService getFactoryService(RuleOpaqueData ruleOpaqueData_p, boolean waitForService_p) {
		IRuleFactorySpiService result = null;

		// Both class names must match; the opaque data's names must be non-null because equals is
		// called on them.
		for (IRuleFactorySpiService ruleFactorySpi : ruleFactorySpiServices) {
			if (ruleOpaqueData_p.getResourceClassName().equals(ruleFactorySpi.getResourceClassName())
					&& ruleOpaqueData_p.getForeignResourceClassName().equals(ruleFactorySpi.getForeignResourceClassName())) {
				result = ruleFactorySpi;
				break;
			}
		}

		// The helper thread is used only when the direct scan found nothing and the caller asked
		// to wait.
		if (null == result && waitForService_p) {
			FactoryThread factoryThread = new FactoryThread();
			factoryThread.ruleOpaqueData = ruleOpaqueData_p;

			factoryThread.start();

			try {
				// The join is bounded by the same minute the thread uses as its own deadline.
				factoryThread.join(MAX_WAIT_TIME);
			} catch (InterruptedException e) {
				// On caller interruption the helper is interrupted too, and the caller's interrupt
				// status is set again for code further up.
				factoryThread.interrupt();
				Thread.currentThread().interrupt();
			}

			// Whatever the helper found by now is returned, null if it found nothing.
			result = factoryThread.result;

		}
		return result;
	}

	@Override
	public String getStaticDisplayString(String extensionPoint_p, RuleOpaqueData ruleOpaqueData_p, String defaultText_p) {
		String result = null;

		try {
			IMenu menu = getResourceMenu(extensionPoint_p, ruleOpaqueData_p.getResourceClassName(),
					ruleOpaqueData_p.getForeignResourceClassName());
			// The menu's display name is used, and the default text replaces it when the lookup
			// throws (the error is logged).
			result = menu.getDisplayName();
		} catch (RbtaException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			result = defaultText_p;
		}

		return result;
	}

	public RuleComponentHolder<?> addOrGetRuleComponent(String extensionPoint_p, RuleOpaqueData ruleOpaqueData_p,
			IRule rule_p, boolean waitForService_p) {
		// Locking on the rule object keeps concurrent callers holding the same rule instance from
		// both deserializing and caching its component; different instances with the same id lock
		// separately.
		synchronized (rule_p) {

			RuleComponentHolder<?> result = getRuleComponent(ruleOpaqueData_p, rule_p.getResourceId());

			if (null != result) {
				logService.log(
						LogService.LOG_DEBUG,
						String.format("Retrieved rule component for rule(%d)\'%s\' (%s %s) from cache", rule_p.getResourceId(),
								rule_p.getName(), ruleOpaqueData_p.getResourceClassName(),
								ruleOpaqueData_p.getForeignResourceClassName()));
				return result;
			}

			// The extension point string picks the holder type; it must be one of the three
			// strings the getters pass, or the method returns null.
			if ("RESOURCE.RBTA.EVENTS_MENU".equals(extensionPoint_p)) { //$NON-NLS-1$

				IRuleFactorySpiService ruleFactorySpiService = getFactoryService(ruleOpaqueData_p, waitForService_p);

				if (null != ruleFactorySpiService) {

					IDeserializerSpi<IEventSpi> conditionDeserializer = ruleFactorySpiService.getEventDeserializer(rule_p);
					if ( null == conditionDeserializer){ 
						// A factory without an event deserializer gives null, and nothing is
						// cached.
						return null;
					}

					try {
						// Deserialization failures are logged and fall through to the null return;
						// nothing is cached, so the next call tries again.
						IEventSpi conditionSpi = conditionDeserializer.deserialize(ruleOpaqueData_p.getData());

						result = new RuleEventComponentHolder(conditionSpi);
						addRuleComponent(ruleOpaqueData_p, rule_p.getResourceId(), result);

						return result;

					} catch (DeserializerException e) {
						logService.log(LogService.LOG_ERROR, e.getMessage(), e);
					}
				}

			} else if ("RESOURCE.RBTA.CONDITIONS_MENU".equals(extensionPoint_p)) { //$NON-NLS-1$

				IRuleFactorySpiService ruleFactorySpiService = getFactoryService(ruleOpaqueData_p, waitForService_p);

				if (null != ruleFactorySpiService) {

					IDeserializerSpi<IConditionSpi> conditionDeserializer = ruleFactorySpiService
							.getConditionDeserializer(rule_p);
					if ( null == conditionDeserializer){ 
						return null;
					}

					try {
						// Same pattern as the event branch, but using the condition deserializer
						// and holder.
						IConditionSpi conditionSpi = conditionDeserializer.deserialize(ruleOpaqueData_p.getData());

						result = new RuleConditionComponentHolder(conditionSpi);
						addRuleComponent(ruleOpaqueData_p, rule_p.getResourceId(), result);

						return result;

					} catch (DeserializerException e) {
						logService.log(LogService.LOG_ERROR, e.getMessage(), e);
					}
				}

			} else if ("RESOURCE.RBTA.ACTIONS_MENU".equals(extensionPoint_p)) { //$NON-NLS-1$

				IRuleFactorySpiService ruleFactorySpiService = getFactoryService(ruleOpaqueData_p, waitForService_p);

				if (null != ruleFactorySpiService) {

					IDeserializerSpi<IActionSpi> actionDeserializer = ruleFactorySpiService.getActionDeserializer(rule_p);

					if ( null == actionDeserializer){ 
						return null;
					}

					try {
						// Same pattern using the action deserializer and holder.
						IActionSpi actionSpi = actionDeserializer.deserialize(ruleOpaqueData_p.getData());

						result = new RuleActionComponentHolder(actionSpi);
						addRuleComponent(ruleOpaqueData_p, rule_p.getResourceId(), result);

						return result;

					} catch (DeserializerException e) {
						logService.log(LogService.LOG_ERROR, e.getMessage(), e);
					}
				}

			}
		}

		// Reached for an unknown extension point, a missing factory or a deserializer error.
		return null;
	}

	@Override
	public String getDisplayString(String extensionPoint_p, RuleOpaqueData ruleOpaqueData_p, IRule rule_p, String defaultText_p) {
		String result = null;

		// Never waits for a factory; the holder's display text is used, or the default text when
		// no component could be built.
		RuleComponentHolder<?> ruleComponentHolder = addOrGetRuleComponent(extensionPoint_p, ruleOpaqueData_p, rule_p, false);

		if (null != ruleComponentHolder) {
			result = ruleComponentHolder.getComponent().getDisplayText();
		} else {
			result = defaultText_p;
		}
		return result;
	}

	@Override
	public boolean isFactoryServicePresent(RuleOpaqueData ruleOpaqueData_p) {

		// Non-waiting lookup, so this answers only for factories already in the list.
		IRuleFactorySpiService ruleFactorySpiService = getFactoryService(ruleOpaqueData_p);

		return ruleFactorySpiService != null;
	}

	@Override
	public void handleEvent(Event event_p) {
		// Other topics are ignored.
		if (event_p.getTopic().equals("net/obsalio/rbta/rule/DELETED") //$NON-NLS-1$
				|| event_p.getTopic().equals("net/obsalio/rbta/rule/UPDATED")) { //$NON-NLS-1$

			// The rule travels in the event under the "EventResourceKey" property; without it
			// nothing is cleared.
			IRule rule = (IRule) event_p.getProperty("EventResourceKey"); //$NON-NLS-1$
			if (rule != null) {
				// Removed under syncObject, like the other cache writers.
				synchronized (syncObject) {
					// Dropping the whole per-rule map forces the next request to deserialize again
					// from the rule's current data.
					ruleComponentCache.remove(rule.getResourceId());
				}
				logService.log(LogService.LOG_DEBUG, "Cache clear for rule: " + rule);
			}
		}
	}

	/**
	 * Called to clean up this provider.
	 */
	public void destroy() {
		// Removes every cached entry for every rule.
		ruleComponentCache.clear();

		logService.log(LogService.LOG_DEBUG, "Destroying Rule component provider");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IRuleFactorySpiService getFactoryService(RuleOpaqueData ruleOpaqueData_p) {
		// Delegates without waiting for a factory to bind.
		return getFactoryService(ruleOpaqueData_p, false);
	}

	@Override
	public String getAuthority(String extensionPoint_p, RuleOpaqueData ruleOpaqueData_p) {
		try {
			IMenu resourceMenu = getResourceMenu(extensionPoint_p, ruleOpaqueData_p.getResourceClassName(),
					ruleOpaqueData_p.getForeignResourceClassName());

			// When the menu lookup throws, the exception is dropped without logging and null is
			// returned.
			return resourceMenu.getAuthority();
		} catch (RbtaException e) {

		}

		return null;
	}

	@Override
	public void onBind(IRuleFactorySpiService ruleFactorySpiService_p, Map<?, ?> serviceProperties_p) {

		synchronized (lockObject) {
			// Only wakes threads waiting on lockObject; they rescan ruleFactorySpiServices
			// themselves. The bound service itself is not used here, and this blocks while a
			// FactoryThread holds lockObject outside its wait.
			lockObject.notifyAll();

		}
	}

	@Override
	public void onUnbind(IRuleFactorySpiService ruleFactorySpiService_p, Map<?, ?> serviceProperties_p) {

		synchronized (syncObject) {
	
			// Walks every rule's inner map and removes keys whose opaque data names match the
			// unbound factory, so components it deserialized are no longer served; inner maps left
			// empty stay in the cache and just miss on lookup.
			Collection<Map<RuleComponentKey, RuleComponentHolder<?>>> values = ruleComponentCache.values();
			for (Iterator<Map<RuleComponentKey, RuleComponentHolder<?>>> iterator = values.iterator(); iterator.hasNext();) {
				Map<RuleComponentKey, RuleComponentProvider.RuleComponentHolder<?>> map = iterator.next();


				Set<RuleComponentKey> keySet = map.keySet();
				for (Iterator<RuleComponentKey> iterator2 = keySet.iterator(); iterator2.hasNext();) {
					RuleComponentKey ruleComponentKey = iterator2.next();
					if ( ruleComponentKey.getRuleOpaqueData().getResourceClassName().equals( ruleFactorySpiService_p.getResourceClassName()) &&
							ruleComponentKey.getRuleOpaqueData().getForeignResourceClassName().equals( ruleFactorySpiService_p.getForeignResourceClassName())){
								// Removing through the key-set iterator removes the mapping from
								// the inner map without a ConcurrentModificationException.
								iterator2.remove();
							}
				}
			}

		}

	}

	/**
	 * This class wraps rule components so that they can be cached. The cache
	 * holds a reference to the specific class so that the instance of the
	 * correct type can be retrieved.
	 * 
	 * 
	 * @param <T_p>
	 *            the shared implementation type, either {@link IConditionSpi},
	 *            {@link IActionSpi} or {@link IEventSpi}.
	 */
	public class RuleComponentHolder<T_p extends IDisplayable> {

		/**
		 * Creates an instance of the class.
		 * 
		 * @param component_p
		 *            the component to hold.
		 */
		public RuleComponentHolder(T_p component_p) {
			super();

			// Rejecting null ensures holders carry a component, which getDisplayString relies on
			// when it calls getDisplayText.
			if (component_p == null) {
				throw new IllegalArgumentException("component_p cannot be null");
			}

			component = component_p;
		}

		public T_p getComponent() {
			return component;
		}

		/** The component. */
		protected T_p component;

	}

	/**
	 * Represents a key in the Component cache implementation.
	 * 
	 * 
	 */
	private static class RuleComponentKey {

		/**
		 * Creates an instance of the class.
		 * 
		 * @param ruleOpaqueData_p
		 *            the associated sent with IRuleComponentProvider calls.
		 * @param ruleId_p
		 *            the rule id.
		 */
		public RuleComponentKey(RuleOpaqueData ruleOpaqueData_p, Long ruleId_p) {
			super();

			// Both parts are required because hashCode and equals dereference them without null
			// checks.
			if (ruleOpaqueData_p == null) {
				throw new IllegalArgumentException("ruleOpaqueData cannot be null");
			}

			if (ruleId_p == null) {
				throw new IllegalArgumentException("ruleId_p cannot be null");
			}

			ruleOpaqueData = ruleOpaqueData_p;
			ruleId = ruleId_p;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			// Combines rule id, foreign name, resource name and the content hash of the data bytes
			// with prime 31, the same fields equals compares. For rule id 5 with both names and
			// the data null: 5, then 155, 4805, 148955.
			int result = ruleId.hashCode();
			result = prime
					* result
					+ ((ruleOpaqueData.getForeignResourceClassName() == null) ? 0 : ruleOpaqueData
							.getForeignResourceClassName().hashCode());
			result = prime * result
					+ ((ruleOpaqueData.getResourceClassName() == null) ? 0 : ruleOpaqueData.getResourceClassName().hashCode());
			result = prime * result + ((ruleOpaqueData.getData() == null) ? 0 : Arrays.hashCode(ruleOpaqueData.getData()));
			return result;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean equals(Object obj_p) {
			if (obj_p == null) {
				return false;
			}
			if (obj_p == this) {
				return true;
			}

			if (obj_p instanceof RuleComponentKey) {
				boolean result = false;

				RuleComponentKey rch = (RuleComponentKey) obj_p;

				// The rule id is compared first, giving a quick false for different rules before
				// the names and bytes are checked.
				result = ruleId.equals(rch.ruleId);
				if (!result) {
					return false;
				}

				result = result
						&& (ruleOpaqueData.getForeignResourceClassName() != null ? ruleOpaqueData
								.getForeignResourceClassName().equals(rch.ruleOpaqueData.getForeignResourceClassName())
								: rch.ruleOpaqueData.getForeignResourceClassName() == null);

				result = result
						&& (ruleOpaqueData.getResourceClassName() != null ? ruleOpaqueData.getResourceClassName().equals(
								rch.ruleOpaqueData.getResourceClassName()) : rch.ruleOpaqueData.getResourceClassName() == null);

				// Arrays.equals compares the data by content, so two distinct arrays holding the
				// same bytes make equal keys.
				result = result
						&& (ruleOpaqueData.getData() != null ? Arrays.equals(ruleOpaqueData.getData(),
								rch.ruleOpaqueData.getData()) : rch.ruleOpaqueData.getData() == null);

				return result;
			} else {
				// Object.equals is identity, already ruled out above, so this returns false.
				return super.equals(obj_p);
			}

		}

		// getters
		public Long getRuleId() {
			return ruleId;
		}

		public RuleOpaqueData getRuleOpaqueData() {
			return ruleOpaqueData;
		}

		/** The rule opaque data from the SPI calls. */
		protected final RuleOpaqueData ruleOpaqueData;

		/** The rule id. */
		protected final Long ruleId;

	}

	/**
	 * The component holder for {@link IEventSpi}.
	 * 
	 * 
	 */
	public class RuleEventComponentHolder extends RuleComponentHolder<IEventSpi> {

		/**
		 * Creates an instance of the class.
		 * 
		 * @param component_p
		 *            the component to hold.
		 */
		public RuleEventComponentHolder(IEventSpi component_p) {
			// The typed subclasses give addOrGetRuleComponent a concrete holder for each kind of
			// component.
			super(component_p);
		}
	}

	/**
	 * The component holder for {@link IConditionSpi}.
	 * 
	 * 
	 */
	public class RuleConditionComponentHolder extends RuleComponentHolder<IConditionSpi> {

		/**
		 * Creates an instance of the class.
		 * 
		 * @param component_p
		 *            the component to hold.
		 */
		public RuleConditionComponentHolder(IConditionSpi component_p) {
			super(component_p);
		}
	}

	/**
	 * The component holder for {@link IActionSpi}.
	 * 
	 * 
	 */
	public class RuleActionComponentHolder extends RuleComponentHolder<IActionSpi> {

		/**
		 * Creates an instance of the class.
		 * 
		 * @param component_p
		 *            the component to hold.
		 */
		public RuleActionComponentHolder(IActionSpi component_p) {
			super(component_p);
		}
	}

	// cache of rule components
	private final Map<Long, Map<RuleComponentKey, RuleComponentHolder<?>>> ruleComponentCache = new HashMap<Long, Map<RuleComponentKey, RuleComponentHolder<?>>>();

	/** The SyncObject for dealing with modification of the cache of rule components. */
	private final Object syncObject = new Object();

	/**
	 * The monitor FactoryThread waits on and onBind notifies; it is kept apart from syncObject so
	 * waiting for a factory does not block cache access.
	 */
	private final Object lockObject = new Object();

	// SPI services
	private final List<IRuleFactorySpiService> ruleFactorySpiServices;

	// services
	private final LogService logService;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final IRemoteUiPortalService remoteUiPortalService;
}
