/*
 * Carries what one unit of data-collection work needs for a single device inside a task: the task
 * and its ids, a counter object, a semaphore, the result object, the requested properties, the
 * unsupported-property cache, a priority and a serial-number flag. Contexts built with the same
 * counter, semaphore, result and holder instances share that state, because the getters hand back
 * the references themselves rather than copies. The priority drives compareTo, and the
 * serial-number flag is only stored and reported.
 */
package com.samsung.solution.app.devicemgt.central.business.datacollection;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.DeviceDataCollectionTaskResult;

import java.util.Collection;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;

public class DeviceDataCollectionTaskContext implements Comparable<DeviceDataCollectionTaskContext> {

    /**
     * Sentinel instance that passes DeviceDataCollectionHandler.POISON as its device, null for
     * every other reference, priority 0 and false for the flag. Code that receives it can compare
     * by identity to tell it apart from real work.
     */
    public static final DeviceDataCollectionTaskContext POISON = new DeviceDataCollectionTaskContext(null, null,
            null, null, null, null, DeviceDataCollectionHandler.POISON, null, null, null, 0, false);

    private final Semaphore semaphore;
    private final int priority;
    private final boolean checkSerialNumber;
    public Semaphore getSemaphore() {
        return semaphore;
    }

    public ITask getTask() {
        return task;
    }

    private final ITask task;

    /**
     * Returns the counter object itself, so an increment made through one context is seen by every
     * context built with the same instance.
     */
    public AtomicInteger getProcessedDevices() {
        return processedDevices;
    }

    private final AtomicInteger processedDevices;

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public CompletedTaskStateEnum getHandlerResultState() {
        return handlerResultState;
    }

    public void setHandlerResultState(CompletedTaskStateEnum handlerResultState) {
        this.handlerResultState = handlerResultState;
    }

    public DeviceDataCollectionTaskResult getDataCollectionTaskResult() {
        return dataCollectionTaskResult;
    }

    public Collection<IProperty<?>> getProperties() {
        return properties;
    }

    private final Long managedDomainResourceId;
    private final Long taskId;

    public DeviceDataCollectionTaskContext(AtomicInteger processedDevices, Long managedDomainResourceId,
                                           Long taskId, CompletedTaskStateEnum handlerResultState,
                                           DeviceDataCollectionTaskResult dataCollectionTaskResult,
                                           Collection<IProperty<?>> properties, IDevice device,
                                           UnsupportedPropHolder propHolder, Semaphore semaphore, ITask task, int priority, boolean checkSerialNumber) {
        this.processedDevices = processedDevices;
        this.managedDomainResourceId = managedDomainResourceId;
        this.taskId = taskId;
        this.handlerResultState = handlerResultState;
        this.dataCollectionTaskResult = dataCollectionTaskResult;
        this.properties = properties;
        this.device = device;
        this.propHolder = propHolder;
        this.semaphore = semaphore;
        this.task = task;
        this.priority = priority;
        this.checkSerialNumber = checkSerialNumber;
    }

    /**
     * Declared volatile so a state set by one thread is visible to threads reading it later. The
     * constructor assigns it after this initializer runs, so the value passed in, even null, is
     * what a new context holds.
     */
    private volatile CompletedTaskStateEnum handlerResultState = CompletedTaskStateEnum.CompletedNoErrors;
    private final DeviceDataCollectionTaskResult dataCollectionTaskResult;
    private final Collection<IProperty<?>> properties;
    private final IDevice device;
    private final UnsupportedPropHolder propHolder;

    public IDevice getDevice() {
        return device;
    }

    public UnsupportedPropHolder getPropHolder() {
        return propHolder;
    }

    /**
     * Orders contexts by ascending priority number. For example, priority 50 against 70 gives -20,
     * so the 50 context sorts first in any collection that uses natural ordering.
     */
    @Override
    public int compareTo(DeviceDataCollectionTaskContext o) {
        return priority - o.priority;
    }

    public boolean isCheckSerialNumber() {
        return checkSerialNumber;
    }
}
