/*
 * Mutable holder for one file group: an id, an optional parent id, a name, a description and an
 * integer type. Each has a plain getter and setter with no checks.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * File group as sent over the messaging channel.
 */
public class FileGroupDTO {

    /**
     * Primitive long, so an unset group id reads as 0.
     */
    private long groupId;
    /**
     * Boxed Long, so unlike groupId this value can be null.
     */
    private Long parentGroupId;
    private String groupName;
    private String groupDescription;
    /**
     * Plain int with no range check; any value is stored as given.
     */
    private int groupType;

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

}
