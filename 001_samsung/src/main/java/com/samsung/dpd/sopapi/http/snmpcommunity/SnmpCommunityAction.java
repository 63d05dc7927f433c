/*
 * Describes one add or delete of a device SNMP community. It copies the community's enabled flag,
 * name and access permission when constructed, and holds the action and an apply flag. It is
 * serializable so that it can travel inside the SnmpCommunitySettings action list. After
 * construction, only the action and the apply flag can change.
 */
package com.samsung.dpd.sopapi.http.snmpcommunity;

import java.io.Serializable;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.SnmpCommunity;

/**
 * One change of the device SNMP community list: add or delete a community with its permission.
 */
public class SnmpCommunityAction implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Action {
        ADD,
        DELETE
    }

    private EnabledEnum enabled;
    private String name;
    private SnmpCommunity.SnmpCommunityAccessPermissionEnum accessPermission;
    private Action action;
    /**
     * Boxed, so it stays null when the three-argument constructor is used and the setter is never
     * called.
     */
    private Boolean applySettings;

    /**
     * Leaves action and applySettings null; they must be set through the setters before the action
     * is meaningful.
     */
    public SnmpCommunityAction(EnabledEnum enabled, String name, SnmpCommunity.SnmpCommunityAccessPermissionEnum accessPermission) {
        this.enabled = enabled;
        this.name = name;
        this.accessPermission = accessPermission;
    }

    /**
     * An action for the given community, taking its enabled flag, name and permission.
     */
    public SnmpCommunityAction(SnmpCommunity community, Action action, Boolean applySettings) {
        // Reads the three values once, so later changes to the community object are not reflected
        // in this action.
        this(community.getEnabled(), community.getName(), community.getAccessPermission());
        this.action = action;
        this.applySettings = applySettings;
    }

    public EnabledEnum getEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public SnmpCommunity.SnmpCommunityAccessPermissionEnum getAccessPermission() {
        return accessPermission;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Boolean getApplySettings() {
        return applySettings;
    }

    public void setApplySettings(Boolean applySettings) {
        this.applySettings = applySettings;
    }
}
