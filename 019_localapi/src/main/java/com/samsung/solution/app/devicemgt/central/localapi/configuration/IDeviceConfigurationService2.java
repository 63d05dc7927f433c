/*
 * Extends the device configuration service with task methods that take a collection of device and
 * property pairs: one builds a scheduled task, one a runnable task, and one updates an existing
 * scheduled task. Each may throw DeviceManagementException.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration;

import net.obsalio.solutionplatform.configuration.DevicesPropertiesPair;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceConfigurationService;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;

public interface IDeviceConfigurationService2 extends IDeviceConfigurationService {


        public IScheduledTaskInfo createScheduledTask2(Collection<DevicesPropertiesPair> etcs) throws DeviceManagementException;

        public ITask createRunnableTask2(Collection<DevicesPropertiesPair> etcs) throws DeviceManagementException;

        public IScheduledTaskInfo updateScheduledTask2(IScheduledTaskInfo etci, Collection<DevicesPropertiesPair> etcs) throws DeviceManagementException;
	
}
