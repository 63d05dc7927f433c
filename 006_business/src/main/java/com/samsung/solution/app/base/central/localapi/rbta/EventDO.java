package com.samsung.solution.app.base.central.localapi.rbta;

import net.obsalio.rbta.IEvent;
import net.obsalio.rbta.RuleOpaqueData;

/**
 * Stored event of a rule: its opaque data, topic, display text and order among the rules of the
 * same event.
 */
public class EventDO implements IEvent {
    private String name;
    private String displayText;
    private String eventTopic;
    private Rule rule;
    private RuleOpaqueData opaqueData;
    private Long ruleOrder;
    private Long id;

    EventDO() { }

    public EventDO(String name, String displayText, RuleOpaqueData opaqueData) {
        this.name = name;
        this.displayText = displayText;
        this.opaqueData = opaqueData;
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
        return opaqueData;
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
