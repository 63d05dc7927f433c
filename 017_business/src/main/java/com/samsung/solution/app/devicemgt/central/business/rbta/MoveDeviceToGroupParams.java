package com.samsung.solution.app.devicemgt.central.business.rbta;

/**
 * Defines the parameters for moving a device to a group.
 * 
 */
public class MoveDeviceToGroupParams {

    /**
     * Either field may be left null when the JSON omits it, since the mapper ignores missing and
     * unknown properties alike.
     */
    private Long groupId;

    private String groupPath;

    /**
     * Sets the group id.
     * 
     * 
     * @param aGroupId actual group id
     */
    public void setGroupId(final Long aGroupId) {
        groupId = aGroupId;
    }

    /**
     * Returns the group id.
     * 
     * @return the group id
     */
    public Long getGroupId() {
        return groupId;
    }

    /**
     * Sets the group path.
     * 
     * @param aGroupPath actual group path
     */
    public void setGroupPath(final String aGroupPath) {
        groupPath = aGroupPath;
    }

    /**
     * Returns the group path.
     * 
     * @return the group path
     */
    public String getGroupPath() {
        return groupPath;
    }
}
