package net.obsalio.solutionplatform.configuration;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceConfigurationService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;

/**
 * An extension to IDeviceConfigurationService that works with device IDs and properties pairs.
 */
public interface IDeviceConfigurationService2 extends IDeviceConfigurationService {

    /**
     * Create a scheduleable task for specific devices.
     *
     * @param devicesProperties
     *            The devices IDs and properties pairs
     * @return Scheduled task definition
     * @throws DeviceManagementException
     *             When an error occurs while creating the task
     */
    public IScheduledTaskInfo createScheduledTask2(Collection<DevicesPropertiesPair> devicesProperties)
            throws DeviceManagementException;

    /**
     * Create a runnable task for specific devices.
     *
     * @param devicesProperties
     *            The devices IDs and properties pairs
     * @return {ITask} Task ready for run
     * @throws DeviceManagementException
     *             When an error occurs while creating the task
     */
    public ITask createRunnableTask2(Collection<DevicesPropertiesPair> devicesProperties) throws DeviceManagementException;

    /**
     * Update the properties for a scheduleable task for specific devices.
     *
     * @param task
     *         The scheduled task that will be updated
     * @param devicesProperties
     *            The devices IDs and properties pairs
     * @return Scheduled task definition
     * @throws DeviceManagementException
     *             When an error occurs while updating the task
     */
    public IScheduledTaskInfo updateScheduledTask2(IScheduledTaskInfo task, Collection<DevicesPropertiesPair> devicesProperties)
            throws DeviceManagementException;

}
