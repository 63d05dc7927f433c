/*
 * Consumes devices from a blocking queue and checks, for one configuration task, that each
 * property value recorded as successfully applied still matches what the device reports. For each
 * device taken, it builds the set of property ids worth checking and loads the task's successful
 * property results for that device. It compares the two values after turning table-valued
 * properties into lists of table wrapper objects. A mismatch is recorded in its own transaction
 * that downgrades the property result and the device and task counters. The loop ends when the
 * shared POISON instance is taken or the thread is interrupted.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;
import com.samsung.solution.app.devicemgt.common.business.tables.Alert;
import com.samsung.solution.app.devicemgt.common.business.tables.ChannelProtocol;
import com.samsung.solution.app.devicemgt.common.business.tables.InputTray;
import com.samsung.solution.app.devicemgt.common.business.tables.MarkerCounterUnit;
import com.samsung.solution.app.devicemgt.common.business.tables.MarkerSupplies;
import com.samsung.solution.app.devicemgt.common.business.tables.NetworkInterface;
import com.samsung.solution.app.devicemgt.common.business.tables.OutputTray;
import com.samsung.solution.app.devicemgt.common.business.tables.RawPrinting;
import com.samsung.solution.app.devicemgt.common.business.tables.Storage;
import com.samsung.solution.app.devicemgt.common.business.tables.StorageFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.properties.IDeviceActions;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.properties.types.IChannelProtocol;
import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.properties.types.INetworkInterface;
import net.obsalio.devicemanagement.properties.types.IOutputTray;
import net.obsalio.devicemanagement.properties.types.IRawPrinting;
import net.obsalio.devicemanagement.properties.types.IStorage;
import net.obsalio.devicemanagement.properties.types.IStorageFile;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.types.Result;
import net.obsalio.scheduler.CompletedTaskStateEnum;

import org.osgi.service.log.LogService;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

/**
 * Each instance serves a single task id. Whatever feeds the queue has to put POISON after the last
 * device, or take() blocks for good and run never returns.
 */
public class DeviceConfigurationVerificationHandler implements Runnable
{
    // Sentinel put on the queue to stop the handler
    public static final IDevice POISON = new PoisonDevice();
    
    private final LogService logService;
    /**
     * Shared with whatever produces devices; this handler only takes from it.
     */
    private final BlockingQueue<IDevice> devicesBlockingQueue;
    private final IDeviceConfigurationHistoryRepository deviceConfigurationHistoryRepository;
    /**
     * Every per-device history lookup in run is filtered by this id.
     */
    private final Long taskId;
    /**
     * Each mismatch is written through a separate execute call.
     */
    private final TransactionOperations transactionTemplate;
    /**
     * Ids excluded from verification: computeVerifiablePropertyIds drops them even when the device
     * lists them, so their results are logged as skipped rather than compared.
     */
    private static final Set<String> actionPropertiesIds = new HashSet<String>(Arrays.asList(
            IDeviceActions.Restart.getId(), IDeviceActions.FuserCleaning.getId(), IDeviceActions.OpcCleaning.getId(),
            IDeviceConfigurationParameters.ClearDocbox.getId(), IDeviceConfigurationParameters.ManualImageOverwrite.getId(),
            IDeviceSystemProperties.ColorRegister.getId())); 
    
    /**
     * Only stores its collaborators; nothing is read from the queue until run is called.
     */
    public DeviceConfigurationVerificationHandler(Long taskId, BlockingQueue<IDevice> devicesBlockingQueue, IDeviceConfigurationHistoryRepository deviceConfigurationHistoryRepository,
            TransactionOperations transactionTemplate, LogService logService)
    {
        this.taskId = taskId;
        this.devicesBlockingQueue = devicesBlockingQueue;
        this.deviceConfigurationHistoryRepository = deviceConfigurationHistoryRepository;
        this.transactionTemplate = transactionTemplate;
        this.logService = logService;
    }
    
    @Override
    public void run()
    {
        try
        {
            IDevice device;
            // take() blocks while the queue is empty, and the loop exits only on the POISON
            // reference itself.
            while ((device = devicesBlockingQueue.take()) != POISON)
            {
                Long deviceId = device.getResourceId();
                // Built per device, since each device reports its own list of supported
                // properties.
                Collection<String> verifiablePropertyIds = computeVerifiablePropertyIds(device);
                logService.log(LogService.LOG_INFO, "DeviceVerificationHandler initialized for task id=" + taskId + "device id=" + deviceId);
                // Only results already stored as successful for this task and device are
                // rechecked; failed results are never revisited here.
                Collection<DeviceConfigurationHistoryPropertyResult> resultsForDevice = deviceConfigurationHistoryRepository
                        .loadSuccessfulDeviceConfigurationHistoryPropertyResults(taskId, deviceId);
                for (final DeviceConfigurationHistoryPropertyResult result : resultsForDevice)
                {
                    // Errors from reading or converting a value are caught per result below and
                    // only logged, so one bad property neither stops the device nor marks that
                    // result failed.
                    try
                    {
                        // A result whose id the device does not list, or whose id is an action id,
                        // is skipped and keeps its successful state.
                        if (verifiablePropertyIds.contains(result.getPropertyId()))
                        {
                            // The device is queried by wrapping the stored id in a new
                            // PropertyImpl; the stored value is the one that was configured.
                            boolean resultVerified = verifyPropertyChanged(result.getPropertyId(), 
                                    device.getPropertyValue(new PropertyImpl(result.getPropertyId())), 
                                    result.getPropertyValue());
                            if (!resultVerified)
                            {
                                logService.log(LogService.LOG_INFO, "DeviceVerificationHandler error verifying property id=" + result.getPropertyId() + " for device id=" + deviceId + 
                                        " value for configuration differs from read from device value");
                                // The counters are re-read inside the transaction rather than
                                // taken from the loop's result object, so the update works on the
                                // stored state at that moment.
                                transactionTemplate.execute(new TransactionCallbackWithoutResult()
                                {
                                    
                                    @Override
                                    protected void doInTransactionWithoutResult(TransactionStatus status)
                                    {
                                        // The task record comes from the locking lookup and is
                                        // fetched before any of its counters change.
                                        DeviceConfigurationHistoryTaskResult deviceConfigurationHistoryTaskInfo = deviceConfigurationHistoryRepository.loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(result.getTaskId());
                                        DeviceConfigurationHistoryDeviceResult deviceResult = deviceConfigurationHistoryRepository.loadDeviceConfigurationHistoryDeviceResult(result.getTaskId(), result.getDeviceId());
                                        // Only the first mismatch for a device flips its state and
                                        // counts it as a failed device. With 3 successes, a first
                                        // mismatch gives CompletedWithErrors, failed devices +1
                                        // and successes 2; a second mismatch leaves the state and
                                        // the device count alone and brings successes to 1.
                                        if (CompletedTaskStateEnum.CompletedNoErrors
                                                .equals(deviceResult.getDeviceConfigurationHistoryDeviceResultState()))
                                        {
                                            deviceResult.setDeviceConfigurationHistoryDeviceResultState(CompletedTaskStateEnum.CompletedWithErrors);
                                            deviceConfigurationHistoryTaskInfo.incrementNumberOfFailedDevices();
                                        }
                                        // The property counters change on every mismatch, moving
                                        // one property from the success count to the failed count.
                                        deviceResult.incrementNumberOfFailedProperties();
                                        int numberOfSuccessProperties = deviceResult.getDeviceConfigurationHistoryDeviceResultNumberOfSuccessProperties();
                                        numberOfSuccessProperties--;
                                        deviceResult.setDeviceConfigurationHistoryDeviceResultNumberOfSuccessProperties(numberOfSuccessProperties);
                                        // The property result is reloaded by its resource id
                                        // inside the transaction and then marked failed with a
                                        // message key.
                                        DeviceConfigurationHistoryPropertyResult savedResult = deviceConfigurationHistoryRepository.loadDeviceConfigurationHistoryPropertyResult(result.getResourceId());
                                        savedResult.setResult(Result.ResultEnum.Failed);
                                        savedResult.setResultMessageCodeKey("device.configuration.error.property.result.verification.failed");                                        
                                    }
                                });
                            }
                        }
                        else
                        {
                            // Covers both action ids and ids the device does not report.
                            logService.log(LogService.LOG_INFO, "DeviceVerificationHandler property verification skipped for property id=" + result.getPropertyId());
                        }
                    }
                    catch (IOException e)
                    {
                        logService.log(LogService.LOG_ERROR, "DeviceVerificationHandler error reading result property id=" + result.getPropertyId() + " for device id=" + deviceId, e);
                    }
                    catch (ClassNotFoundException e)
                    {
                        logService.log(LogService.LOG_ERROR, "DeviceVerificationHandler error reading result property id=" + result.getPropertyId() + " for device id=" + deviceId, e);
                    }
                    catch (IllegalArgumentException e)
                    {
                        // Thrown by convertTheValueToComparable when a table property's value is
                        // not a List, for example a null device value for a table property whose
                        // configured value is set.
                        logService.log(LogService.LOG_ERROR, "DeviceVerificationHandler error reading result property id=" + result.getPropertyId() + " for device id=" + deviceId, e);
                    }
                }
                logService.log(LogService.LOG_INFO, "DeviceVerificationHandler finished for device id=" + deviceId);
            }
            // Logged only on the normal exit through POISON, not after an interrupt.
            logService.log(LogService.LOG_INFO, "DeviceVerificationHandler work finished");
        }
        catch (InterruptedException e)
        {
            // take() clears the interrupt flag when it throws, so it is set again for the owning
            // thread; the handler then stops without draining the queue.
            Thread.currentThread().interrupt();
        }
    }
    
    /**
     * Returns a new set of the ids the device reports, minus actionPropertiesIds. A null list from
     * the device yields an empty set, so every result for that device is skipped.
     */
    private Collection<String> computeVerifiablePropertyIds(IDevice device)
    {
        Collection<String> result = new HashSet<String>();
        Collection<IProperty<?>> supportedByDeviceProperties = device.getPropertyIds();
        if (supportedByDeviceProperties != null)
        {
            for (IProperty<?> property : supportedByDeviceProperties)
            {
                if (!actionPropertiesIds.contains(property.getId()))
                {
                    result.add(property.getId());
                }
            }
        }
        return result;
    }

    /**
     * Returns true when the configured value equals the device value after both are normalised. A
     * null configured value matches only a null device value. A non-null configured value against
     * a null device value fails for non-table ids, because equals(null) is false, and throws
     * IllegalArgumentException for table ids.
     */
    private boolean verifyPropertyChanged(String propertyId, Object deviceValue, Object resultValue)
    {
        if (resultValue == null)
        {
            return deviceValue == null;
        }
        Object convertedResultValue = convertTheValueToComparable(propertyId, resultValue);
        Object convertedDeviceValue = convertTheValueToComparable(propertyId, deviceValue);

        // For table properties this is List.equals: same length and equal elements in the same
        // order, so the same rows in a different order count as a mismatch.
        return convertedResultValue.equals(convertedDeviceValue);
    }

    /**
     * Maps each table-valued property to a list of business table objects, so both sides compare
     * through those classes' equals. A non-list value throws IllegalArgumentException, and any
     * other property id is returned as is. For example, an alert list [a, b] becomes [new
     * Alert(a), new Alert(b)].
     */
    @SuppressWarnings("rawtypes")
    private Object convertTheValueToComparable(String id, Object value)
    {
        if (IDeviceProperties.AlertTable.getId().equals(id))
        {
            if (value instanceof List)
            {
                List table = (List) value;
                List<Alert> result = new ArrayList<Alert>();
                for (Object tableItem : table)
                {
                    if (tableItem instanceof IAlert)
                    {
                        // Elements not of the expected type are dropped in every branch, so [a, x]
                        // and [a] both become a one-element list and compare equal.
                        result.add(new Alert((IAlert) tableItem));
                    }
                }
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Value is wrong");
            }
        }
        else if (IDeviceProperties.MarkerSuppliesTable.getId().equals(id))
        {
            if (value instanceof List)
            {
                List table = (List) value;
                List<IMarkerSupplies> result = new ArrayList<IMarkerSupplies>();
                for (Object tableItem : table)
                {
                    if (tableItem instanceof IMarkerSupplies)
                    {
                        result.add(new MarkerSupplies((IMarkerSupplies) tableItem));
                    }
                }
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Value is wrong");
            }
        }
        else if (IDeviceProperties.InputTraysTable.getId().equals(id))
        {
            if (value instanceof List)
            {
                List table = (List) value;
                List<IInputTray> result = new ArrayList<IInputTray>();
                for (Object tableItem : table)
                {
                    if (tableItem instanceof IInputTray)
                    {
                        result.add(new InputTray((IInputTray) tableItem));
                    }
                }
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Value is wrong");
            }
        }
        else if (IDeviceProperties.OutputTraysTable.getId().equals(id))
        {
            if (value instanceof List)
            {
                List table = (List) value;
                List<IOutputTray> result = new ArrayList<IOutputTray>();
                for (Object tableItem : table)
                {
                    if (tableItem instanceof IOutputTray)
                    {
                        result.add(new OutputTray((IOutputTray) tableItem));
                    }
                }
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Value is wrong");
            }
        }
        else if (IDeviceProperties.NetworkInterfaceTable.getId().equals(id))
        {
            if (value instanceof List)
            {
                List table = (List) value;
                List<INetworkInterface> result = new ArrayList<INetworkInterface>();
                for (Object tableItem : table)
                {
                    if (tableItem instanceof INetworkInterface)
                    {
                        result.add(new NetworkInterface((INetworkInterface) tableItem));
                    }
                }
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Value is wrong");
            }
        }
        else if (IDeviceProperties.CountersTable.getId().equals(id))
        {
            if (value instanceof List)
            {
                List table = (List) value;
                List<IMarkerCounterUnit> result = new ArrayList<IMarkerCounterUnit>();
                for (Object tableItem : table)
                {
                    if (tableItem instanceof IMarkerCounterUnit)
                    {
                        result.add(new MarkerCounterUnit((IMarkerCounterUnit) tableItem));
                    }
                }
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Value is wrong");
            }
        }
        else if (IDeviceProperties.RawPrintingTable.getId().equals(id))
        {
            if (value instanceof List)
            {
                List table = (List) value;
                List<IRawPrinting> result = new ArrayList<IRawPrinting>();
                for (Object tableItem : table)
                {
                    if (tableItem instanceof IRawPrinting)
                    {
                        result.add(new RawPrinting((IRawPrinting) tableItem));
                    }
                }
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Value is wrong");
            }
        }
        else if (IDeviceProperties.StorageTable.getId().equals(id))
        {
            if (value instanceof List)
            {
                List table = (List) value;
                List<IStorage> result = new ArrayList<IStorage>();
                for (Object tableItem : table)
                {
                    if (tableItem instanceof IStorage)
                    {
                        result.add(new Storage((IStorage) tableItem));
                    }
                }
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Value is wrong");
            }
        }
        else if (IDeviceProperties.StorageFilesTable.getId().equals(id))
        {
            if (value instanceof List)
            {
                List table = (List) value;
                List<IStorageFile> result = new ArrayList<IStorageFile>();
                for (Object tableItem : table)
                {
                    if (tableItem instanceof IStorageFile)
                    {
                        result.add(new StorageFile((IStorageFile) tableItem));
                    }
                }
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Value is wrong");
            }
        }
        else if (IDeviceProperties.ChannelProtocolTable.getId().equals(id))
        {
            if (value instanceof List)
            {
                List table = (List) value;
                List<IChannelProtocol> result = new ArrayList<IChannelProtocol>();
                for (Object tableItem : table)
                {
                    if (tableItem instanceof IChannelProtocol)
                    {
                        result.add(new ChannelProtocol((IChannelProtocol) tableItem));
                    }
                }
                return result;
            }
            else
            {
                throw new IllegalArgumentException("Value is wrong");
            }
        }
        // Non-table properties fall through unconverted, so the value's own equals decides the
        // match.
        return value;
    }
    
}
