package net.obsalio.devicemanagement.types;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;

/**
 * Device related {@link IServiceType}.
 *
 */
public interface IDeviceServiceType extends IServiceType {

    /**
     * Creates a scheduled task on all or devices depending on the implementation.
     * @param properties list of {@link IProperty}s sent across the communication channel to the provider.
     * @return the {@link IScheduledTaskInfo}
     */
    IScheduledTaskInfo createScheduledTask(Collection<IProperty<?>> properties);

    /**
     * Creates a runnable async task on all or devices depending on the implementation.
     * @param properties list of {@link IProperty}s sent across the communication channel to the provider.
     * @return the {@link ITask}
     */
    ITask createRunnableTask(Collection<IProperty<?>> properties);

    /**
     * Creates a task targeted for the specific device.
     * @param deviceResourceId A {@link IResource#getResourceId()} of {@link IDevice}
     * @param properties list of {@link IProperty}s sent across the communication channel to the provider.
     * @return the {@link IScheduledTaskInfo}
     * @throws DeviceManagementException on failure
     */
    IScheduledTaskInfo createScheduledTask(Collection<Long> deviceResourceId, Collection<IProperty<?>> properties) throws DeviceManagementException;

    /**
     * Creates a runnable task targeted for the specific device.
     * @param deviceResourceId A {@link IResource#getResourceId()} of {@link IDevice}
     * @param properties list of {@link IProperty}s sent across the communication channel to the provider.
     * @return the {@link ITask}
     * @throws DeviceManagementException on failure
     */
    ITask createRunnableTask(Collection<Long> deviceResourceId, Collection<IProperty<?>> properties) throws DeviceManagementException;

    /**
     * Updates the task with a new list of devices. The default behavior can be implemented
     * as adding devices to the existing list of devices to process the new task. Please
     * refer to specific implementation for detailed behavior.
     * @param oldScheduledTask An existing {@link IScheduledTaskInfo}
     * @param newDeviceResourceId An ID of {@link IDevice}
     * @param properties list of {@link IProperty}s sent across the communication channel to the provider.
     * @return the {@link IScheduledTaskInfo}
     */
    IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo oldScheduledTask, Collection<Long> newDeviceResourceId, Collection<IProperty<?>> properties) throws DeviceManagementException;

    /**
     * Returns a collection of data that has been previously passed as parameter to
     * external task call backs.
     * @param scheduledTaskInfo the scheduled task info for which call back parameter is requested.
     * @return the {@link IDeviceServiceTypeCallBackParam}
     */
    IDeviceServiceTypeCallBackParam getCallBackProperties(IScheduledTaskInfo scheduledTaskInfo);

    /**
     * Returns a collection of data that has been previously passed as parameter to
     * external task call backs.
     * @param completedTaskInfo the {@link ICompletedTaskInfo} for which callback parameter is requested.
     * @return the {@link IDeviceServiceTypeCallBackParam}
     */
    IDeviceServiceTypeCallBackParam getCallBackProperties(ICompletedTaskInfo completedTaskInfo);

    /**
     * Returns a collection of data that has been previously passed as parameter to
     * external task call back.
     * @param task the {@link ITask} for which callback parameter is requested.
     * @return the {@link IDeviceServiceTypeCallBackParam}
     */
    IDeviceServiceTypeCallBackParam getCallBackProperties(ITask task);
}
