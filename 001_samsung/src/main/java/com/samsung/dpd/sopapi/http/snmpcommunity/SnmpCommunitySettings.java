package com.samsung.dpd.sopapi.http.snmpcommunity;

import java.io.Serializable;
import java.util.List;

/**
 * Changes to make to the device SNMP community list: optionally clear it first, then apply the
 * actions in order.
 */
public class SnmpCommunitySettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean deleteAll;
    private List<SnmpCommunityAction> actions;

    public boolean isDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public List<SnmpCommunityAction> getActions() {
        return actions;
    }

    public void setActions(List<SnmpCommunityAction> actions) {
        this.actions = actions;
    }
}
