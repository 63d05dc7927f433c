package com.samsung.solution.xoah.spireq.central.business.provisioning;

import java.util.Map;

import net.obsalio.spi.types.AbstractSerializableSpi;

/**
 * Task configuration of a data provisioning task, serialized into the scheduled task's callback
 * parameter and read back when the task runs.
 */
public class DataProvisioningTaskProperties extends AbstractSerializableSpi {

    private static final long serialVersionUID = -4473186523015437640L;

    private static final String VERSION = "1.0";

    private final String taskFactoryProviderId;
    private final String taskFactoryServiceId;

    /**
     * Trigger type, resource class name, start time and managed domain of the provisioning.
     */
    private Map<String, Object> provisioningInfo;

    public DataProvisioningTaskProperties(String taskFactoryProviderId, String taskFactoryServiceId) {
        this.taskFactoryProviderId = taskFactoryProviderId;
        this.taskFactoryServiceId = taskFactoryServiceId;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getFactoryProviderId() {
        return taskFactoryProviderId;
    }

    @Override
    public String getFactoryServiceId() {
        return taskFactoryServiceId;
    }

    public Map<String, Object> getProvisioningInfo() {
        return provisioningInfo;
    }

    public void setProvisioningInfo(Map<String, Object> provisioningInfo) {
        this.provisioningInfo = provisioningInfo;
    }
}
