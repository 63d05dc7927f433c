package com.samsung.solution.app.base.central.localapi.rbta;

import net.obsalio.rbta.RuleOpaqueData;

public class EventDO {
    private String eventTopic;
    private Rule rule;
    private RuleOpaqueData opaqueData;
    private Long ruleOrder;
    private Long id;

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
