/*
 * Keeps OSGi event listeners in step with stored rules, and runs the matching rules when a
 * listened event arrives. initialize loads every rule on a background thread and passes each to
 * updateEventListeners. That method keeps one EventListenerWrapper per distinct pair of event
 * class names, counting how many rule event topics use it. handleEvent raises or lowers these
 * counts as rules are added, updated or deleted, and destroy unregisters every wrapper.
 * eventCaptured runs, in a new transaction, the managed domain's rules bound to an event's class
 * names: conditions first, then actions. Every read or write of the listener map happens inside a
 * block synchronized on syncObject.
 */
package com.samsung.solution.app.base.central.business.rbta;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.rbta.IAction;
import net.obsalio.rbta.ICondition;
import net.obsalio.rbta.IEvent;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.spi.rbta.IActionSpi;
import net.obsalio.spi.rbta.IConditionSpi;
import net.obsalio.spi.rbta.IEventSpi;
import net.obsalio.spi.types.IExecutionContextSpi;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class RuleExecutionManager implements EventHandler, BundleContextAware {

	/**
	 * Message code keys used when a condition or action throws. Their format is filled with the
	 * rule name, the event display text, the component display text and the exception message.
	 */
	private static final String RBTA_RULE_MANAGER_RULE_FAILED_CONDITION = "rbta.rule.manager.rule.failed.condition";
	private static final String RBTA_RULE_MANAGER_RULE_FAILED_ACTION = "rbta.rule.manager.rule.failed.action";

	protected static final int MAX_RULE_SIZE = 100;

	private final LogService logService;
	private final IEventLogService eventLogService;
	private final IRuleComponentProvider ruleComponentProvider;
	private final PlatformTransactionManager platformTransactionManager;

	/**
	 * Keyed by rule resource id; handleEvent drops a rule's entry whenever that rule is added,
	 * updated or deleted.
	 */
	private final Map<Long, IRule> ruleCache = new HashMap<Long, IRule>();
	/**
	 * Keyed by the event's class-name pair, so rules that name the same kind of event share one
	 * wrapper and its rule count.
	 */
	private final Map<EventInfoHolder, EventListenerWrapper> eventListeners = new HashMap<EventInfoHolder, EventListenerWrapper>();

	private final Object syncObject = new Object();

	private BundleContext bundleContext;

	private final IListingService<IRule> ruleListingService;
	private final IMessageCodeManagerService messageCodeManagerService;

	public RuleExecutionManager(LogService logService, IEventLogService eventLogService, IRuleComponentProvider ruleComponentProvider,
			PlatformTransactionManager platformTransactionManager, IListingService<IRule> ruleListingService, IMessageCodeManagerService messageCodeManagerService) {

		this.logService = logService;
		this.eventLogService = eventLogService;
		this.ruleComponentProvider = ruleComponentProvider;
		this.platformTransactionManager = platformTransactionManager;
		this.ruleListingService = ruleListingService;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * Map key for an event whose identity comes only from its opaque data's resource and foreign
	 * resource class names. The constructor rejects a null event or null opaque data, so equals
	 * and hashCode can call getOpaqueData without null checks.
	 */
	private static class EventInfoHolder {
		private final IEvent event;

		public EventInfoHolder(IEvent event) {
			if (event == null) {
				throw new IllegalArgumentException("event can not be null");
			}
			if (event.getOpaqueData() == null) {
				throw new IllegalArgumentException("event opaqueData can not be null");
			}
			this.event = event;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (obj == this) {
				return true;
			}
			if (obj instanceof EventInfoHolder) {
                EventInfoHolder foreign = (EventInfoHolder) obj;
                boolean result = ((event.getOpaqueData().getResourceClassName() == null && foreign.event.getOpaqueData().getResourceClassName() == null) ||
                    (event.getOpaqueData().getResourceClassName() != null && foreign.event.getOpaqueData().getResourceClassName() != null));
                result = ((event.getOpaqueData().getForeignResourceClassName() == null && foreign.event.getOpaqueData().getForeignResourceClassName() == null) ||
                    (event.getOpaqueData().getForeignResourceClassName() != null && foreign.event.getOpaqueData().getForeignResourceClassName() != null));
                // Both class names must match, where two null names count as equal, so such
                // events share a cached listener.
                result = result && (event.getOpaqueData().getResourceClassName() == null ? foreign.event.getOpaqueData().getResourceClassName() == null : event.getOpaqueData().getResourceClassName().equals(foreign.event.getOpaqueData().getResourceClassName()));
                result = result && (event.getOpaqueData().getForeignResourceClassName() == null ? foreign.event.getOpaqueData().getForeignResourceClassName() == null : event.getOpaqueData().getForeignResourceClassName().equals(foreign.event.getOpaqueData().getForeignResourceClassName()));
                return result;
			}
			// Reached only when obj is not an EventInfoHolder; since obj is not this,
			// Object.equals returns false here.
			return super.equals(obj);
		}

		/**
		 * Uses the same two names that equals compares, so equal holders always produce equal
		 * hashes.
		 */
		@Override
		public int hashCode() {
			// A null resource class name hashes to 0. A null foreign
			// name adds nothing, so it hashes the same as a resource name alone.
			int result = event.getOpaqueData().getResourceClassName() == null ? 0 : event.getOpaqueData().getResourceClassName().hashCode();
			if (event.getOpaqueData().getForeignResourceClassName() != null) {
				result = 31 * result + event.getOpaqueData().getForeignResourceClassName().hashCode();
			}
			return result;
		}
	}

	/**
	 * The rule travels in the "EventResourceKey" property. Both ADDED and UPDATED pass through
	 * updateEventListeners with waitForService false, which adds one to the count of the wrapper
	 * for each of the rule's event topics.
	 */
	public void handleEvent(Event event) {
		if (event.getTopic().equals("net/obsalio/rbta/rule/ADDED") || event.getTopic().equals("net/obsalio/rbta/rule/UPDATED")) {
			IRule rule = (IRule) event.getProperty("EventResourceKey");
			if (rule != null) {
				ruleCache.remove(rule.getResourceId());
				updateEventListeners(rule, false);
			}
		}
		// A DELETED rule takes one off the count of each of its topics' wrappers; a missing rule
		// property is ignored.
		if (event.getTopic().equals("net/obsalio/rbta/rule/DELETED")) {
			IRule rule = (IRule) event.getProperty("EventResourceKey");
			if (rule != null) {
				ruleCache.remove(rule.getResourceId());
				removeEventListeners(rule);
			}
		}
	}

	/**
	 * Topics with no cached wrapper, such as ones whose event SPI was never found, are skipped.
	 * Example: two rules on the same class pair give a count of 2. Deleting one leaves 1 and the
	 * listener stays; deleting the second reaches 0, so the wrapper is unregistered and dropped,
	 * and the next rule on that pair builds a new one.
	 */
	private void removeEventListeners(IRule rule) {
		synchronized (syncObject) {
			Collection<IEvent> eventTopics = rule.getEventTopics();
			for (IEvent event : eventTopics) {
				EventInfoHolder eventInfoHolder = new EventInfoHolder(event);
				EventListenerWrapper eventListenerWrapper = eventListeners.get(eventInfoHolder);
				if (eventListenerWrapper != null) {
					// Check if the event is used on any more rules
					int ruleCount = eventListenerWrapper.decrementRuleCount();
					if (ruleCount == 0) {
						// The event is not used so stop listening for it
						eventListenerWrapper.removeListener();
						eventListeners.remove(eventInfoHolder);
					}
				}
			}
		}
	}

	/**
	 * waitForService is forwarded to the provider's getEventSpi: initialize passes true, while
	 * handleEvent passes false.
	 */
	private void updateEventListeners(IRule rule, boolean waitForService) {
		synchronized (syncObject) {
			Collection<IEvent> eventTopics = rule.getEventTopics();
			for (IEvent event : eventTopics) {
				EventInfoHolder eventInfoHolder = new EventInfoHolder(event);
				EventListenerWrapper eventListenerWrapper = eventListeners.get(eventInfoHolder);
				if (eventListenerWrapper == null) {
					// EventWrapper is not in the cache so create one
					IEventSpi eventSpi = ruleComponentProvider.getEventSpi(event, rule, waitForService);
					if (eventSpi != null) {
						eventListenerWrapper = new EventListenerWrapper(this, event, eventSpi, bundleContext, logService);
						// Registering, caching and counting all happen under the lock, so no other
						// thread can find the wrapper in the map before it is counted.
						eventListenerWrapper.registerListener();
						// Cache the eventListenerWrapper for later retrieval
						eventListeners.put(eventInfoHolder, eventListenerWrapper);
						// Increment the rule count
						eventListenerWrapper.incrementRuleCount();
					} else {
						// Can not continue because can not get the event service
						// spi
						logService.log(LogService.LOG_ERROR, String.format("Can not get Event spi for (%s, %s)", event.getOpaqueData().getResourceClassName(),
								event.getOpaqueData().getForeignResourceClassName()));
						// Only this topic is skipped; the rule's other topics still get listeners.
						// Nothing is cached, so a later delete finds no wrapper for this topic.
						continue;
					}
				} else {
					// Increment the rule count
					eventListenerWrapper.incrementRuleCount();
				}
			}
		}
	}

	/**
	 * PROPAGATION_REQUIRES_NEW runs the rule listing and all rule processing in their own
	 * transaction, apart from any transaction the caller holds. The listing is restricted to rules
	 * of this managed domain whose events match both class names, ordered by events.ruleOrder.
	 */
	public void eventCaptured(IEvent event, org.osgi.service.event.Event osgiEvent, Long managedDomainId) {

		TransactionTemplate tt = new TransactionTemplate(platformTransactionManager);
		tt.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		tt.execute(new TransactionCallbackWithoutResult() {

			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				IRestrictionFactory restrictionFactory = ruleListingService.getRestrictionFactory();
				List<Object> criteria = new ArrayList<Object>();
				try {
					criteria.add(restrictionFactory.eq(IRule.IRulePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
					criteria.add(restrictionFactory.eq("events.foreignResourceClassName", event.getOpaqueData().getForeignResourceClassName()));
					criteria.add(restrictionFactory.eq("events.resourceClassName", event.getOpaqueData().getResourceClassName()));
					java.util.List<ListingOrder> order = new ArrayList<ListingOrder>(1);
					order.add(new ListingOrder("events.ruleOrder", true));
					Iterator<IRule> iterator = ruleListingService.getIterator(criteria, order);
					// One context is shared by every rule run for this event, so a value set by
					// one rule's conditions or actions can be read by the rules after it.
					IExecutionContextSpi executionContext = new IExecutionContextSpi() {

						private final Map<String, Object> holder = new HashMap<String, Object>();

						public void setValue(String key, Object value) {
							holder.put(key, value);
						}

						public Object getValue(String key) {
							return holder.get(key);
						}

					};
					// Pass the Event in to the executionContext
					executionContext.setValue(org.osgi.service.event.Event.class.getName(), osgiEvent);

					// Each listed rule is processed whatever the previous rule's outcome; a false
					// result is only logged.
					while (iterator.hasNext()) {
						IRule rule = iterator.next();
						if (processRule(rule, executionContext)) {
							logService.log(LogService.LOG_DEBUG, String.format("Successfully process rule for event %s  rule = %d", osgiEvent.getTopic(), rule.getResourceId()));
						} else {
							logService.log(LogService.LOG_DEBUG, String.format("Rule was not processed completely for event %s  rule = %d", osgiEvent.getTopic(), rule.getResourceId()));
						}
					}
				} catch (ListingException e) {
					// The ListingException is logged, not rethrown. Any rules not yet reached are
					// skipped, and the template still ends the transaction normally.
					logService.log(LogService.LOG_ERROR, String.format("Can not list rules for event %s", osgiEvent.getTopic()), e);
				}
			}

			// Conditions are ANDed and stop at the first false, throwing or unresolvable one.
			// Example: conditions evaluating [true, false, true] never reach the third, run no
			// actions and return false. With no conditions, result stays true and the actions run.
			private boolean processRule(IRule rule, IExecutionContextSpi executionContext) {
				boolean result = true;
				for (ICondition condition : rule.getConditions()) {
					IConditionSpi conditionSpi = ruleComponentProvider.getConditionSpi(condition, rule);
					if (conditionSpi != null) {
						try {
							result = conditionSpi.evaluate(executionContext);
						} catch (RbtaException rbtae) {
							// Record the failed condition in the log and the application event log
							IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, RBTA_RULE_MANAGER_RULE_FAILED_CONDITION);

							String displayText = conditionSpi.getDisplayText();
							if (displayText != null && displayText.length() > 0) {
								// Underline tags become single quotes, so "<u>x</u>" is shown as
								// "'x'".
								displayText = displayText.replace("<u>", "'").replace("</u>", "'");
							}
							String description = messageCode.getMessageFormat().format(new Object[] { rule.getName(), event.getDisplayText(), displayText, rbtae.getMessage() });
							logService.log(LogService.LOG_ERROR, "RuleExecutionManager(processRule) msg: " + description, rbtae);
							String userId =SecurityUtils.getUserId();

							String msgStr ="";
					        try {
					            // UTF-8 is a charset every Java platform must support, so the
					            // serialized code is always decoded and prefixed to the
					            // description.
					            msgStr =  new String(messageCode.serialize(), "utf-8")+": "+description;
					        } catch (UnsupportedEncodingException e1) {
					            e1.printStackTrace();
					        }
					        IEventLogEntry eventLogEntry = eventLogService.instance("Rule execution failed.", "Base.Central",
									EventTypeEnum.Error, msgStr, "Rule Execution", userId);

							try {
								// Written to the Application system event log. A LogException is
								// printed rather than thrown, so logging trouble never stops the
								// rule.
								eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
							} catch (LogException e) {
								e.printStackTrace();
							}

							// A condition that throws counts as false, so the rule's actions are
							// not run.
							result = false;

						}
						if (result) {
							// Condition was evaluated ok
							// now check the next condition
							continue;
						} else {
							// The condition evaluated to false so exit from this
							// rule
							// NOTE should we be checking the next rule or just
							// exit processing altogether?
							break;
						}
					} else {
						// Can not continue because can not get the condition spi
						logService.log(LogService.LOG_ERROR,
								String.format("Can not get ConditionSpi with (%s,%s) for rule %s", condition.getOpaqueData().getResourceClassName(), condition
										.getOpaqueData().getForeignResourceClassName(), rule));
						// A condition with no SPI fails the rule the same way a false condition
						// does.
						result = false;
						break;
					}
				}
				if (result) {
					// All the conditions were true so now execute the actions
					// for the rule
					for (IAction action : rule.getActions()) {
						IActionSpi actionSpi = ruleComponentProvider.getActionSpi(action, rule);
						if (actionSpi != null) {
							try {
								// Unlike a condition, a throwing action is only recorded: result
								// stays true and the remaining actions still run.
								actionSpi.execute(executionContext);
							} catch (RbtaException rbtae) {
								// Record the failed action in the log and the application event log
								IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, RBTA_RULE_MANAGER_RULE_FAILED_ACTION);

                                String displayText = actionSpi.getDisplayText();
                                if (displayText != null && displayText.length() > 0) {
                                    displayText = displayText.replace("<u>", "'").replace("</u>", "'");
                                }
								String description = messageCode.getMessageFormat().format(new Object[] { rule.getName(), event.getDisplayText(), displayText, rbtae.getMessage() });
								logService.log(LogService.LOG_ERROR, "RuleExecutionManager(processRule) msg: " + description, rbtae);
								String userId =SecurityUtils.getUserId();
                                String msgStr ="";
						        try {
						            msgStr =  new String(messageCode.serialize(), "utf-8")+": "+description;
						        } catch (UnsupportedEncodingException e1) {
						            e1.printStackTrace();
						        }
						        IEventLogEntry eventLogEntry = eventLogService.instance("Rule execution failed.", "Base.Central",
										EventTypeEnum.Error, msgStr, "Rule Execution", userId);
	
								try {
									eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
								} catch (LogException e) {
									e.printStackTrace();
								}
							}
						} else {
							// Log the fact that we can not get the action Spi
							logService.log(LogService.LOG_ERROR,
									String.format("Can not get ActionSpi with (%s,%s) for rule %s", action.getOpaqueData().getResourceClassName(), action
											.getOpaqueData().getForeignResourceClassName(), rule));
							// Only a missing action SPI makes the rule report false, and it skips
							// the rest of the rule's actions.
							result = false;
							break;
						}
					}
				}
				return result;
			}
		});
	}

	/**
	 * Loading runs on its own thread so the caller is not held up, since getEventSpi is asked to
	 * wait for services. With no listing service, nothing is loaded and only an error is logged.
	 */
	public void initialize() {
		// Get all the active rules and set them up to be listened to
		if (ruleListingService != null) {
			Thread t = new Thread(new Runnable() {

				public void run() {
					logService.log(LogService.LOG_DEBUG, "Loading rules");

					TransactionTemplate tt = new TransactionTemplate(platformTransactionManager);
					tt.execute(new TransactionCallbackWithoutResult() {

						@Override
						protected void doInTransactionWithoutResult(TransactionStatus status) {
							Iterator<IRule> iterator = ruleListingService.getIterator();
							while (iterator.hasNext()) {
								IRule rule = iterator.next();
								logService.log(LogService.LOG_DEBUG, "Rule loaded: " + rule.getResourceId());
								updateEventListeners(rule, true);
							}
						}
					});
				}
			});
			t.start();
		} else {
			logService.log(LogService.LOG_ERROR, "Cannot get Rule listing service");
		}
	}

	/**
	 * Clearing the map discards every rule count, so rule events after this start new wrappers
	 * with fresh counts.
	 */
	public void destroy() {
		synchronized (syncObject) {
			for (EventListenerWrapper eventListenerWrapper : eventListeners.values()) {
				eventListenerWrapper.removeListener();
			}
			eventListeners.clear();
		}
	}

	/**
	 * The context is handed to each wrapper that updateEventListeners creates.
	 */
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}
}
