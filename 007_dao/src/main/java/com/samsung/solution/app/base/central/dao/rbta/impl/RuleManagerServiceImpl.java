/*
 * Stores and changes rules through the Hibernate session bound to the current transaction, and
 * turns each failure into an RbtaException built from a message-code key. Create and update first
 * convert opaque condition, event and action descriptors into domain objects, taking display names
 * from remote UI menus. They then save the rule and announce the change through EventAdmin. Each
 * event has a ruleOrder that is scoped to its managed domain and its resource class pair: create
 * places it after the stored maximum, update keeps the order of events it recognises, and
 * changeRuleOrder swaps it with the nearest neighbour. create and changeRuleOrder are synchronized
 * on the instance, so their read-then-write order steps do not interleave between threads that use
 * this object.
 */
package com.samsung.solution.app.base.central.dao.rbta.impl;

import com.samsung.solution.app.base.central.localapi.rbta.ActionDO;
import com.samsung.solution.app.base.central.localapi.rbta.ConditionDO;
import com.samsung.solution.app.base.central.localapi.rbta.EventDO;
import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceEx;
import com.samsung.solution.app.base.central.localapi.rbta.Rule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.rbta.RbtaException.RbtaExceptionCode;
import net.obsalio.rbta.RuleOpaqueData;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Rule management service whose identity methods feed the provider and class name into every rule
 * event it sends.
 */
public class RuleManagerServiceImpl implements
IRuleManagerServiceEx {

    /**
     * Authority that create, update, delete, setRuleValid and changeRuleOrder each check through
     * isGranted before they read or write rules.
     */
    private static final String RBTA_AUTHORITY_MANAGE_RULES = "RBTA_AUTHORITY_MANAGE_RULES";
    /**
     * Message-code key for menu lookup failures and for unexpected failures in delete and
     * setRuleValid.
     */
    private static final String RBTA_RULE_MANAGER_UNKNOWN = "rbta.rule.manager.unknown";
    /**
     * Key used for every save or update failure in create and update, whatever the real cause; it
     * is formatted with the rule name.
     */
    private static final String RBTA_RULE_MANAGER_RULE_WITH_SAME_NAME_EXISTS = "rbta.rule.manager.rule.with.same.name.exists";
    /**
     * Key for a rule id with no stored row; update and delete format it with the id.
     */
    private static final String RBTA_RULE_MANAGER_RULE_NOT_FOUND = "rbta.rule.manager.rule.not.found";
    /**
     * Key formatted with two arguments, the parameter name and its offending value, such as "rule"
     * and "null".
     */
    private static final String RBTA_RULE_MANAGER_INVALID_PARAMETER = "rbta.rule.manager.invalid.parameter";
    /**
     * Key formatted with no arguments when the authority check fails.
     */
    private static final String RBTA_RULE_MANAGER_NO_PERMISSION = "rbta.rule.manager.no.permission";

    private final SessionFactory sessionFactory;
    private final LogService logService;
    private final EventAdmin eventAdmin;
    private final IXoaContextHolderService xoaContextHolderService;
    private final IRemoteUiPortalService remoteUiPortalService;
    private final IMessageCodeManagerService messageCodeManagerService;
    /**
     * Queried for a fresh AuthorityChecker on each isGranted call.
     */
    private AaManager aaManager;

    public RuleManagerServiceImpl(
            SessionFactory sessionFactory, LogService logService,
            EventAdmin eventAdmin, IXoaContextHolderService xoaContextHolderService,
            IRemoteUiPortalService remoteUiPortalService,
            IMessageCodeManagerService messageCodeManagerService,
            AaManager aaManager) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
        this.eventAdmin = eventAdmin;
        this.xoaContextHolderService = xoaContextHolderService;
        this.remoteUiPortalService = remoteUiPortalService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.aaManager = aaManager;
    }

    @Override
    public String getId() {
        // The id is the implementation class name, so it equals getServiceClassName.
        return getServiceClassName();
    }

    @Override
    public String getProviderId() {
        // Fixed provider identifier passed into toEvent for every ADDED, UPDATED and DELETED
        // event.
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "RBTA";
    }

    @Override
    public String getServiceClassName() {
        return RuleManagerServiceImpl.class.getName();
    }

    /**
     * Get a given subsubmenu for a given resource.
     *
     * @param resourceExtensionPoint
     * @param resourceClassName
     * @param foreignResourceClassName
     * @return menu if found
     * @throws RbtaException
     *             if menu or child menu not found
     */
    private IMenu getResourceMenu(String resourceExtensionPoint, String resourceClassName, String foreignResourceClassName)
            throws RbtaException {
        // Looks up the parent menu registered for the extension point and resource class, then
        // searches its children for one whose foreign resource class matches.
        IMenu resourceMenu = this.remoteUiPortalService.getResourceMenu(resourceExtensionPoint, resourceClassName);
        // A null parent or a null child list goes to the else branch, while a parent whose
        // children contain no match falls through the loop to the same exception below. Callers
        // therefore cannot tell the two cases apart.
        if (resourceMenu != null && resourceMenu.getChildMenus() != null) {
            for (IMenu menu : resourceMenu.getChildMenus()) {
                // The comparison is called on the argument, so the argument must be non-null,
                // while a child with a null foreign class simply fails to match.
                if (foreignResourceClassName.equals(menu.getForeignResourceClassName())) {
                    return menu;
                }
            }
        }
        else {
            IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, RBTA_RULE_MANAGER_UNKNOWN);
            throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, String.format("Can not get resource menu for %s %s %s",
                    resourceExtensionPoint, resourceClassName, foreignResourceClassName));
        }
        // Reached only when the loop found no matching child.
        IMessageCode messageCode = this.messageCodeManagerService
                .instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, RBTA_RULE_MANAGER_UNKNOWN);
        throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, String.format("Can not get resource menu for %s %s %s",
                resourceExtensionPoint, resourceClassName, foreignResourceClassName));
    }

    private List<ConditionDO> convertOpaqueListCondition(List<RuleOpaqueData> opaqueList) {
        // One ConditionDO is built per input entry, in input order, so the list keeps the caller's
        // sequence.
        List<ConditionDO> components = new ArrayList<ConditionDO>(opaqueList.size());
        String displayName = null;
        for (RuleOpaqueData od : opaqueList) {
            try {
                IMenu menu = getResourceMenu("RESOURCE.RBTA.CONDITIONS_MENU", od.getResourceClassName(), od.getForeignResourceClassName());
                displayName = menu.getDisplayName();
            } catch (RbtaException e) {
                displayName = "Unknown";
                // no child menu found - that shouldn't happen
                e.printStackTrace();
            }
            ConditionDO o = new ConditionDO("", displayName, od);
            components.add(o);
        }
        return components;
    }

    // iterates original list to be able to get ruleOrder of original events. Event is matched by
    // resourceClassName + foreignResourceClassName
    private void convertOpaqueListEvent(Collection<RuleOpaqueData> opaqueList, Rule rule) {
        // Rebuilds the rule's event set in place from the opaque list and keeps the ruleOrder of
        // events that were already on the rule.
        Set<EventDO> components = rule.getEvents();
        // Snapshot taken before clear(), because components is the same set object the rule holds,
        // and clearing it would otherwise lose the old orders needed for matching.
        Set<EventDO> originalEvents = components == null ? null : new HashSet<EventDO>(components);
        // A rule with no event set gets a new one, and originalEvents stays null. In that case the
        // loop below assigns no order, so create relies on setMaximumRuleOrders afterwards.
        if (components == null) {
            components = new HashSet<EventDO>(opaqueList.size());
            rule.setEvents(components);
        }
        else {
            // The set already attached to the rule is emptied and refilled instead of being
            // replaced by a new set object.
            components.clear();
        }
        String displayName = null;
        for (RuleOpaqueData od : opaqueList) {
            try {
                IMenu menu = getResourceMenu("RESOURCE.RBTA.EVENTS_MENU", od.getResourceClassName(), od.getForeignResourceClassName());
                displayName = menu.getDisplayName();
            } catch (RbtaException e) {
                displayName = "Unknown";
                // no child menu found - that shouldn't happen
                e.printStackTrace();
            }
            // Each EventDO is linked back to the rule, which the getMaxRuleOrder query depends on
            // through e.rule.managedDomainResourceId.
            EventDO o = new EventDO("", displayName, od);
            o.setEventTopic(getEventTopic(od));
            o.setRule(rule);
            boolean matched = false;
            if (originalEvents!=null && !originalEvents.isEmpty()) {
                for (EventDO eventDO : originalEvents) {
                    // Matching uses only the resource class pair. If two old events share a pair,
                    // the first one iterated from the HashSet supplies the order.
                    if (eventDO.getOpaqueData().getResourceClassName().equals(o.getOpaqueData().getResourceClassName())
                            && eventDO.getOpaqueData().getForeignResourceClassName()
                            .equals(o.getOpaqueData().getForeignResourceClassName())) {
                        // A recognised event keeps its stored order. For example, an old event for
                        // the same pair with order 7 makes the rebuilt one order 7 too.
                        o.setRuleOrder(eventDO.getRuleOrder());
                        matched = true;
                        break;
                    }
                }
            }
            // Only an existing rule with an event set reaches this branch for unmatched events.
            // Such an event goes after the domain's current maximum for its pair: with a stored
            // maximum of 4 it gets 5.
            if (!matched && originalEvents != null) {
                o.setRuleOrder(getMaxRuleOrder(o, rule.getManagedDomainResourceId()) + 1);
            }
            components.add(o);
        }
    }

    /**
     * Every EventDO built above therefore gets the same topic, whatever od holds.
     */
    private String getEventTopic(RuleOpaqueData od) {
        // event topic is not resolved, always empty
        return "";
    }

    private List<ActionDO> convertOpaqueListAction(List<RuleOpaqueData> opaqueList) {
        // Mirrors convertOpaqueListCondition: one ActionDO per entry in input order, with
        // "Unknown" as the display name when no menu matches.
        List<ActionDO> components = new ArrayList<ActionDO>(opaqueList.size());
        String displayName = null;
        for (RuleOpaqueData od : opaqueList) {
            try {
                IMenu menu = getResourceMenu("RESOURCE.RBTA.ACTIONS_MENU", od.getResourceClassName(), od.getForeignResourceClassName());
                displayName = menu.getDisplayName();
            } catch (RbtaException e) {
                displayName = "Unknown";
                // no child menu found - that shouldn't happen
                e.printStackTrace();
            }
            ActionDO o = new ActionDO("", displayName, od);
            components.add(o);
        }
        return components;
    }

    @Override
    @Transactional(rollbackFor = { RbtaException.class })
    public synchronized IRule create(String name, String description, List<RuleOpaqueData> conditionList,
            Collection<RuleOpaqueData> eventList, List<RuleOpaqueData> actionList) throws RbtaException {
        // The permission check runs before any parameter is validated, so an unauthorised caller
        // gets the permission error even with bad arguments.
        if (!isGranted(RBTA_AUTHORITY_MANAGE_RULES)) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    RBTA_RULE_MANAGER_NO_PERMISSION);
            throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[0]));
        }
        Rule result = new Rule();

        // The managed domain comes from the thread-bound context, which must be present; it is not
        // taken from any parameter.
        IXoaContext xoaContext = this.xoaContextHolderService.getXoaContext();

        // A null eventList is rejected, but null condition and action lists are allowed and simply
        // leave those parts unset.
        if (eventList == null) {
            this.logService.log(LogService.LOG_ERROR, "InvalidParameterValue: eventList can not be null");
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    RBTA_RULE_MANAGER_INVALID_PARAMETER);
            throw new RbtaException(messageCode, RbtaExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[] { "eventList", "null" }));
        }
        if (xoaContext == null) {
            this.logService.log(LogService.LOG_ERROR, "InvalidParameterValue: No XoaContext bound to thread");
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    RBTA_RULE_MANAGER_INVALID_PARAMETER);
            throw new RbtaException(messageCode, RbtaExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[] { "XoaContext", "null" }));
        }
        IManagedDomain managedDomain = xoaContext.getManagedDomain();
        if (managedDomain == null) {
            this.logService.log(LogService.LOG_ERROR, "InvalidParameterValue: No managedDomain found in xoaContext");
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    RBTA_RULE_MANAGER_INVALID_PARAMETER);
            throw new RbtaException(messageCode, RbtaExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[] { "managedDomain", "null" }));
        }
        // The domain id is set before the events are converted because getMaxRuleOrder filters on
        // it.
        Long mdId = managedDomain.getManagedDomainResourceId();
        result.setManagedDomainResourceId(mdId);

        if (conditionList != null) {
            result.setConditions(convertOpaqueListCondition(conditionList));
        }

        String user = SecurityUtils.getUserId();
        result.setUserId(user);

        Date date = new Date();
        result.setCreationDate(date);
        result.setLastModifiedDate(date);

        // This must run before setMaximumRuleOrders, which iterates the events this call puts on
        // the rule.
        convertOpaqueListEvent(eventList, result);

        // Overwrites every event's order with the stored maximum plus one. For example, if no
        // stored event matches a pair, getMaxRuleOrder yields 1 and the new event gets 2.
        setMaximumRuleOrders(result);

        result.setName(name);
        result.setDescription(description);
        if (actionList != null) {
            result.setActions(convertOpaqueListAction(actionList));
        }
        // New rules always start valid; setRuleValid is the only place that changes this
        // afterwards.
        result.setRuleValid(true);
        try {
            // Any Throwable from save, event delivery or logging is reported with the same-name
            // message key and rethrown as RbtaException, which the rollbackFor setting rolls back.
            this.sessionFactory.getCurrentSession().save(result);
            // sendEvent delivers synchronously, unlike the postEvent calls in update, delete and
            // setRuleValid.
            this.eventAdmin.sendEvent(result.toEvent("net/obsalio/rbta/rule/ADDED", getProviderId(), getServiceClassName()));
            this.logService.log(LogService.LOG_DEBUG, "Rule added: " + result.toString());
        } catch (Throwable e) {
            this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    RBTA_RULE_MANAGER_RULE_WITH_SAME_NAME_EXISTS);
            throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[] { name }), e);
        }
        return result;
    }

    /**
     * Called from create before save, so each query sees only events already stored in the domain,
     * not the new rule's own events.
     */
    private void setMaximumRuleOrders(Rule result) {
        for (EventDO eventDO : result.getEvents()) {
            eventDO.setRuleOrder(getMaxRuleOrder(eventDO, result.getManagedDomainResourceId()) + 1);
        }
    }

    /**
     * Returns the highest stored ruleOrder among events with the same resource class pair whose
     * rules belong to the given domain.
     */
    private Long getMaxRuleOrder(EventDO eventDO, Long managedDomainResourceId) {
        Query query = this.sessionFactory
                .getCurrentSession().createQuery(
                        "select max(e.ruleOrder) from " + EventDO.class.getName()
                        + " as e where e.resourceClassName= :resourceClassName and " +
                        "e.foreignResourceClassName=:foreignResourceClassName and " +
                        "e.rule.managedDomainResourceId=:managedDomainResourceId");
        query.setString("resourceClassName", eventDO.getOpaqueData().getResourceClassName());
        query.setString("foreignResourceClassName", eventDO.getOpaqueData().getForeignResourceClassName());
        query.setLong("managedDomainResourceId", managedDomainResourceId);
        Long result = (Long) query.uniqueResult();
        // max() yields null when no stored event matches, and this case is mapped to 1, so the
        // first event for a pair ends up with order 2 after the caller adds one.
        if (result == null) {
            result = 1L;
        }
        return result;
    }

    private boolean isGranted(String authority) {
        AuthorityChecker authorityChecker = this.aaManager.getAuthorityChecker();
        // The result depends on the checker's view of the current caller; no user or domain is
        // passed in.
        return authorityChecker.checkAuthority(authority);
    }

    @Override
    @Transactional(rollbackFor = { RbtaException.class })
    public IRule update(IRule rule, String name, String description, List<RuleOpaqueData> conditionList,
            Collection<RuleOpaqueData> eventList, List<RuleOpaqueData> actionList) throws RbtaException {
        if (!isGranted(RBTA_AUTHORITY_MANAGE_RULES)) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    RBTA_RULE_MANAGER_NO_PERMISSION);
            throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[0]));
        }
        if (rule == null) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                    RBTA_RULE_MANAGER_INVALID_PARAMETER);
            throw new RbtaException(messageCode, RbtaExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[] { "rule", "null" }));
        }
        // Changes are applied to the freshly loaded entity, not to the passed object, which serves
        // only to supply the id.
        Rule loadedRule = (Rule) this.sessionFactory.getCurrentSession().get(Rule.class, rule.getResourceId());
        if (loadedRule == null) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                    RBTA_RULE_MANAGER_RULE_NOT_FOUND);
            throw new RbtaException(messageCode, RbtaExceptionCode.RuleNotFound, messageCode.getMessageFormat().format(
                    new Object[] { rule.getResourceId() }));
        }

        // Name and description are always overwritten, even with null.
        loadedRule.setName(name);
        loadedRule.setDescription(description);
        // A null list keeps the stored actions or conditions, while an empty list replaces them
        // with an empty one.
        if (actionList != null) {
            loadedRule.setActions(convertOpaqueListAction(actionList));
        }
        if (conditionList != null) {
            loadedRule.setConditions(convertOpaqueListCondition(conditionList));
        }

        String user = SecurityUtils.getUserId();
        loadedRule.setUserId(user);

        // Unlike create, eventList is not checked for null here, and events are rebuilt with their
        // matched orders kept.
        convertOpaqueListEvent(eventList, loadedRule);
        loadedRule.setLastModifiedDate(new Date());
        try {
            // Every failure here is reported with the same-name key, formatted with the new name.
            this.sessionFactory.getCurrentSession().update(loadedRule);
            this.eventAdmin
                    .postEvent(loadedRule.toEvent("net/obsalio/rbta/rule/UPDATED", getProviderId(), getServiceClassName()));
            this.logService.log(LogService.LOG_DEBUG, "Rule updated: " + loadedRule.toString());
        } catch (Throwable e) {
            this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    RBTA_RULE_MANAGER_RULE_WITH_SAME_NAME_EXISTS);
            throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[] { name }), e);
        }
        return loadedRule;
    }

    @Override
    @Transactional(rollbackFor = { RbtaException.class })
    public IRule delete(IRule rule) throws RbtaException {
        // Unlike create and update, null is rejected before the permission check.
        if (rule == null) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                    RBTA_RULE_MANAGER_INVALID_PARAMETER);
            throw new RbtaException(messageCode, RbtaExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[] { "rule", "null" }));
        }
        if (!isGranted(RBTA_AUTHORITY_MANAGE_RULES)) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    RBTA_RULE_MANAGER_NO_PERMISSION);
            throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[0]));
        }
        // reload the rule to make sure it still exists before deleting it
        try {
            // Loads the rule by the id of the passed object to confirm the row exists.
            Rule ruleFromDb = (Rule) this.sessionFactory.getCurrentSession().get(Rule.class, rule.getResourceId());
            if (ruleFromDb == null) {
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                        SeverityLevelEnum.Severe, RBTA_RULE_MANAGER_RULE_NOT_FOUND);
                throw new RbtaException(messageCode, RbtaExceptionCode.RuleNotFound, messageCode.getMessageFormat().format(
                        new Object[] { rule.getResourceId() }));
            }
            // The loaded copy is evicted so that the session does not hold two instances with the
            // same identifier when delete attaches the passed-in object.
            this.sessionFactory.getCurrentSession().evict(ruleFromDb);
            this.sessionFactory.getCurrentSession().delete(rule);

            // The event is built from the caller's object, so it reflects whatever state that
            // object carries.
            this.eventAdmin.postEvent(rule.toEvent("net/obsalio/rbta/rule/DELETED", getProviderId(), getServiceClassName()));
            this.logService.log(LogService.LOG_DEBUG, String.format("Rule deleted: %s", rule));

        } catch (Throwable e) {
            this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            // we re-throw the same exception to support transaction rollback
            if (e instanceof RbtaException) {
                throw (RbtaException)e;
            }
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    RBTA_RULE_MANAGER_UNKNOWN);
            throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[] { rule.getName() }),
                    e);
        }
        // The caller's own object is returned, not the copy read from the database.
        return rule;
    }

    @Override
    public void initialized() {
        this.logService.log(LogService.LOG_INFO, "RuleManagerServiceImpl(initialized)");
    }

    @Override
    public boolean isRuleValid(IRule rule) {
        // Implementations other than Rule carry no validity flag and always count as valid.
        if (rule instanceof Rule) {
            return ((Rule) rule).isRuleValid();
        }
        else {
            return true;
        }
    }

    @Override
    @Transactional(rollbackFor = { RbtaException.class })
    public void setRuleValid(IRule rule, boolean ruleValid) throws RbtaException {
        if (rule == null) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                    RBTA_RULE_MANAGER_INVALID_PARAMETER);
            throw new RbtaException(messageCode, RbtaExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[] { "rule", "null" }));
        }
        if (!isGranted(RBTA_AUTHORITY_MANAGE_RULES)) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    RBTA_RULE_MANAGER_NO_PERMISSION);
            throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[0]));
        }

        // Only a Rule whose flag actually differs is written. A matching flag or a non-Rule
        // argument returns without any update or event.
        if (rule instanceof Rule && ((Rule) rule).isRuleValid() != ruleValid) {
            ((Rule) rule).setRuleValid(ruleValid);
            try {
                this.sessionFactory.getCurrentSession().update(rule);
                this.logService.log(LogService.LOG_DEBUG,
                        String.format("Rule (%d, '%s') valid set to = '%b'", rule.getResourceId(), rule.getName(), ((Rule) rule).isRuleValid()));
                this.eventAdmin.postEvent(rule.toEvent("net/obsalio/rbta/rule/UPDATED", getProviderId(), getServiceClassName()));
            } catch (Throwable e) {
                this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                        SeverityLevelEnum.Normal, RBTA_RULE_MANAGER_UNKNOWN);
                throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat()
                        .format(new Object[] { rule.getName() }), e);
            }
        }
    }

    /**
     * Moves an event one step within the ordering of same-pair events in the rule's domain by
     * swapping ruleOrder values with its nearest neighbour.
     */
    @Override
    @Transactional(rollbackFor = { RbtaException.class })
    public synchronized void changeRuleOrder(Long rule, int upDown,
            String eventResourceClassName, String eventForeignResourceClassName) throws RbtaException {
        if (!isGranted(RBTA_AUTHORITY_MANAGE_RULES)) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    RBTA_RULE_MANAGER_NO_PERMISSION);
            throw new RbtaException(messageCode, RbtaExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[0]));
        }
        // The Long parameter is the rule's resource id and is used directly as the primary key.
        IRule ruleToMoveHolder = (IRule) this.sessionFactory.getCurrentSession().get(Rule.class, rule);
        if (ruleToMoveHolder == null) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Severe, RBTA_RULE_MANAGER_RULE_NOT_FOUND);
            RbtaException rbtaException = new RbtaException(messageCode, RbtaExceptionCode.RuleNotFound, messageCode
                    .getMessageFormat().format(new Object[] { "1" }));
            throw rbtaException;
        }

        // The rule's domain id is read below, so the possibly lazy proxy is initialised first.
        Hibernate.initialize(ruleToMoveHolder);

        // load the event we want to move
        Query query = this.sessionFactory
                .getCurrentSession().createQuery("from " + EventDO.class.getName()
                        + " where rule.resourceId = :resourceId and resourceClassName=:resourceClassName"
                        + " and foreignResourceClassName=:foreignResourceClassName");
        query.setLong("resourceId", rule);
        query.setString("resourceClassName", eventResourceClassName);
        query.setString("foreignResourceClassName", eventForeignResourceClassName);
        // Finds this rule's own event for the given resource class pair; uniqueResult expects at
        // most one.
        EventDO thisEvent = (EventDO) query.uniqueResult();

        // A positive upDown searches for larger orders in ascending order, while zero or a
        // negative value searches for smaller orders in descending order. Either way, the first
        // row is the nearest neighbour in that direction.
        query = this.sessionFactory
                .getCurrentSession()
                .createQuery(
                        "from " + EventDO.class.getName()
                        + " where resourceClassName=:resourceClassName and foreignResourceClassName=:foreignResourceClassName "
                        + "and rule.managedDomainResourceId = :managedDomainResourceId" + " and ruleOrder " + (upDown > 0
                                ? " > " : " < ") + " :ruleOrder order by ruleOrder" + (upDown > 0 ? " asc " : " desc "));
        query.setString("resourceClassName", eventResourceClassName);
        query.setString("foreignResourceClassName", eventForeignResourceClassName);
        // The neighbour search covers every rule in the same managed domain, not just this rule.
        query.setLong("managedDomainResourceId", ruleToMoveHolder.getManagedDomainResourceId());
        query.setLong("ruleOrder", thisEvent.getRuleOrder());
        // only first one will be found
        query.setMaxResults(1);
        // With setMaxResults(1), at most one row is returned, so uniqueResult does not fail on
        // several candidates.
        EventDO eventAfterThis = (EventDO) query.uniqueResult();
        // With no neighbour in that direction, such as moving the highest order up, nothing
        // changes and no exception is raised.
        if (eventAfterThis != null) {
            query = this.sessionFactory
                    .getCurrentSession()
                    .createQuery(
                            "update " + EventDO.class.getName()
                            + " set ruleOrder = :ruleOrder where id = :id");
            // Swaps the two orders with bulk HQL updates. For example, if this event has 5 and the
            // neighbour has 8, the neighbour is set to 5 and this event to 8.
            query.setLong("ruleOrder", thisEvent.getRuleOrder());
            query.setLong("id", eventAfterThis.getId());
            query.executeUpdate();

            query = this.sessionFactory
                    .getCurrentSession()
                    .createQuery(
                            "update " + EventDO.class.getName()
                            + " set ruleOrder = :ruleOrder where id = :id");
            // Bulk updates bypass the loaded entities, so eventAfterThis still holds its old
            // value, 8 in the example, when it is read here.
            query.setLong("ruleOrder", eventAfterThis.getRuleOrder());
            query.setLong("id", thisEvent.getId());
            query.executeUpdate();
        }
    }

    @Override
    @Transactional
    public IRule getRule(Long ruleId) throws RbtaException {
        // A transaction is opened even for this read so that getCurrentSession has a session to
        // return.
        IRule result = (IRule) this.sessionFactory.getCurrentSession().get(Rule.class, ruleId);
        if (result == null) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Severe, RBTA_RULE_MANAGER_RULE_NOT_FOUND);
            // The not-found message is formatted with the argument "1" rather than with the
            // requested id.
            throw new RbtaException(messageCode, RbtaExceptionCode.RuleNotFound, messageCode.getMessageFormat().format(new Object[] { "1" }));
        }
        return result;
    }
}
