/*
 * Mutable implementation of the group contract that holds six values behind plain accessors with
 * no validation. Besides what FileGroupDTO carries, it has a systemGroup flag, which has no field
 * in that DTO.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;

/**
 * Stored driver, application or site-manager file group.
 */
public class FileGroupImpl implements IFileGroup {

    /**
     * Primitive long, so an unset group id reads as 0.
     */
    private long groupId;
    /**
     * Boxed Long, so the parent id can be null, unlike groupId.
     */
    private Long parentGroupId;
    private String groupName;
    private String groupDescription;
    /**
     * Plain int with no range check.
     */
    private int groupType;
    /**
     * Primitive boolean, false until set, read through isSystemGroup.
     */
    private boolean systemGroup;

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public Long getParentGroupId() {
        return this.parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDescription() {
        return this.groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isSystemGroup() {
        return this.systemGroup;
    }

    public void setSystemGroup(boolean systemGroup) {
        this.systemGroup = systemGroup;
    }

}
