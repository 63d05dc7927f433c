/*
 * Carries a device group to and from REST clients as plain strings. The second constructor copies
 * a platform IDeviceGroup and turns its two ids into text. The mappers build it through the
 * no-argument constructor and then read or fill it through the accessors.
 */
package net.obsalio.solutionplatform.ws.v1.devicemgt;

import net.obsalio.devicemanagement.types.IDeviceGroup;

/**
 * REST resource of a device group: its ids, name and description.
 */
public class DeviceGroup
{
    private String resourceId;
    private String managedDomainResourceId;
    private String name;
    private String description;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public DeviceGroup() {
    }

    /**
     * Copies the properties of a platform device group.
     */
    public DeviceGroup(IDeviceGroup deviceGroup_p) {
        // Each id is read, checked for null and only then turned into text, so a missing id stays
        // null rather than becoming the text "null". A null deviceGroup_p fails here with
        // NullPointerException.
        resourceId = deviceGroup_p.getResourceId() != null ? deviceGroup_p.getResourceId().toString() : null;
        managedDomainResourceId = deviceGroup_p.getManagedDomainResourceId() != null
                ? deviceGroup_p.getManagedDomainResourceId().toString() : null;
        name = deviceGroup_p.getName();
        description = deviceGroup_p.getDisplayDescription();
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(String managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
