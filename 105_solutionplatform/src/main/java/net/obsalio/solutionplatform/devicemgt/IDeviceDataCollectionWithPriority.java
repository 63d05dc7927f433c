package net.obsalio.solutionplatform.devicemgt;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.ITask;

/**
 * An extension to the IDeviceDataCollectionService to enable support for specifying the priority of device data
 * collection tasks.
 */
public interface IDeviceDataCollectionWithPriority extends IDeviceDataCollectionService {
    /**
     * Selects the priority class of a collection task: BACKGROUND or UI.
     */
    enum DataCollectionTaskType {
        BACKGROUND, UI;
    }

    /**
     * Create a task for collecting data properties for specific devices.
     *
     * @param deviceIds
     *            The devices IDs
     * @param properties
     *            The properties to be collected
     * @param taskPriorityType
     *            The priority type of the device data collection task
     *
     * @return {ITask} Data collection task ready for run
     * @throws DeviceManagementException
     *             When an error occurs while creating the task
     */
    public ITask createRunnableTask(Collection<Long> deviceIds,
                                    Collection<IProperty<?>> properties,
                                    DataCollectionTaskType taskPriorityType)
        throws DeviceManagementException;

    /**
     * Create a task for collecting data properties for specific devices.
     *
     * @param deviceIds
     *            The devices IDs
     * @param properties
     *            The properties to be collected
     * @param taskPriorityType
     *            The priority type of the device data collection task
     * @param adjustTaskPriority
     *            Whether to adjust the task priority
     *
     * @return {ITask} Data collection task ready for run
     * @throws DeviceManagementException
     *             When an error occurs while creating the task
     */
    public ITask createRunnableTask(Collection<Long> deviceIds,
                                    Collection<IProperty<?>> properties,
                                    DataCollectionTaskType taskPriorityType,
                                    boolean adjustTaskPriority)
        throws DeviceManagementException;
}
