package com.samsung.solution.app.devicemgt.central.localapi.model;

/**
 * <BR>Model Name: DeviceUserGroupAssociation<BR>
 *<BR>Responsibility: Entity to store device-user group association<BR>
 * 
 */
public class DeviceUserGroupAssociation
{

    /** The resourceId **/
    private Long resourceId;

    /** The DeviceGroupID **/
    private Long deviceGroupID;

    /** The UserGroupID **/
    private Long userGroupID;

    /**
     * Constructor
     */
    public DeviceUserGroupAssociation()
    {

    }

    /**
     * Constructor
     * @param resourceId 
     * @param deviceGroupID 
     * @param userGroupID 
     */
    public DeviceUserGroupAssociation(Long resourceId, Long deviceGroupID, Long userGroupID)
    {
        // No argument is checked, so any of the three ids may be null.
        this.resourceId = resourceId;
        this.deviceGroupID = deviceGroupID;
        this.userGroupID = userGroupID;
    }

    /**
     * get the resourceId
     * 
     * @return the resourceId
     */
    public Long getResourceId()
    {
        // Null when the default constructor was used and the value was never set.
        return resourceId;
    }

    /**
     * set the resourceId
     * 
     * @param resourceId the resourceId to set
     */
    public void setResourceId(Long resourceId)
    {
        this.resourceId = resourceId;
    }

    /**
     * get the DeviceGroupID
     * 
     * @return the deviceGroupID
     */
    public Long getDeviceGroupID()
    {
        return deviceGroupID;
    }

    /**
     * set the DeviceGroupID
     * 
     * @param deviceGroupID the deviceGroupID to set
     */
    public void setDeviceGroupID(Long deviceGroupID)
    {
        this.deviceGroupID = deviceGroupID;
    }

    /**
     * get the UserGroupID
     * 
     * @return the userGroupID
     */
    public Long getUserGroupID()
    {
        return userGroupID;
    }

    /**
     * Set the UserGroupID
     * 
     * @param userGroupID the userGroupID to set
     */
    public void setUserGroupID(Long userGroupID)
    {
        this.userGroupID = userGroupID;
    }

}
