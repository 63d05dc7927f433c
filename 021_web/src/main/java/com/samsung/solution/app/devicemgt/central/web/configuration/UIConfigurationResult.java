package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.scheduler.CompletedTaskStateEnum;

/**
 * A device of a configuration task as the configuration result list shows it: the device's name,
 * model, serial number, manufacturer and addresses, and the state of its configuration in the task.
 */
public class UIConfigurationResult {

    /**
     * The state of the device's configuration, read from the device's configuration result.
     */
    public static final IProperty<CompletedTaskStateEnum> statusProperty = DeviceConfigurationHistoryDeviceResult.configDeviceResultState;

    /**
     * The task the device's configuration result belongs to.
     */
    public static final IProperty<Long> taskProperty = DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId;

    /**
     * The device of the configuration result (the joined row's own id, as 075 joins it on the device).
     */
    public static final IProperty<Long> deviceProperty = DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId;

    private final Long deviceId;
    private final String deviceName;
    private final String deviceModelName;
    private final String serialNumber;
    private final String manufacturer;
    private final String deviceMacAddress;
    private final String ipAddress;
    private final String status;
    private final Long taskId;

    public UIConfigurationResult(IResource device) {
        Long resultDeviceId = device.getPropertyValue(deviceProperty);
        this.deviceId = resultDeviceId == null ? device.getResourceId() : resultDeviceId;
        this.deviceName = device.getPropertyValue(IDeviceProperties.HostName);
        this.deviceModelName = device.getPropertyValue(IDeviceProperties.ModelName);
        this.serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
        this.manufacturer = device.getPropertyValue(IDeviceProperties.Manufacturer);
        this.deviceMacAddress = device.getPropertyValue(IDeviceProperties.MacAddress);
        this.ipAddress = device.getPropertyValue(IDeviceProperties.IpAddress);
        CompletedTaskStateEnum state = device.getPropertyValue(statusProperty);
        this.status = state == null ? null : state.name();
        this.taskId = device.getPropertyValue(taskProperty);
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getStatus() {
        return status;
    }

    public Long getTaskId() {
        return taskId;
    }
}
