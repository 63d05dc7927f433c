/*
 * Persistent node of the driver group tree: each group has an id, an optional parent id, a name, a
 * type and the managed domain it belongs to.
 */
package com.samsung.solutions.dao;

/**
 * Represents the File Group information stored in DB
 *
 */
public class FileGroupImpl {

    public final static String GROUP_ALL_DEVICES = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL1";
    /**
     * FileGroupDaoImpl looks up the group with this name to forbid adding subgroups beneath it.
     */
    public final static String GROUP_UN_GROUPED = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2";
    public final static String GROUP_GROUPED = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL3";
    /**
     * Every name lookup in FileGroupDaoImpl filters on this type.
     */
    public final static int GROUP_TYPE_DRIVER = 0;
    /**
     * Doubles as the not-found result of getGroupIdForGroupName and as the parent id that marks a
     * group placed directly under the root.
     */
    public final static long GROUP_ID_ROOT = 0;

    private long groupId;
    /**
     * Boxed, so it may be null; callers comparing it with a long unbox it.
     */
    private Long parentGroupId;
    private String groupName;
    private String groupDescription;
    private int groupType;
    private long managedDomainId;
    private boolean systemGroup;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public Long getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Fields are appended with no separator after the prefix, for example "FileGroupgroupId 5
     * parentGroupId 0 ..."; managedDomainId and systemGroup are left out.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("FileGroup");
        buffer.append("groupId " + this.groupId + " ");
        buffer.append("parentGroupId " + this.parentGroupId + " ");
        buffer.append("groupName " + this.groupName + " ");
        buffer.append("groupDescription " + this.groupDescription + " ");
        buffer.append("groupType " + this.groupType);
        return buffer.toString();
    }

    public long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public boolean isSystemGroup() {
        return systemGroup;
    }

    public void setSystemGroup(boolean systemGroup) {
        this.systemGroup = systemGroup;
    }
}
