package net.obsalio.solutionplatform.model;

/**
 * Short description of a device group: id, name, group type and number of devices. All stay null
 * until set.
 */
public class DeviceGroupInfo {

    private Long id;
    private String name;
    private String type;
    private Long deviceCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(Long deviceCount) {
        this.deviceCount = deviceCount;
    }
}
