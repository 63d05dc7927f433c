/*
 * Lists, reads, creates, updates, deletes and reorders rule-based actions for a managed domain,
 * and translates between stored rules and the DTOs and holders used by callers. Listing methods
 * build the same criteria (managed domain, event class names, optional name or description search)
 * and pass them to the rule listing service, while changes go through the rule manager service and
 * write a system log entry with a message code on success or failure. Parameter values travel as
 * Base64 text in DTOs and as raw bytes in opaque data; convertToOpaque decodes them on save and
 * getRule encodes them on read. saveRule and updateRule first make sure a context holding a
 * managed domain is set, and initialize starts a background pass that recomputes each rule's valid
 * flag from the presence of its component factory services.
 */
package com.samsung.solution.app.base.central.business.rbta;

import com.samsung.solution.app.base.central.localapi.rbta.IResourceEventService;
import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceBusiness;
import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceEx;
import com.samsung.solution.app.base.central.localapi.rbta.MessageCodeServiceHelper;
import com.samsung.solution.app.base.central.localapi.rbta.RbtaExceptionFactory;
import com.samsung.solution.app.base.central.localapi.rbta.Rule;
import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder;
import com.samsung.solution.app.base.central.localapi.rbta.RuleListParam;
import com.samsung.solution.app.base.central.localapi.rbta.SystemLogServiceHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaAuthorityItem;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.rbta.IAction;
import net.obsalio.rbta.ICondition;
import net.obsalio.rbta.IEvent;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RuleOpaqueData;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.spi.context.IXoaContextHolderSpiService;

import org.apache.commons.codec.binary.Base64;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Implements the business-facing rule service over the rule manager and listing services; it holds
 * no mutable state of its own, so every call works only from its arguments and the injected
 * collaborators.
 */
public class RuleManagerBusinessImpl implements IRuleManagerServiceBusiness {
	
	/**
	 * Category and source strings passed to every system log entry written by this class.
	 */
	private static final String RULE_MANAGEMENT = "Rule Management";
	private static final String BASE_CENTRAL = "Base.Central";
	
	/**
	 * Message code keys resolved through the message code manager, with positional arguments such
	 * as the rule name or an exception message.
	 */
	private static final String RBTA_RULE_MANAGER_RULE_NOT_FOUND = "rbta.rule.manager.rule.not.found";
	private static final String RBTA_RULE_MANAGER_INTERNAL = "rbta.rule.manager.internal";
	private static final String RBTA_RULE_MANAGER_INVALID_PARAMETER = "rbta.rule.manager.invalid.parameter";
	private static final String RBTA_RULE_MANAGER_RULE_WITH_SAME_NAME_EXISTS = "rbta.rule.manager.rule.with.same.name.exists";
	private static final String RBTA_RULE_MANAGER_RULE_ADDED = "rbta.rule.manager.rule.added";
	private static final String RBTA_RULE_MANAGER_RULE_UPDATED = "rbta.rule.manager.rule.updated";
	private static final String RBTA_RULE_MANAGER_RULE_DELETED = "rbta.rule.manager.rule.deleted";

	/**
	 * Performs the stored changes (create, update, delete, reorder, valid flag) that this class
	 * wraps with validation and logging.
	 */
	private final IRuleManagerServiceEx ruleManagerService;
	
	private final IListingService<IRule> ruleListingService;
	
	private final IListingManagerService listingManagerService;
	
	private final PlatformTransactionManager transactionManager;
	
	/**
	 * Supplies display strings, authorities, URLs, menus and factory services for event, condition
	 * and action components.
	 */
	private final IRuleComponentProvider ruleComponentProvider;
	
	private final AaManager aaManager;
	
	private final IXoaContextHolderService xoaContextHolderService; 
	 
	private final IMessageCodeManagerService messageCodeManagerService;
	
	private final IEventLogService eventLogService; 
	
	private final IXoaContextHolderSpiService contextHolderSpiService;

	/**
	 * Only stores the collaborators; the background validity pass does not run until initialize is
	 * called separately.
	 */
	public RuleManagerBusinessImpl(IRuleManagerServiceEx ruleManagerService, IListingManagerService listingManagerService,
			IListingService<IRule> ruleListingService, PlatformTransactionManager transactionManager,
			IRuleComponentProvider ruleComponentProvider, IXoaContextHolderService xoaContextHolderService,
			IMessageCodeManagerService messageCodeManagerService, IEventLogService eventLogService, 
			IXoaContextHolderSpiService contextHolderSpiService, AaManager aaManager) {
		super();
		this.ruleManagerService = ruleManagerService;
		this.listingManagerService = listingManagerService;
		this.ruleListingService = ruleListingService;
		this.transactionManager = transactionManager;
		this.ruleComponentProvider = ruleComponentProvider;
		this.xoaContextHolderService = xoaContextHolderService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.eventLogService = eventLogService;
		this.contextHolderSpiService = contextHolderSpiService;
		this.aaManager = aaManager;
	}

	/**
	 * An empty authority string means the component needs no permission and is granted without
	 * asking the checker; any other value is decided by the authority checker.
	 */
	private boolean isGranted(String authority) {
		AuthorityChecker authorityChecker = aaManager.getAuthorityChecker();
		return authority.length() == 0 || (authority.length() > 0 && authorityChecker.checkAuthority(authority));
	}

	/**
	 * Builds a severe InvalidParameterValue exception whose message carries the parameter name and
	 * the offending value, e.g. ("listParam", "null").
	 */
	private RbtaException instanceInvalidParamException(String paramName, Object value) {
		return RbtaExceptionFactory.instance(
				MessageCodeServiceHelper.getMessageCodeMessage(
						messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Severe,
						RBTA_RULE_MANAGER_INVALID_PARAMETER, new Object[]{paramName, value}),
				RbtaException.RbtaExceptionCode.InvalidParameterValue);
	}
	
	@Override
	public List<Long> loadIds(final RuleListParam listParam) throws RbtaException {
		if (listParam == null) {
			throw instanceInvalidParamException("listParam", "null");
		}
		List<Long> result = new ArrayList<Long>();
		
		Long mdId =  listParam.getManagedDomain();
		
		try {
			IRestrictionFactory restrictionFactory = ruleListingService.getRestrictionFactory();
			List<Object> criteria = new ArrayList<Object>();
			// Rules are restricted to one managed domain and to one event identified by both its
			// resource class name and its foreign resource class name.
			criteria.add(restrictionFactory.eq(IRule.IRulePropertyIds.ManagedDomainResourceId.getId(),mdId));
			criteria.add(restrictionFactory.eq("events.foreignResourceClassName",listParam.getForeignResourceClassName()));
			criteria.add(restrictionFactory.eq("events.resourceClassName",listParam.getResourceClassName()));
			if (listParam.getSearch() != null && listParam.getSearch().length() > 0) {
				// The search text is wrapped for a contains match, e.g. "mail" becomes "%mail%",
				// and matches if either the name or the description contains it.
				String likeStr = '%' + listParam.getSearch() + '%';
				criteria.add(
						restrictionFactory.or(
								restrictionFactory.like(IRule.IRulePropertyIds.Name.getId(), likeStr),
								restrictionFactory.like(IRule.IRulePropertyIds.Description.getId(), likeStr)
								)
							);
			}
			Iterator<IRule> iterator = ruleListingService.getIterator(criteria);
			// A null iterator from the listing service is treated as no matches, giving an empty
			// list.
			if (iterator != null) {
				while (iterator.hasNext()) {
					result.add(iterator.next().getResourceId());
				}
			}
			return result;
		} catch (ListingException e) {
			throw RbtaExceptionFactory.instance(
					MessageCodeServiceHelper.getMessageCodeMessage(
							messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Normal,
							RBTA_RULE_MANAGER_INTERNAL, new Object[]{e.getMessage()}),
					e);
		}
	}

	@Override
	public ListWithTotal<RuleDTO> getRuleList(RuleListParam listParam) throws RbtaException {
		final ListWithTotal<IRule> list = getRuleListListing(listParam);
		
		List<RuleDTO> ruleDtoList = new ArrayList<RuleDTO>();
		
		for (IRule rule : list.getList()) {
			RuleDTO o = new RuleDTO();
			o.setId(rule.getResourceId());
			o.setCreationDate(rule.getCreationDate());
			o.setLastModifiedDate(rule.getLastModifiedDate());
			o.setName(rule.getName());
			o.setUserId(rule.getUserId());
			// Only the concrete Rule type carries a valid flag; for other IRule implementations
			// the DTO keeps its default value.
			if (rule instanceof Rule) {
				o.setRuleValid(((Rule) rule).isRuleValid());
			}
			ruleDtoList.add(o);
		}
		return new ListWithTotal<RuleDTO>(ruleDtoList, list.getTotal());
	}

	@Override
	public void deleteRules(Long[] ruleIds) throws RbtaException {
		for (Long ruleId : ruleIds) {
			IRule rule = ruleListingService.getResourceById(IRule.IRulePropertyIds.ResourceId.getId(), ruleId);
			if (rule != null) {
				try {
					ruleManagerService.delete(rule);
					MessageCodeServiceHelper.MessageCodeHolder messageCodeAndMessage = MessageCodeServiceHelper.getMessageCodeMessage(messageCodeManagerService, 
							MessageTypeEnum.Information, SeverityLevelEnum.Normal, RBTA_RULE_MANAGER_RULE_DELETED, new Object[]{rule.getName()});
					String userId = SecurityUtils.getUserId();
					SystemLogServiceHelper.logMessage(eventLogService, "Rule deleted", BASE_CENTRAL, EventTypeEnum.Information, 
							messageCodeAndMessage.getMessageCodeStringWithMessage(), RULE_MANAGEMENT, userId);
					
				} catch (RbtaException e) {
					String userId = SecurityUtils.getUserId();
					MessageCodeServiceHelper.MessageCodeHolder messageCodeAndMessage = MessageCodeServiceHelper.getMessageCodeMessage(messageCodeManagerService, 
							MessageTypeEnum.Error, SeverityLevelEnum.Severe, RBTA_RULE_MANAGER_INTERNAL, new Object[]{e.getMessage()});
					SystemLogServiceHelper.logMessage(eventLogService, "Rule delete failed", BASE_CENTRAL, EventTypeEnum.Error,
							messageCodeAndMessage.getMessageCodeStringWithMessage(), RULE_MANAGEMENT, userId);
					throw e;
				}
			}
		}
	}

	/**
	 * Turns component DTOs into opaque data in the same order; a null list yields an empty list,
	 * and a null or empty parameter value yields null data instead of decoded bytes.
	 */
	private List<RuleOpaqueData> convertToOpaque(List<RuleComponentDTO> componentDTOs) 
			throws UnsupportedEncodingException {
		if (componentDTOs!=null) {
			List<RuleOpaqueData> result = new ArrayList<RuleOpaqueData>(componentDTOs.size());
			for (RuleComponentDTO componentDTO : componentDTOs) {
				byte[] binData = null;
				String paramValue = componentDTO.getParamValue();
				if ((paramValue != null) && (paramValue.length()>0)) {
					// The Base64 text is decoded from its UTF-8 bytes into the raw parameter bytes
					// that the rule stores; getRule performs the reverse encoding.
					binData = Base64.decodeBase64(componentDTO.getParamValue().getBytes("utf-8"));
				}
				RuleOpaqueData ruleOpaqueData = new RuleOpaqueData(
						componentDTO.getResourceClassName(), componentDTO.getForeignResourceClassName(), binData);
				result.add(ruleOpaqueData);
			}
			return result;
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Installs a context only when none exists or it lacks a managed domain; the domain is loaded
	 * by id and exposed through an anonymous context, and an existing context that already has a
	 * domain is left as is.
	 */
	private void ensureXoaContext(Long managedDomainId) {
		IXoaContext ctx = xoaContextHolderService.getXoaContext();
		if (ctx == null || ctx.getManagedDomain() == null) {
			IListingService<IManagedDomain> ls = listingManagerService.getService(
					IManagedDomain.class.getName());
			final IManagedDomain mdTmp= ls.getResourceById(
					IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), managedDomainId);
			IXoaContext xoaContext = new IXoaContext() {
				@Override
				public IManagedDomain getManagedDomain() {
					return mdTmp;
				}
			};
			contextHolderSpiService.setContext(xoaContext);
		}
		
	}
	
	@Override
	public void saveRule(RuleInfoHolder infoHolder) throws RbtaException {
		if (infoHolder == null) {
			throw instanceInvalidParamException("infoHolder", "null");
		}	
		// The context must hold a managed domain before the rule manager creates the rule, so it
		// is ensured before any conversion or creation.
		ensureXoaContext(infoHolder.getManagedDomain());
		try {
			List<RuleOpaqueData> conditionList = convertToOpaque(infoHolder.getConditions());
			List<RuleOpaqueData> actionList = convertToOpaque(infoHolder.getActions());
			// A rule is saved with exactly one event, built from the holder's two event class
			// names and carrying no data.
			Collection<RuleOpaqueData> eventList = new ArrayList<RuleOpaqueData>(1);
			RuleOpaqueData eventData = new RuleOpaqueData(infoHolder.getEventResourceClassName(), infoHolder.getEventForeignResourceClassName(), null);
			eventList.add(eventData );
			IRule rule = ruleManagerService.create(
					infoHolder.getRuleName(), infoHolder.getDescription(), 
					conditionList, 
					eventList, 
					actionList);
			infoHolder.setId(rule.getResourceId());
			MessageCodeServiceHelper.MessageCodeHolder messageCodeAndMessage = MessageCodeServiceHelper.getMessageCodeMessage(messageCodeManagerService, 
					MessageTypeEnum.Information, SeverityLevelEnum.Normal, RBTA_RULE_MANAGER_RULE_ADDED, new Object[]{rule.getName()});
			SystemLogServiceHelper.logMessage(eventLogService, "Rule added", BASE_CENTRAL, EventTypeEnum.Information, 
					messageCodeAndMessage.getMessageCodeStringWithMessage(), RULE_MANAGEMENT,SecurityUtils.getUserId());
		} catch (UnsupportedEncodingException e) {
			throw RbtaExceptionFactory.instance(
					MessageCodeServiceHelper.getMessageCodeMessage(
							messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Normal, 
							RBTA_RULE_MANAGER_INTERNAL, new Object[]{e.getMessage()}), 
					e);
		} catch (RbtaException e) {
			String userId = SecurityUtils.getUserId();
			MessageCodeServiceHelper.MessageCodeHolder messageCodeAndMessage = MessageCodeServiceHelper.getMessageCodeMessage(messageCodeManagerService, 
					MessageTypeEnum.Error, SeverityLevelEnum.Normal, RBTA_RULE_MANAGER_INTERNAL, new Object[]{e.getMessage()});
			SystemLogServiceHelper.logMessage(eventLogService, "Rule save failed", BASE_CENTRAL, EventTypeEnum.Error,
					messageCodeAndMessage.getMessageCodeStringWithMessage(), RULE_MANAGEMENT, userId);
			throw e;
		} catch (Throwable e) {
			throw logErrorSameName(infoHolder, e);
		}		
	}

	/**
	 * Logs a same-name error for the holder's rule name and returns, rather than throws, an
	 * InvalidParameterValue exception wrapping the cause, so each caller decides whether to throw
	 * it.
	 */
	private RbtaException logErrorSameName(RuleInfoHolder infoHolder, Throwable e) {
		String userId = SecurityUtils.getUserId();
		MessageCodeServiceHelper.MessageCodeHolder messageCodeAndMessage = MessageCodeServiceHelper.getMessageCodeMessage(messageCodeManagerService, 
                MessageTypeEnum.Error, SeverityLevelEnum.Normal, RBTA_RULE_MANAGER_RULE_WITH_SAME_NAME_EXISTS, new Object[]{infoHolder.getRuleName()});
		SystemLogServiceHelper.logMessage(eventLogService, "Rule save failed", BASE_CENTRAL, EventTypeEnum.Error, 
				messageCodeAndMessage.getMessageCodeStringWithMessage(), RULE_MANAGEMENT, userId);
		return RbtaExceptionFactory.instance(messageCodeAndMessage, RbtaException.RbtaExceptionCode.InvalidParameterValue, e);
	}
	
	@Override
	public void updateRule(RuleInfoHolder infoHolder) throws RbtaException {
		if (infoHolder == null) {
			throw instanceInvalidParamException("infoHolder", "null");
		}
		ensureXoaContext(infoHolder.getManagedDomain());
		IRule rule = ruleListingService.getResourceById(IRule.IRulePropertyIds.ResourceId.getId(), infoHolder.getId());
		if (rule == null) {
			throw RbtaExceptionFactory.instance(
					MessageCodeServiceHelper.getMessageCodeMessage(
							messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
							RBTA_RULE_MANAGER_RULE_NOT_FOUND, new Object[]{"1"}), 
					RbtaException.RbtaExceptionCode.RuleNotFound);
		}
		
		// As in saveRule, the event list holds one entry built from the holder's event class names
		// with null data.
		Collection<RuleOpaqueData> eventList = new ArrayList<RuleOpaqueData>(1);
		RuleOpaqueData eventData = new RuleOpaqueData(infoHolder.getEventResourceClassName(), infoHolder.getEventForeignResourceClassName(), null);
		eventList.add(eventData );
		try {
			List<RuleOpaqueData> conditionList = convertToOpaque(infoHolder.getConditions());
			List<RuleOpaqueData> actionList = convertToOpaque(infoHolder.getActions());
			ruleManagerService.update(rule, 
					infoHolder.getRuleName() , infoHolder.getDescription(),
			        conditionList, 
			        eventList, 
			        actionList);
			MessageCodeServiceHelper.MessageCodeHolder messageCodeAndMessage = MessageCodeServiceHelper.getMessageCodeMessage(messageCodeManagerService, 
					MessageTypeEnum.Information, SeverityLevelEnum.Normal, RBTA_RULE_MANAGER_RULE_UPDATED, new Object[]{rule.getName()});
			String userId = SecurityUtils.getUserId();
			SystemLogServiceHelper.logMessage(eventLogService, "Rule updated", BASE_CENTRAL, EventTypeEnum.Information, 
					messageCodeAndMessage.getMessageCodeStringWithMessage(), RULE_MANAGEMENT, userId);
		} catch (RbtaException e) {
			logErrorSameName(infoHolder, e);
			throw e;
		} catch (Throwable e) {
			throw logErrorSameName(infoHolder, e);
		}
	}

	/**
	 * Maps an authority value to its display name by scanning every authority item; null stays
	 * null and a value with no matching item is returned unchanged.
	 */
	private String getLocalizedAuthority(String authority) {
		String result = authority;
		if (result != null) {
			for (AaAuthority aaAuthority : aaManager.getAaAuthorities()) {
				for (AaAuthorityItem aaItem : aaAuthority.getAuthorityItem()) {
					if (aaItem.getItemValue().equals(authority)) {
						result = aaItem.getItemName();
						// The break leaves only the inner loop, so the scan continues through
						// later authorities and the last matching item's name wins.
						break;
					}
				}
			}
		}
		return result;
	}
	
	@Override
	public RuleInfoHolder getRule(final Long ruleId) throws RbtaException {
		final RuleInfoHolder result = new RuleInfoHolder();
		TransactionTemplate template = new TransactionTemplate(transactionManager);
		
		try {
			template.execute(new TransactionCallbackWithoutResult() {
				
				@Override
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					IRule rule = ruleListingService.getResourceById(IRule.IRulePropertyIds.ResourceId.getId(), ruleId);
					if (rule == null) {
						RbtaException rbtaException = RbtaExceptionFactory.instance(
								MessageCodeServiceHelper.getMessageCodeMessage(
										messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
										RBTA_RULE_MANAGER_RULE_NOT_FOUND, new Object[]{"1"}), 
								RbtaException.RbtaExceptionCode.RuleNotFound);
						// The callback cannot throw a checked exception, so the RbtaException is
						// wrapped in a RuntimeException and unwrapped again by the catch block
						// below.
						throw new RuntimeException(rbtaException);
					}
					result.setId(rule.getResourceId());
					result.setRuleName(rule.getName());
					result.setDescription(rule.getDescription());
					result.setManagedDomain(rule.getManagedDomainResourceId());
					
					Collection<IEvent> eventTopics = rule.getEventTopics();
					// A rule must be bound to at least one event; only the first event is read
					// into the holder.
					if (eventTopics == null || !eventTopics.iterator().hasNext()) {
						RbtaException rbtaException = RbtaExceptionFactory.instance(
								MessageCodeServiceHelper.getMessageCodeMessage(
										messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
										RBTA_RULE_MANAGER_INTERNAL, new Object[]{"Rule with id=" + ruleId + " does not bound to any event"}),
								RbtaException.RbtaExceptionCode.Unknown);
						throw new RuntimeException(rbtaException);
					}

					IEvent event = eventTopics.iterator().next();
					result.setEventForeignResourceClassName(event.getOpaqueData().getForeignResourceClassName());
					result.setEventResourceClassName(event.getOpaqueData().getResourceClassName());
					// Extra class names come from the event menu's children and stay null when the
					// menu has none or cannot be found.
					result.setEventExtraClassNames(getEventExtraClassNames(event.getOpaqueData()));
					result.setEventDisplayLabel(
							ruleComponentProvider.getDisplayString("RESOURCE.RBTA.EVENTS_MENU", 
									event.getOpaqueData(), rule, event.getDisplayText()));
					
					List<RuleComponentDTO> actions = new ArrayList<RuleComponentDTO>();
					for (IAction action : rule.getActions()) {
						RuleComponentDTO ruleComponentDTO = new RuleComponentDTO();
						ruleComponentDTO.setForeignResourceClassName(action.getOpaqueData().getForeignResourceClassName());
						ruleComponentDTO.setResourceClassName(action.getOpaqueData().getResourceClassName());
						// Exists reports whether a factory service for the action's component is
						// present, which can differ from the rule's stored valid flag.
						ruleComponentDTO.setExists(ruleComponentProvider.isFactoryServicePresent(action.getOpaqueData()));
						
						String authority = ruleComponentProvider.getAuthority("RESOURCE.RBTA.ACTIONS_MENU", action.getOpaqueData());
						// Authorized reflects the current user's permission for the component, and
						// permission holds the localized name of that authority.
						ruleComponentDTO.setAuthorized(isGranted(authority));
						ruleComponentDTO.setPermission(getLocalizedAuthority(authority));
						// Valid is always set to true here, regardless of the exists check above.
						ruleComponentDTO.setValid(true);
						if (action.getOpaqueData().getData() != null) {
							try {
								// Raw parameter bytes are Base64-encoded and read as UTF-8 text,
								// the inverse of the decoding in convertToOpaque.
								ruleComponentDTO.setParamValue(new String(Base64.encodeBase64(action.getOpaqueData().getData()),"utf-8"));
							} catch (UnsupportedEncodingException e) {
								// If the encoding fails, only the stack trace is printed and the
								// parameter value stays unset.
								e.printStackTrace();
							}
						}
						ruleComponentDTO.setResourceType(IResourceEventService.ResourceType.Actions);
						
						try {
							ruleComponentDTO.setUrl(
									ruleComponentProvider.getUrlForComponent("RESOURCE.RBTA.ACTIONS_MENU", 
											action.getOpaqueData().getResourceClassName(), 
											action.getOpaqueData().getForeignResourceClassName()));
						} catch (RbtaException e) {
							// A component whose URL lookup fails is still returned, with a null
							// URL.
							ruleComponentDTO.setUrl(null);
						}
						String displayName 
								= ruleComponentProvider.getDisplayString("RESOURCE.RBTA.ACTIONS_MENU", 
										action.getOpaqueData(), rule, action.getDisplayText());
						// The first underlined span is cut out as the editable parameter and
						// replaced by a {0} placeholder; for "Send mail to <u>admin</u> now" the
						// param is "admin" and the display string becomes "Send mail to {0} now",
						// where +3 and +4 skip the opening and closing tags.
						int indexStart = displayName.indexOf("<u>");
						if (indexStart >= 0) {
							int indexEnd = displayName.indexOf("</u>");
							// Without a closing tag the display string is kept as returned and no
							// param is set.
							if (indexEnd >= 0) {

								ruleComponentDTO.setParam(displayName.substring(indexStart+3, indexEnd));
								displayName = displayName.substring(0, indexStart) + "{0}" + displayName.substring(indexEnd + 4);
							}
						}
						ruleComponentDTO.setDisplayString(displayName);
						actions.add(ruleComponentDTO);
					}
					result.setActions(actions);
					
					List<RuleComponentDTO> conditions = new ArrayList<RuleComponentDTO>();
					// Conditions are converted like actions, using the conditions menu key and the
					// Conditions resource type.
					for (ICondition condition : rule.getConditions()) {
						RuleComponentDTO ruleComponentDTO = new RuleComponentDTO();
						ruleComponentDTO.setForeignResourceClassName(condition.getOpaqueData().getForeignResourceClassName());
						ruleComponentDTO.setResourceClassName(condition.getOpaqueData().getResourceClassName());
						if (condition.getOpaqueData().getData() != null) {
							try {
								ruleComponentDTO.setParamValue(new String(Base64.encodeBase64(condition.getOpaqueData().getData()),"utf-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}					
						ruleComponentDTO.setExists(ruleComponentProvider.isFactoryServicePresent(condition.getOpaqueData()));
						
						String authority = ruleComponentProvider.getAuthority("RESOURCE.RBTA.CONDITIONS_MENU", condition.getOpaqueData());
						ruleComponentDTO.setAuthorized(isGranted(authority));
						ruleComponentDTO.setPermission(getLocalizedAuthority(authority));
						ruleComponentDTO.setValid(true);
						ruleComponentDTO.setResourceType(IResourceEventService.ResourceType.Conditions);
						try {
							ruleComponentDTO.setUrl(
									ruleComponentProvider.getUrlForComponent("RESOURCE.RBTA.CONDITIONS_MENU", 
											condition.getOpaqueData().getResourceClassName(), 
											condition.getOpaqueData().getForeignResourceClassName()));
						} catch (RbtaException e) {
							ruleComponentDTO.setUrl(null);
						}
						String displayName 
								= ruleComponentProvider.getDisplayString("RESOURCE.RBTA.CONDITIONS_MENU", 
										condition.getOpaqueData(), rule, condition.getDisplayText());
						int indexStart = displayName.indexOf("<u>");
						if (indexStart >= 0) {
							int indexEnd = displayName.indexOf("</u>");
							if (indexEnd >= 0) {
								ruleComponentDTO.setParam(displayName.substring(indexStart+3, indexEnd));
								displayName= displayName.substring(0, indexStart) + "{0}" + displayName.substring(indexEnd + 4);
							}
						}
						ruleComponentDTO.setDisplayString(displayName);
						conditions.add(ruleComponentDTO);
					}
					result.setConditions(conditions);
				}
			});
		} catch (Throwable e) {
			// Exceptions wrapped inside the callback are unwrapped so callers get the original
			// RbtaException; anything else becomes an internal RbtaException with the original as
			// cause.
			if (e.getCause() instanceof RbtaException) {
				throw (RbtaException)e.getCause();
			} else {
				throw RbtaExceptionFactory.instance(
						MessageCodeServiceHelper.getMessageCodeMessage(
								messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Severe, 
								RBTA_RULE_MANAGER_INTERNAL, new Object[]{e.getMessage()}), 
						e);
			}
		}
		return result;
	}

	/**
	 * Returns the foreign resource class names of the child menus under the event's menu entry, or
	 * null when there are no children or the menu lookup throws.
	 */
	protected List<String> getEventExtraClassNames(RuleOpaqueData opaqueData) {
		List<String> result = null;
		try {
			IMenu resourceMenu = ruleComponentProvider.getResourceMenu("RESOURCE.RBTA.EVENTS_MENU", 
					opaqueData.getResourceClassName(), opaqueData.getForeignResourceClassName());
			if (resourceMenu.getChildMenus() != null && !resourceMenu.getChildMenus().isEmpty()) {
				result = new ArrayList<String>(resourceMenu.getChildMenus().size());
				for (IMenu menu : resourceMenu.getChildMenus()) {
					result.add(menu.getForeignResourceClassName());
				}
			}
		} catch (RbtaException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Synchronized so that reorder requests through this instance run one at a time; the ordering
	 * itself is done by the rule manager.
	 */
	@Override
	public synchronized void changeRuleOrder(Long rule, int upDown, String eventResourceClassName,
			String eventForeignResourceClassName) throws RbtaException {
		ruleManagerService.changeRuleOrder(rule, upDown, eventResourceClassName, eventForeignResourceClassName);
	}
	
	/**
	 * A Rule is valid only when every condition and every action has a factory service; conditions
	 * are checked first, actions are skipped once one is missing, and each loop stops at the first
	 * miss.
	 */
	private void checkRuleIsValid(final IRule rule, boolean waitForService) throws RbtaException {
		if (rule instanceof Rule) {
			Rule ruleToCheck = (Rule) rule;
			boolean ruleValid = true;
			if (ruleToCheck.getConditions() != null)
				for (Iterator conditionIterator = ruleToCheck.getConditions().iterator(); 
						conditionIterator.hasNext() && ruleValid;) {
					ICondition condition = (ICondition) conditionIterator.next();
					ruleValid = ruleComponentProvider.getFactoryService(condition.getOpaqueData(), waitForService) != null;
				}
			if (ruleValid && ruleToCheck.getActions() != null)
				for (Iterator actionIterator = ruleToCheck.getActions().iterator(); 
						actionIterator.hasNext() && ruleValid;) {
					IAction action = (IAction) actionIterator.next();
					ruleValid = ruleComponentProvider.getFactoryService(action.getOpaqueData(), waitForService) != null;
				}
			// The flag is written only when the computed value differs from the stored one, which
			// avoids needless updates.
			if (ruleToCheck.isRuleValid() != ruleValid) {
				ruleManagerService.setRuleValid(ruleToCheck, ruleValid);
			}
		}
	}

	/**
	 * Starts one background thread that checks every stored rule within a single transaction and
	 * returns at once; nothing runs when no listing service was injected.
	 */
	public void initialize() {
		if (ruleListingService != null) {
			Thread t = new Thread(new Runnable() {
				
				@Override
				public void run() {
					TransactionTemplate tt = new TransactionTemplate(transactionManager);
					tt.execute(new TransactionCallbackWithoutResult() {
						
						@Override
						protected void doInTransactionWithoutResult(TransactionStatus status) {
							Iterator<IRule> iterator = 
									ruleListingService.getIterator();
							while (iterator.hasNext()) {
								IRule rule = iterator.next();
								try {
									// waitForService is true here, so the factory service lookup
									// may wait while components register; a failing rule only
									// prints its stack trace and the pass continues with the next
									// rule.
									checkRuleIsValid(rule, true);
								} catch (RbtaException e) {
									e.printStackTrace();
								}
							}
						}
					});
				}
			});
			t.start();			
		}
	}

	@Override
	public ListWithTotal<IRule> getRuleListListing(RuleListParam listParam) throws RbtaException {
		if (listParam == null) {
			throw instanceInvalidParamException("listParam", "null");
		}
		Long mdId =  listParam.getManagedDomain();
		try {
			IRestrictionFactory restrictionFactory = ruleListingService.getRestrictionFactory();
			List<Object> criteria = new ArrayList<Object>();
			criteria.add(restrictionFactory.eq(IRule.IRulePropertyIds.ManagedDomainResourceId.getId(),mdId));
			criteria.add(restrictionFactory.eq("events.foreignResourceClassName",listParam.getForeignResourceClassName()));
			criteria.add(restrictionFactory.eq("events.resourceClassName",listParam.getResourceClassName()));
			if (listParam.getSearch() != null && listParam.getSearch().length() > 0) {
				String likeStr = '%' + listParam.getSearch() + '%';
				criteria.add(
						restrictionFactory.or(
								restrictionFactory.like(IRule.IRulePropertyIds.Name.getId(), likeStr),
								restrictionFactory.like(IRule.IRulePropertyIds.Description.getId(), likeStr)
								)
							);
			}
			// Ordering by events.ruleOrder keeps the listing in the sequence that changeRuleOrder
			// maintains.
			List<ListingOrder> order = new ArrayList<ListingOrder>(1);
			order.add(new ListingOrder("events.ruleOrder", true));
			// Start and limit from the parameter select the page; the same filter is used for both
			// the page and the total, which are fetched by two separate calls.
			IQueryFilter queryFilter = 
					ruleListingService.instanceQueryFilter(listParam.getStart(), listParam.getLimit(), order, criteria);
			return new ListWithTotal<IRule>(ruleListingService.getListing(queryFilter),ruleListingService.getTotal(queryFilter));
		} catch (ListingException e) {
			throw RbtaExceptionFactory.instance(
					MessageCodeServiceHelper.getMessageCodeMessage(
							messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Normal,
							RBTA_RULE_MANAGER_INTERNAL, new Object[]{e.getMessage()}),
					e);
		}
	}
}
