package com.samsung.solution.app.base.central.localapi.rbta;

import net.obsalio.rbta.ICondition;
import net.obsalio.rbta.RuleOpaqueData;

/**
 * Stored condition of a rule: its opaque data and the display text of its menu entry.
 */
public class ConditionDO implements ICondition {

    private Long id;
    private String name;
    private String displayText;
    private RuleOpaqueData opaqueData;

    ConditionDO() { }

    public ConditionDO(String name, String displayText, RuleOpaqueData opaqueData) {
        this.name = name;
        this.displayText = displayText;
        this.opaqueData = opaqueData;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getDisplayText() {
        return displayText;
    }

    @Override
    public RuleOpaqueData getOpaqueData() {
        return opaqueData;
    }
}
