/*
 * Deletes devices handed over through a blocking queue, one per transaction, until the POISON
 * sentinel is taken. For each device it loads the stored record, locks on its resource id, and
 * asks the operation decision service whether removal is allowed. If allowed, it unregisters the
 * device from its groups, deletes it (optionally blocking it), and adds a DELETED event to the
 * shared result. If refused, it records a veto in that result instead. Errors on one device are
 * logged and the loop moves on to the next.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.business.datacollection.PoisonDevice;
import com.samsung.solution.app.devicemgt.central.localapi.DeviceDeleteVeto;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.resource.IOperationDecisionService;
import net.obsalio.solutionplatform.util.concurrent.LockMap;

import org.apache.log4j.Logger;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * Runnable task responsible for deleting selected devices.
 * 
 */
public class DeleteDeviceHandler implements Runnable {

    /**
     * Logger for deleting
     */
    private static final Logger logger = Logger.getLogger(DeleteDeviceHandler.class.getName());

    /**
     * The result object collects successes and vetoes for every device this task handles, and
     * block selects between deleteAndBlockDevice and deleteDevice for all of them.
     */
    public DeleteDeviceHandler(BlockingQueue<IDevice> devicesBlockingQueue, IOperationDecisionService operationDecisionService,
            IDeviceGroupManagerLocal deviceGroupManager, DeviceManager deviceManager,
            DeviceManagementTransactionEvents.RethrowExceptionTransactionTemplate transactionTemplate, boolean block,
            DeviceManagementTransactionEvents.DeviceManagementVetoTransactionEvents result) {
        this.devicesBlockingQueue = devicesBlockingQueue;
        this.operationDecisionService = operationDecisionService;
        this.deviceGroupManager = deviceGroupManager;
        this.deviceManager = deviceManager;
        this.transactionTemplate = transactionTemplate;
        this.block = block;
        this.result = result;
    }

    /**
     * Poison - special value poising queue.
     */
    public static final IDevice POISON = new PoisonDevice();

    /**
     * Static, so every handler instance takes its per-resource-id monitor from this same map.
     */
    private static final LockMap<Long> LOCK_MAP = new LockMap<>();

    /**
     * Queue with device to delete.
     */
    private final BlockingQueue<IDevice> devicesBlockingQueue;
    /**
     * Decides whether a device may be deleted.
     */
    private final IOperationDecisionService operationDecisionService;
    /**
     * deviceGroupManager.
     */
    private final IDeviceGroupManagerLocal deviceGroupManager;
    /**
     * deviceManager.
     */
    private final DeviceManager deviceManager;
    /**
     * transactionTemplate.
     */
    private final DeviceManagementTransactionEvents.RethrowExceptionTransactionTemplate transactionTemplate;
    /**
     * Determines whether given devices should be blocked or not.
     */
    private final boolean block;
    /**
     * Result of deleting devices.
     */
    private final DeviceManagementTransactionEvents.DeviceManagementVetoTransactionEvents result;

    @Override
    public void run() {
        try {
            IDevice deviceTemp;
            // take waits until an element arrives, and the loop ends only when the taken element
            // is this exact POISON instance, since the test is by identity. An interrupt during
            // the wait escapes to the outer catch and ends the task.
            while ((deviceTemp = devicesBlockingQueue.take()) != POISON) {
                // Copied into a final local so the anonymous callback below can capture it.
                final IDevice device = deviceTemp;
                // Catching per device keeps one failed deletion from stopping the rest of the
                // queue.
                try {
                transactionTemplate.execute(new TransactionCallbackWithoutResult() {

                    @Override
                    public void doInTransactionWithoutResult(TransactionStatus status) {
                        logger.info("Deleting device ID=" + device.getResourceId());
                        // A null return means no stored device matches, which is logged as not
                        // found.
                        StorableDevice storableDevice = deviceManager.getOrAttachDevice(device);
                        if (storableDevice != null) {
                            Long id = storableDevice.getResourceId();
                            // The permission check and the deletion run under one monitor, so
                            // handlers using this map do not interleave these steps for the same
                            // id.
                            synchronized (LOCK_MAP.getLockForObject(id)) {
                                Result<Result.ResultEnum, List<IMessageCode>> allowResult = operationDecisionService.isAllowed(
                                        storableDevice, IOperationDecisionService.ResourceOperationEnum.Remove.name());
                                // Any result other than Failed allows the deletion.
                                if (allowResult.getResult() != Result.ResultEnum.Failed) {
                                    // The returned events object gathers this device's events,
                                    // including the DELETED event added below, before it is merged
                                    // into result.
                                    DeviceManagementTransactionEvents singleDeviceResult = deviceGroupManager
                                            .unregisterDeletedDevice(storableDevice);
                                    if (block) {
                                        deviceManager.getDeviceRepository().deleteAndBlockDevice(storableDevice);
                                    } else {
                                        deviceManager.getDeviceRepository().deleteDevice(storableDevice);
                                    }
                                    // Topic, then the two identifiers passed to toEvent.
                                    singleDeviceResult.addOsgiEvent(storableDevice.toEvent(
                                            "net/obsalio/devicemanagement/device/DELETED",
                                            "Samsung.UniThru", IDeviceManager.class.getName()));
                                    // Only devices that were actually deleted reach this line;
                                    // refused ones take the veto branch.
                                    result.add(singleDeviceResult);
                                } else {
                                    List<IMessageCode> causes = allowResult.getValue();
                                    // The veto keeps the id, host name and the message codes that
                                    // explain the refusal.
                                    result.addVeto(new DeviceDeleteVeto(id, storableDevice.getDeviceHostName(), causes));
                                    logger.warn("Cannot delete device ID=" + device.getResourceId()
                                            + ". Device Deletion is prohibited by operationDecisionService.");
                                }
                            }
                        } else {
                            logger.warn("Cannot delete device ID=" + device.getResourceId() + ". Device not found.");
                        }
                    }
                });
                } catch (RuntimeException e) {
                    // A runtime failure from the transaction is logged with the device id, and the
                    // loop then takes the next element.
                    logger.error("Failed to delete device ID=" + device.getResourceId() + ".", e);
                }
            }
        } catch (Exception e) {
            // Reached mainly through an interrupted take, after which the handler stops processing
            // the queue.
            logger.error("Exception in DeleteDeviceHandler.", e);
        }
    }
}
