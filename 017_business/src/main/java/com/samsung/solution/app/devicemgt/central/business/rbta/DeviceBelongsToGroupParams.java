/*
 * Holds a device-group rule criterion as a mutable JavaBean: group id, path, type and a subgroup
 * flag. Each property has a getter and a setter, so a data-binding mapper can fill it by property
 * name.
 */
package com.samsung.solution.app.devicemgt.central.business.rbta;

public class DeviceBelongsToGroupParams {

    private Long groupId;
    private String groupPath;
    private String groupType;
    /**
     * This is a primitive, so it stays false unless a setter call or a mapper sets it.
     */
    private boolean groupWithSubgroups;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public void setGroupPath(String groupPath) {
        this.groupPath = groupPath;
    }

    public String getGroupPath() {
        return this.groupPath;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupType() {
        return this.groupType;
    }

    public void setGroupWithSubgroups(boolean groupWithSubgroups) {
        this.groupWithSubgroups = groupWithSubgroups;
    }

    public boolean isGroupWithSubgroups() {
        return this.groupWithSubgroups;
    }
}
