/*
 * Mutable rule bean behind IRule that holds conditions, actions and events as their stored DO
 * types and hands them out as read-only views of the interface types. Property access by id goes
 * through bean getters via reflection, and toEvent wraps the rule in an OSGi event.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.rbta.IAction;
import net.obsalio.rbta.ICondition;
import net.obsalio.rbta.IEvent;
import net.obsalio.rbta.IRule;

import org.apache.commons.beanutils.PropertyUtils;
import org.osgi.service.event.Event;

/**
 * Stored rule: its events, conditions and actions, owner, managed domain and validity.
 */
public class Rule implements IRule {
    /**
     * There is no setter, so a Rule built with new reports null here.
     */
    private Long resourceId;
    private boolean ruleValid;
    private List<ConditionDO> conditions;
    private List<ActionDO> actions;
    private Set<EventDO> events;
    private Long managedDomainResourceId;
    private String userId;
    private Date creationDate;
    private Date lastModifiedDate;
    private String name;
    private String description;

    public boolean isRuleValid() {
        return ruleValid;
    }

    public void setRuleValid(boolean ruleValid) {
        this.ruleValid = ruleValid;
    }

    @Override
    public List<ICondition> getConditions() {
        // Wraps the stored list without copying it, so the view is read-only but later changes to
        // the list given to setConditions still show through. The explicit type argument widens
        // List<ConditionDO> to List<ICondition>, and null stays null.
        return conditions == null ? null : Collections.<ICondition>unmodifiableList(conditions);
    }

    public void setConditions(List<ConditionDO> conditions) {
        this.conditions = conditions;
    }

    @Override
    public List<IAction> getActions() {
        // Same read-only, uncopied, null-preserving view as getConditions, widened to IAction.
        return actions == null ? null : Collections.<IAction>unmodifiableList(actions);
    }

    public void setActions(List<ActionDO> actions) {
        this.actions = actions;
    }

    /**
     * Returns the stored set itself, unlike getEventTopics, so callers can change the rule's
     * events through it.
     */
    public Set<EventDO> getEvents() {
        return events;
    }

    public void setEvents(Set<EventDO> events) {
        this.events = events;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Collection<IEvent> getEventTopics() {
        // Read-only view of the same set that getEvents returns, widened to IEvent; null when no
        // events were set.
        return events == null ? null : Collections.<IEvent>unmodifiableSet(events);
    }

    @Override
    public String getResourceClassName() {
        // Returns the interface's name rather than Rule's, so every rule reports the same class
        // name whatever its runtime class.
        return IRule.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    /** A rule is owned by the user id, not by a user resource. */
    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // The same shared collection for every rule, not one built per instance.
        return IRulePropertyIds.propertyIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            // PropertyUtils calls the bean getter for the id, so the id name runs getName() and
            // ruleValid runs isRuleValid(); because the cast is unchecked, a wrong T only fails
            // with ClassCastException where the caller uses the value.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
        } catch (NoSuchMethodException e) {
            // A property id without a getter, such as a misspelled one, ends up here; all three
            // reflective failures become a RuntimeException that names the id.
            throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
        }
    }

    @Override
    public String getDisplayText() {
        // The name doubles as the display text, so it is null when no name was set.
        return name;
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        // Hashtable rejects null values, so a null providerId or serviceId throws
        // NullPointerException before the event is built; the rule itself goes in under
        // ResourceKey so that handlers receive the whole object.
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        props.put(ResourceKey, this);
        props.put(ProviderIdKey, providerId);
        props.put(ServiceIdKey, serviceId);
        return new Event(topic, props);
    }
}
