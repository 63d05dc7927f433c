package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.Date;

import java.util.Set;

import java.util.List;

public class Rule {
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

    public List<ConditionDO> getConditions() {
        return conditions;
    }

    public void setConditions(List<ConditionDO> conditions) {
        this.conditions = conditions;
    }

    public List<ActionDO> getActions() {
        return actions;
    }

    public void setActions(List<ActionDO> actions) {
        this.actions = actions;
    }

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
}
