/*
 * Mutable bean that gathers one rule into a single object: its id, name, description, managed
 * domain, the event's resource class names, extra class names and display label, and two lists of
 * RuleComponentDTO for conditions and actions. It has no logic: setters store references and
 * getters return them unchanged.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.List;

public class RuleInfoHolder {
    private Long managedDomain;
    /**
     * The list passed to setConditions is kept, not copied, so later edits made through the
     * caller's reference or through the getter are seen by both; it is null until set.
     */
    private List<RuleComponentDTO> conditions;
    /**
     * Kept by reference like the conditions list, and null until setActions runs.
     */
    private List<RuleComponentDTO> actions;
    private String eventResourceClassName;
    private String eventForeignResourceClassName;
    private String ruleName;
    private String description;
    private Long id;
    /**
     * A plain list of class name strings, stored by reference and null until set.
     */
    private List<String> eventExtraClassNames;
    private String eventDisplayLabel;

    public Long getManagedDomain() {
        return managedDomain;
    }

    public void setManagedDomain(Long managedDomain) {
        this.managedDomain = managedDomain;
    }

    public List<RuleComponentDTO> getConditions() {
        return conditions;
    }

    public void setConditions(List<RuleComponentDTO> conditions) {
        this.conditions = conditions;
    }

    public List<RuleComponentDTO> getActions() {
        return actions;
    }

    public void setActions(List<RuleComponentDTO> actions) {
        this.actions = actions;
    }

    public String getEventResourceClassName() {
        return eventResourceClassName;
    }

    public void setEventResourceClassName(String eventResourceClassName) {
        this.eventResourceClassName = eventResourceClassName;
    }

    public String getEventForeignResourceClassName() {
        return eventForeignResourceClassName;
    }

    public void setEventForeignResourceClassName(String eventForeignResourceClassName) {
        this.eventForeignResourceClassName = eventForeignResourceClassName;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<String> getEventExtraClassNames() {
        return eventExtraClassNames;
    }

    public void setEventExtraClassNames(List<String> eventExtraClassNames) {
        this.eventExtraClassNames = eventExtraClassNames;
    }

    public String getEventDisplayLabel() {
        return eventDisplayLabel;
    }

    public void setEventDisplayLabel(String eventDisplayLabel) {
        this.eventDisplayLabel = eventDisplayLabel;
    }
}
