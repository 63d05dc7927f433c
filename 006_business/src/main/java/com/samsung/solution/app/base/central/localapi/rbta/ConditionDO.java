package com.samsung.solution.app.base.central.localapi.rbta;

import net.obsalio.rbta.ICondition;
import net.obsalio.rbta.RuleOpaqueData;

/**
 * Stored condition of a rule: its opaque data (kept as its two class names and bytes) and the display
 * text of its menu entry.
 */
public class ConditionDO implements ICondition {

    private Long id;
    private String name;
    private String displayText;
    private String resourceClassName;
    private String foreignResourceClassName;
    private byte[] data;

    ConditionDO() { }

    public ConditionDO(String name, String displayText, RuleOpaqueData opaqueData) {
        this.name = name;
        this.displayText = displayText;
        this.resourceClassName = opaqueData.getResourceClassName();
        this.foreignResourceClassName = opaqueData.getForeignResourceClassName();
        this.data = opaqueData.getData();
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
        return new RuleOpaqueData(resourceClassName, foreignResourceClassName, data);
    }
}
