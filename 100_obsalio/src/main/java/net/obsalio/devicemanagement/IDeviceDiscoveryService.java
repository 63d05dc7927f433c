package net.obsalio.devicemanagement;

import java.util.Collection;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Composed of Discovery Algorithms.
 * - algorithms can be passed discovery parameters that are algorithm specific.
 * Provides discovery algorithms, and methods to manage discovery tasks.
 *
 *
 */
public interface IDeviceDiscoveryService extends IServiceType
{
    /**
     * @return collection of IDs of discovery algorithms
     * including SNMP Broadcast discovery...
     */
    public Collection<String> getAlgorithms();

    /**
     * Get parameters for specific algorithm.
     *
     * @param algorithmId
     * @return Collection of IProperty parameters of the algorithm
     */
    public Collection<IProperty<?>> getParameters(String algorithmId);

    /**
     *
     * @return ScheduledTask
     */
    public IScheduledTaskInfo createScheduledTask(IXoaSiteConnectionSetting communicationProfile, Map<String, Collection<IProperty<?>>> parameters) throws DeviceManagementException;

    /**
     * Update an existing discovery task
     * @param scheduledTask
     * @param parameters
     * @return
     */
    public IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo scheduledTask, IXoaSiteConnectionSetting communicationProfile, Map<String, Collection<IProperty<?>>> parameters) throws DeviceManagementException;

    /**
     * @return Runnable task
     */
    public ITask createRunnableTask(IXoaSiteConnectionSetting communicationProfile, Map<String, Collection<IProperty<?>>> parameters) throws DeviceManagementException;
}
