/*
 * Declares the reads, writes and deletes for configuration history at three levels, each with its
 * own save, load by id and delete: a task result, the results of that task's devices, and the
 * result of each property on a device. Lookups below the task level are keyed by the task id
 * together with the device id and, for properties, the property id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;
import java.util.Collection;
import net.obsalio.scheduler.CompletedTaskStateEnum;

/**
 * Storage of configuration history: per task, per device of a task, and per property of a device.
 */
public interface IDeviceConfigurationHistoryRepository {

    void saveDeviceConfigurationHistoryDeviceResult(DeviceConfigurationHistoryDeviceResult deviceConfigurationHistoryDeviceResult);

    DeviceConfigurationHistoryDeviceResult loadDeviceConfigurationHistoryDeviceResult(Long id);

    /**
     * Finds a device result by task and device instead of by its own id.
     */
    DeviceConfigurationHistoryDeviceResult loadDeviceConfigurationHistoryDeviceResult(Long taskId, Long deviceId);

    void saveDeviceConfigurationHistoryPropertyResult(DeviceConfigurationHistoryPropertyResult deviceConfigurationHistoryPropertyResult);

    DeviceConfigurationHistoryPropertyResult loadDeviceConfigurationHistoryPropertyResult(Long id);

    /**
     * Narrows to one property, by its id string, within a task's device.
     */
    DeviceConfigurationHistoryPropertyResult loadDeviceConfigurationHistoryPropertyResult(Long taskId, Long deviceId, String propertyId);

    Collection<DeviceConfigurationHistoryPropertyResult> loadDeviceConfigurationHistoryPropertyResults(Long taskId, Long deviceId);

    void saveDeviceConfigurationHistoryTaskResult(DeviceConfigurationHistoryTaskResult deviceConfigurationHistoryTaskResult);

    DeviceConfigurationHistoryTaskResult loadDeviceConfigurationHistoryTaskResult(Long id);

    /**
     * Finds the task result through the scheduled task resource id, not through its own id.
     */
    DeviceConfigurationHistoryTaskResult loadDeviceConfigurationHistoryTaskResultByScheduleId(Long scheduledTaskResourceId);

    /**
     * Restricts the task's device results to the given device ids.
     */
    Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryTaskResults(Long taskId, Collection<Long> deviceIds);

    DeviceConfigurationHistoryTaskResult loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(Long taskId);

    Collection<Long> loadDeviceIdsForSuccessfullyConfiguredDevices(Long taskId);

    Collection<DeviceConfigurationHistoryPropertyResult> loadSuccessfulDeviceConfigurationHistoryPropertyResults(Long taskId, Long deviceId);

    Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResultsByTaskId(Long taskId);

    /**
     * Keeps only those device results of the task that ended in the given completed state.
     */
    Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResults(Long taskId, CompletedTaskStateEnum state);

    Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResultsByDeviceId(Long deviceId);

    Collection<Long> loadDeviceIdsForTask(Long taskId);

    /**
     * Lists the task results of one schedule ordered by the named field, descending when
     * isDescending is true.
     */
    Collection<DeviceConfigurationHistoryTaskResult> loadDeviceConfigurationHistoryTaskResults(Long scheduleId, String sortFieldName, boolean isDescending);

    void deleteConfifgurationHistoryTaskResult(DeviceConfigurationHistoryTaskResult taskResult);

    void deleteConfigurationHistoryPropertyResult(DeviceConfigurationHistoryPropertyResult propertyResult);

    void deleteConfigurationHistoryDeviceResult(DeviceConfigurationHistoryDeviceResult deviceResult);
}

