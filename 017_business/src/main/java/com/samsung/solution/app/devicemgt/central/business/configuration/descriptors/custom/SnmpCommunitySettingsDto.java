/*
 * Mutable bean mirroring SnmpCommunitySettings: a deleteAll flag plus a list of per-community
 * actions held as nested SnmpCommunityActionDto objects. The settings constructor copies a
 * SnmpCommunitySettings field by field into these objects, and createSnmpCommunitySettings does
 * the reverse copy, so SnmpCommunitiesDescriptor can move settings both ways.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors.custom;

import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunityAction;
import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunitySettings;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.SnmpCommunity;

public class SnmpCommunitySettingsDto {

    /**
     * Primitive, so it defaults to false after the no-arg constructor.
     */
    private boolean deleteAll;
    /**
     * Null after the no-arg constructor until setActions is called; the settings constructor
     * always sets a list, possibly empty.
     */
    private List<SnmpCommunityActionDto> actions;

    /**
     * One community change: name, enabled state, access permission, the action to perform and an
     * apply-settings flag, any of which may be null.
     */
    public static class SnmpCommunityActionDto {
        private EnabledEnum enabled;
        private String name;
        private SnmpCommunity.SnmpCommunityAccessPermissionEnum accessPermission;
        private SnmpCommunityAction.Action action;
        /**
         * Boxed, so null stays distinct from false and is copied through unchanged.
         */
        private Boolean applySettings;

        public Boolean getApplySettings() {
            return applySettings;
        }

        public void setApplySettings(Boolean applySettings) {
            this.applySettings = applySettings;
        }

        public SnmpCommunityAction.Action getAction() {
            return action;
        }

        public void setAction(SnmpCommunityAction.Action action) {
            this.action = action;
        }

        public SnmpCommunityActionDto() {
        }

        public EnabledEnum getEnabled() {
            return enabled;
        }

        public void setEnabled(EnabledEnum enabled) {
            this.enabled = enabled;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public SnmpCommunity.SnmpCommunityAccessPermissionEnum getAccessPermission() {
            return accessPermission;
        }

        public void setAccessPermission(SnmpCommunity.SnmpCommunityAccessPermissionEnum accessPermission) {
            this.accessPermission = accessPermission;
        }
    }

    public boolean isDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public List<SnmpCommunityActionDto> getActions() {
        return actions;
    }

    public void setActions(List<SnmpCommunityActionDto> actions) {
        this.actions = actions;
    }

    public SnmpCommunitySettingsDto() {
    }

    /**
     * A null settings argument fails with NullPointerException on the first call, and null actions
     * on settings give an empty list here.
     */
    public SnmpCommunitySettingsDto(SnmpCommunitySettings settings){
        deleteAll = settings.isDeleteAll();
        actions = new ArrayList<>();
        if (settings.getActions() != null) {
            for (SnmpCommunityAction action : settings.getActions()) {
                SnmpCommunityActionDto o = new SnmpCommunityActionDto();
                o.setName(action.getName());
                o.setAccessPermission(action.getAccessPermission());
                o.setEnabled(action.getEnabled());
                o.setAction(action.getAction());
                o.setApplySettings(action.getApplySettings());
                actions.add(o);
            }
        }
    }

    /**
     * Builds a new SnmpCommunitySettings on each call, and a null actions list produces an empty
     * action list rather than null.
     */
    public SnmpCommunitySettings createSnmpCommunitySettings() {
        SnmpCommunitySettings communitySettings = new SnmpCommunitySettings();
        List<SnmpCommunityAction> snmpCommunityActions = new ArrayList<SnmpCommunityAction>();
        if (actions != null) {
            for (SnmpCommunityActionDto actionDto : actions) {
                // Enabled, name and access permission go through the constructor; action and
                // applySettings need separate setters.
                SnmpCommunityAction communityAction = new SnmpCommunityAction(actionDto.getEnabled(), actionDto.getName(), actionDto.getAccessPermission());
                communityAction.setAction(actionDto.getAction());
                communityAction.setApplySettings(actionDto.getApplySettings());
                snmpCommunityActions.add(communityAction);
            }
        }
        communitySettings.setActions(snmpCommunityActions);
        communitySettings.setDeleteAll(deleteAll);
        return communitySettings;
    }

}
