package com.samsung.solution.app.base.central.localapi.rbta;

import net.obsalio.rbta.IAction;
import net.obsalio.rbta.RuleOpaqueData;

/**
 * Stored action of a rule: its opaque data and the display text of its menu entry.
 */
public class ActionDO implements IAction {

    private Long id;
    private String name;
    private String displayText;
    private RuleOpaqueData opaqueData;

    ActionDO() { }

    public ActionDO(String name, String displayText, RuleOpaqueData opaqueData) {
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
