package com.samsung.solution.app.base.central.localapi.rbta;

import net.obsalio.rbta.IEvent;
import net.obsalio.rbta.RuleOpaqueData;

/**
 * Stored event of a rule: its opaque data (kept as its two class names and bytes, which the rule
 * queries read), topic, display text and order among the rules of the same event.
 */
public class EventDO implements IEvent {
    private String name;
    private String displayText;
    private String eventTopic;
    private Rule rule;
    private String resourceClassName;
    private String foreignResourceClassName;
    private byte[] data;
    private Long ruleOrder;
    private Long id;

    EventDO() { }

    public EventDO(String name, String displayText, RuleOpaqueData opaqueData) {
        this.name = name;
        this.displayText = displayText;
        this.resourceClassName = opaqueData.getResourceClassName();
        this.foreignResourceClassName = opaqueData.getForeignResourceClassName();
        this.data = opaqueData.getData();
    }

    public String getName() {
        return name;
    }

    @Override
    public String getDisplayText() {
        return displayText;
    }

    public String getEventTopic() {
        return eventTopic;
    }

    public void setEventTopic(String eventTopic) {
        this.eventTopic = eventTopic;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    @Override
    public RuleOpaqueData getOpaqueData() {
        return new RuleOpaqueData(resourceClassName, foreignResourceClassName, data);
    }

    public Long getRuleOrder() {
        return ruleOrder;
    }

    public Long getId() {
        return id;
    }

    public void setRuleOrder(Long ruleOrder) {
        this.ruleOrder = ruleOrder;
    }
}
