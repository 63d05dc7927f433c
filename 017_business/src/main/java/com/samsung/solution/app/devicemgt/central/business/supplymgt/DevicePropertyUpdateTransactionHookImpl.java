/*
 * Listens for device update events whose changed property is the marker supplies table, and
 * reconciles each reported supply with its stored lifecycle trace inside one transaction.
 * handleEvent filters the event and passes the device, the new table and the event time to
 * onMarkerSuppliesTable. That method sets a status on each supported supply, then starts a trace,
 * updates it, closes it as a replacement or discards it as suspicious. Replacements and forecasts
 * also send facts to the fact aggregator. The device is attached through the device manager for
 * the whole loop and evicted afterwards, even when processing throws.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.IMarkerSuppliesChangeThresholdManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.estimator.IEstimator;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.estimator.IEstimatorFactory;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.DeviceMarkerSupplies;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.event.XoaPropertyChangedEvent;
import net.obsalio.ext.types.IResource;

import org.apache.commons.lang.StringUtils;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

public class DevicePropertyUpdateTransactionHookImpl implements
        EventHandler {
    private static final Set<String> supportedProperties = new HashSet<String>();
 
    static {
        supportedProperties.add(IDeviceProperties.MarkerSuppliesTable.getId());
    }
         
    private final IFactAggregator factAggregator;
    private final IDeviceManager deviceManager;  
    private final IEstimatorFactory estimatorFactory;
    private final TransactionOperations transactionOperations;
    private final LogService logger;
    /**
     * Holds the per-supply lifecycle traces, looked up by device id, supplies type and colorant
     * value; every trace start, update, status refresh, end or discard in this class goes through
     * it.
     */
    private final MarkerSuppliesLifecycleDetailsManager detailsManager;
    /**
     * Supplies the per-domain minimum and maximum thresholds that decide whether a rise in
     * remaining level counts as a replacement.
     */
    private final IMarkerSuppliesChangeThresholdManager smChangeThrehsoldManager;
    /**
     * Source of the supply level thresholds used to grade toner status: per device, per virtual
     * model group, or the domain default.
     */
    private final ITroubleRepository troubleRepository;
    
    public DevicePropertyUpdateTransactionHookImpl(IFactAggregator factAggregator,
            IDeviceManager deviceManager, MarkerSuppliesLifecycleDetailsManager detailsManager,
            IEstimatorFactory estimatorFactory,TransactionOperations transactionOperations,
            LogService logger, IMarkerSuppliesChangeThresholdManager smChangeThresholdManager,
            ITroubleRepository troubleRepository) {
        this.factAggregator = factAggregator;
        this.deviceManager = deviceManager;    
        this.estimatorFactory = estimatorFactory;
        this.transactionOperations = transactionOperations;
        this.logger = logger;  
        this.detailsManager = detailsManager;
        this.smChangeThrehsoldManager = smChangeThresholdManager;
        this.troubleRepository = troubleRepository;
    }

    /**
     * Only UPDATED device events reach the transaction, and only when they carry a change to the
     * marker supplies table with a non-null device source and a non-null new value; every other
     * event returns early, some after a debug or warning log.
     */
    @SuppressWarnings("unchecked")
    public void handleEvent(Event event) {
        // The payload check guards the cast below, so an event on the right topic without a change
        // payload is rejected here instead of failing on a null property.
        if (!event.getTopic().equals("net/obsalio/devicemanagement/device/UPDATED")
                || event.getProperty("XoaPropertyChangedEventKey") == null) {
            this.logger.log(LogService.LOG_DEBUG, 
                    MessageFormat.format("Unsupported event topic key: {0}", event.getTopic()));
            return;
        }
        final XoaPropertyChangedEvent propChangedEvent = (XoaPropertyChangedEvent) 
                event.getProperty("XoaPropertyChangedEventKey");
        // A change to any other device property, or one with no property name, is dropped without
        // a log.
        if (null == propChangedEvent.getPropertyName() || 
                !(propChangedEvent.getPropertyName().equals(
                        IDeviceProperties.MarkerSuppliesTable.getId()))) {
            return;
        }

        // The change event's source is cast to a device; a null source is logged and ignored.
        final IDevice device = (IDevice) propChangedEvent.getSource();
        if (null == device) {
            logger.log(LogService.LOG_DEBUG, 
                    MessageFormat.format("Persist for device, device: {0}, property: {1}", 
                            null, propChangedEvent.getPropertyName()));               
            return;
        }

        final Object value = propChangedEvent.getNewValue();
        // A null new value would fail the list iteration inside the transaction, so it is rejected
        // before one is opened.
        if (null == value) {
            logger.log(LogService.LOG_WARNING,
                    MessageFormat.format(
                            "Unpredictable property value, property: {0}, value: null", 
                            propChangedEvent.getPropertyName())); 
            return;
        }

        // Every trace read and write for the whole table runs in one transaction through the
        // supplied TransactionOperations. The new value is cast unchecked to a list of supplies,
        // and the event's own time, not the wall clock, is the timestamp passed to the trace
        // calls.
        transactionOperations.execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus ts) {
                onMarkerSuppliesTable(device, (List<IMarkerSupplies>) value, propChangedEvent.getTime());
            }
        });      
    }

    /**
     * Handles each entry of the reported table on its own: unsupported types are skipped, a status
     * is set on the converted supply, and the stored trace for the same device, type and colorant
     * decides the outcome. No stored trace means a first measurement and a new trace; non-blank
     * serials that differ mean a replacement; anything else goes to the level comparison in
     * onUnknownSerial.
     */
    private void onMarkerSuppliesTable(IDevice deviceToProcess,
            List<IMarkerSupplies> newMarkerSuppliesTable, Calendar currentTime) {

        // Log the new marker supplies table received from XOA.
        this.logger.log(LogService.LOG_DEBUG,
                MarkerSuppliesHelper.markerSuppliesTableToString("newMarkerSuppliesTable", newMarkerSuppliesTable));
        // Works on the device instance returned by the device manager, which the finally block
        // below must release; domain, id and model name are read once and reused for every entry.
        IDevice device = deviceManager.getOrAttachDevice(deviceToProcess);
        DeviceMarkerSupplies newMarkerSupplies;
         
        try{
            Long managedDomain = device.getPropertyValue(
                    IResource.IResourcePropertyIds.ManagedDomainResourceId);            
            Long deviceId = device.getResourceId();
            String modelName = device.getPropertyValue(IDeviceProperties.ModelName);
            for(IMarkerSupplies origiMarkerSupplies : newMarkerSuppliesTable) {
                this.logger.log(LogService.LOG_DEBUG, MarkerSuppliesUtils.markerSuppliesToString(
                        "[SupplyManagement Log]origiMarkerSupplies", origiMarkerSupplies));
                // Conversion yields the custom supplies object that carries the status, level and
                // serial used below, and it is the object the trace calls receive.
                newMarkerSupplies = MarkerSuppliesUtils.convertOrigiToCustomMarkerSupplies(
                        device, origiMarkerSupplies);
                IMarkerSupplies.MarkerSuppliesTypeEnum newSuppliesType = newMarkerSupplies.getPrtMarkerSuppliesType();
                String newColorantValue = newMarkerSupplies.getPrtMarkerColorantValue();

                // We don't trace other kind of marker supplies except "toner supplies" and "waste"
                // Now only print and process toner supply and waste.
                if(!MarkerSuppliesUtils.isSupported(newSuppliesType)) {
                    this.logger.log(LogService.LOG_DEBUG, 
                            MessageFormat.format("[SupplyManagement Log]suppliesType:{0} is not supported, deviceId:{1}", 
                                    newSuppliesType, deviceId));
                    continue;
                }
                
                // Find existed marker supplies with the same device id & marker supplies type & colorant value
                MarkerSuppliesLifecycleDetails oldMarkerSuppliesDetails =
                        this.detailsManager.find(deviceId, newSuppliesType, newColorantValue);

                // The status is set before the trace decision, so every path below receives a
                // supply whose status is already filled in. Toner is graded against thresholds,
                // waste toner by a fixed level mapping, and any other supported type is marked
                // Ready.
                if (MarkerSuppliesUtils.isToner(newSuppliesType)) {
                    newToner(device, managedDomain, deviceId, newMarkerSupplies);
                } else if (newSuppliesType.equals(IMarkerSupplies.MarkerSuppliesTypeEnum.WasteToner)) {
                    newWasteToner(newMarkerSupplies);
                } else {
                    newMarkerSupplies.setStatus(IMarkerSupplies.StatusEnum.Ready);
                }
                
                // In case, trace history of supply is updated, we need compare to difference with the new one.
                if (oldMarkerSuppliesDetails != null) {
                    // Compare previous & current serial Number
                    // If they are different, replacement is happened
                    String oldSerialNumber = oldMarkerSuppliesDetails.getSuppliesSerialNumber();
                    String newSerialNumber = newMarkerSupplies.getSerialNumber();
                    // A replacement by serial needs both serials present and different; a blank
                    // serial on either side, or equal serials, falls through to the level check.
                    // Example: old A1 and new B2 is a replacement; old A1 and a blank new serial
                    // is not.
                    if( StringUtils.isNotBlank(oldSerialNumber) 
                            && StringUtils.isNotBlank(newSerialNumber)
                            && !StringUtils.equals(oldSerialNumber, newSerialNumber)) {
                        onKnownSerial(currentTime, newMarkerSupplies, oldMarkerSuppliesDetails,
                                oldSerialNumber, newSerialNumber);
                    } else {
                        // Reached both when a serial is blank and when the serials match, so this
                        // path carries the ordinary level update as well as the missing-serial
                        // case.
                        onUnknownSerial(currentTime, managedDomain, deviceId, modelName,
                                newMarkerSupplies, newSuppliesType, newColorantValue,
                                oldMarkerSuppliesDetails);    
                    }
                } else {
                    // If marker supply is not found, we considered it as the first measuring
                    // and trace it
                    this.logger.log(LogService.LOG_DEBUG, 
                            MessageFormat.format("[SupplyManagement Log]Detected new marker supplies and add it, " +
                                    "deviceId:{0}, suppliesType:{1}, colorantValue:{2}", 
                                    String.valueOf(deviceId), String.valueOf(newSuppliesType), newColorantValue));
                    // The event time becomes the start of the new trace.
                    detailsManager.startTrace(newMarkerSupplies, currentTime);
                }
            }
        } finally{
            // Eviction runs even if conversion or a trace call throws, so the device attached at
            // the top of the method is released on every exit.
            deviceManager.evictDevice(device);
        }   
    }

    /**
     * Treats a serial change as a replacement without looking at levels, after logging both
     * serials at warning level.
     */
    private void onKnownSerial(Calendar currentTime, DeviceMarkerSupplies newMarkerSupplies,
            MarkerSuppliesLifecycleDetails oldMarkerSuppliesDetails,
            String oldSerialNumber, String newSerialNumber) {
        this.logger.log(LogService.LOG_WARNING,
                MessageFormat.format("[SupplyManagement Log]Serials not equal, " +
                        "oldSerialNumber:{0}, newSeriaNumber:{1}",
                        oldSerialNumber, newSerialNumber));
        onMarkerSuppliesReplacement(newMarkerSupplies, currentTime, oldMarkerSuppliesDetails);
    }
    
    /**
     * Decides by remaining level, read from the stored trace and from the new supply, when the
     * serials do not prove a replacement. With both levels present, equal levels only refresh the
     * status time, and a drop updates the trace with a fresh replacement estimate. A rise is a
     * replacement only when it goes from below the domain minimum to above its maximum; any other
     * rise is discarded as suspicious and a new trace is started.
     */
    private void onUnknownSerial(Calendar currentTime, Long managedDomain, Long deviceId,
            String modelName, DeviceMarkerSupplies newMarkerSupplies,
            IMarkerSupplies.MarkerSuppliesTypeEnum newSuppliesType, String newColorantValue,
            MarkerSuppliesLifecycleDetails oldMarkerSuppliesDetails) {
        Integer oldRemaining = oldMarkerSuppliesDetails.getCurrentRemaining();
        Integer newRemaining = newMarkerSupplies.getLevelAsPercent();
        // Thresholds are per managed domain and are fetched on every call, though only the
        // rising-level branch reads them.
        MarkerSuppliesChangeThreshold smChgThresholdSettings = this.smChangeThrehsoldManager.getSettings(managedDomain);
        // If any of new or old remaining is suspicious value
        // Don't trace it
        if(oldRemaining != null && newRemaining != null) {
            if (!newRemaining.equals(oldRemaining)) {
                if (newRemaining > oldRemaining) {
                    // If new remaining is larger threshold, and old remaining does not over threshold,
                    // Determine it as the replacement.
                    if (oldRemaining < smChgThresholdSettings.getMinThreshold()
                            && newRemaining > smChgThresholdSettings.getMaxThreshold()) {
                            // Example with minimum 20 and maximum 80: old 15 and new 95 land here
                            // as a replacement, while old 15 and new 70, or old 40 and new 95, go
                            // to the suspicious branch below.
                            this.logger.log(LogService.LOG_DEBUG, 
                                    MessageFormat.format("[SupplyManagement Log]Marker supplies is replaced, deviceId:{0}, " +
                                            "old level:{1}->new level:{2}",
                                            String.valueOf(deviceId), String.valueOf(oldRemaining),
                                            String.valueOf(newRemaining)));
                            onMarkerSuppliesReplacement(newMarkerSupplies, currentTime, oldMarkerSuppliesDetails);
                    } else {
                        // The suspicious level is occurred
                        // Discard trace and calc recommended supplies period
                        this.logger.log(LogService.LOG_WARNING,
                                MessageFormat.format(
                                        "[SupplyManagement Log]Occurred Suspicious level: " +
                                                "deviceId:{0}, old level:{1}, new level{2}, " +
                                                "supply type:{3}, colorant:{4}",
                                                String.valueOf(deviceId), String.valueOf(oldRemaining),
                                                String.valueOf(newRemaining), String.valueOf(newSuppliesType), newColorantValue));
                        // The old trace goes to suspicious-level processing by id, and a fresh
                        // trace is opened from the new reading; no lifecycle history fact is sent
                        // on this path.
                        this.detailsManager.processSuspiciousLevel(oldMarkerSuppliesDetails.getId());
                        this.detailsManager.startTrace(newMarkerSupplies, currentTime);
                    }
                } else {
                    // Update old supplies history
                    detailsManager.updateTrace(oldMarkerSuppliesDetails,
                            newMarkerSupplies,
                            estimateReplacement(deviceId, oldMarkerSuppliesDetails.getId(),
                                    modelName, currentTime), currentTime);
                }
            } else {
                // Only update status time.
                detailsManager.updateStatus(oldMarkerSuppliesDetails, newMarkerSupplies, currentTime);
            }
        } else if (oldRemaining == null && newRemaining != null) {
            this.logger.log(LogService.LOG_WARNING,
                    MessageFormat.format(
                            "[SupplyManagement Log]Old remaining is suspicious: deviceId:{0}, " +
                                    "old level:{1}, supply type:{2}, colorant:{3}",
                                    String.valueOf(deviceId), String.valueOf(oldRemaining),
                                    String.valueOf(newSuppliesType), newColorantValue));
            // A stored trace with no remaining level cannot be compared, so it is treated like a
            // suspicious rise: discarded and restarted from the new reading.
            this.detailsManager.processSuspiciousLevel(oldMarkerSuppliesDetails.getId());
            this.detailsManager.startTrace(newMarkerSupplies, currentTime);
        } else {
            // Reached whenever the new level is null, whatever the old one is; only a warning is
            // logged, so the existing trace stays as it was.
            this.logger.log(LogService.LOG_WARNING,
                    MessageFormat.format(
                            "[SupplyManagement Log]Old & New remaining is suspicious: " +
                                    "deviceId:{0}, old level:{1}, new level{2}, supply type:{3}, colorant:{4}",
                                    String.valueOf(deviceId), String.valueOf(oldRemaining),
                                    String.valueOf(newRemaining), String.valueOf(newSuppliesType), newColorantValue));            
        }
    }

    /**
     * Maps the raw waste level to a status through fixed values: -2 gives Missing, 0 gives Empty,
     * 10 gives Low, and -3, 100 or any other value gives Ready. Only exact matches count, so a
     * level of 5 or 9 is Ready, not Low.
     */
    private void newWasteToner(DeviceMarkerSupplies newMarkerSupplies) {
        switch (newMarkerSupplies.getPrtMarkerSuppliesLevel()) {
        case -2:
            newMarkerSupplies.setStatus(IMarkerSupplies.StatusEnum.Missing);
            break;
        case -3:
        case 100:
            newMarkerSupplies.setStatus(IMarkerSupplies.StatusEnum.Ready);
            break;
        case 0:
            newMarkerSupplies.setStatus(IMarkerSupplies.StatusEnum.Empty);
            break;
        case 10:
            newMarkerSupplies.setStatus(IMarkerSupplies.StatusEnum.Low);
            break;
        default:
            newMarkerSupplies.setStatus(IMarkerSupplies.StatusEnum.Ready);
            break;
        }
    }

    /**
     * Grades toner status against a map of supply level thresholds, tried from most to least
     * specific: the device's own levels, then those of the first virtual model group the device
     * belongs to, then the domain default. A null or empty map counts as absent at each step. The
     * group search stops at the first virtual model group even when its levels are empty, so a
     * second such group is never tried.
     */
    private void newToner(IDevice device, Long managedDomain, Long deviceId, DeviceMarkerSupplies newMarkerSupplies) {
        Map<String, Integer> thresholdLevel = this.troubleRepository.getDeviceSupplyLevel(deviceId, managedDomain);
        if(thresholdLevel == null || thresholdLevel.size() == 0) {
            Collection<IDeviceGroup> groups = device.getGroups();
            if(groups != null) {
                for(IDeviceGroup group : groups) {
                    // Only stored groups carry a group type, so groups of any other class are
                    // passed over.
                    if(group instanceof StorableDeviceGroup) {
                        StorableDeviceGroup storableGroup = (StorableDeviceGroup) group;
                        if(StorableDeviceGroup.DeviceGroupType.VIRTUAL_MODEL_GROUP.equals(storableGroup.getType())) {
                            thresholdLevel = this.troubleRepository.getDeviceGroupSupplyLevel(group.getResourceId(), managedDomain);
                            break;
                        }
                    }
                }
            }
            if(thresholdLevel == null || thresholdLevel.size() == 0) {
                // Get default threshold level
                thresholdLevel = this.troubleRepository.getDefaultSupplyLevel(managedDomain);
            }
        } 
        newMarkerSupplies.setStatus(MarkerSuppliesUtils.checkSuppliesStatus(newMarkerSupplies, thresholdLevel));
    }
    
    /**
     * Pages printed over the old supply's life: the current device total minus the total recorded
     * on the trace's first update. Missing or negative inputs, and a negative difference, give 0.
     * Example: 12000 now and 9500 at install give 2500; 9000 now gives 0.
     */
    private Long calcPageCountFromInstallToReplace(Long devicePagesPrinted, Long pageCountOnInstall) {
        Long retVal = null;
        if(devicePagesPrinted == null 
                || devicePagesPrinted < 0
                || pageCountOnInstall == null) {
            // Page counts unavailable; falls back to 0 below
        } else {
            retVal = devicePagesPrinted - pageCountOnInstall;
        }
        return (retVal == null || retVal < 0) ? 0 : retVal;
    }
    
    /**
     * Pages printed after the old supply reached empty: the current total minus the install count
     * and the install-to-low and low-to-empty spans. Any missing input, or a negative result,
     * gives 0. Example: 12000 - (9500 + 1500 + 600) = 400.
     */
    private Long calcPageCountFromEmptyToReplace(Long devicePagesPrinted, Long pageCountOnInstall,
            Long pageCountFromInstallToLow, Long pageCountFromLowToEmpty) {
        Long retVal = null;
        if(devicePagesPrinted == null 
                || devicePagesPrinted < 0
                || pageCountOnInstall == null
                || pageCountFromInstallToLow == null
                || pageCountFromLowToEmpty == null) {
            // Page counts unavailable; falls back to 0 below
        } else {
            retVal = devicePagesPrinted - (pageCountOnInstall + pageCountFromInstallToLow + pageCountFromLowToEmpty);
        }
        return (retVal == null || retVal < 0) ? 0 : retVal;
    }
    
    /**
     * Closes the old supply's trace and opens one for the supply that replaced it. The history
     * fact is reported under the old supply's type and colorant with its install-to-replace page
     * count. The old trace is ended with the empty-to-replace count before the new trace is
     * started, and all three steps share the same update time.
     */
    private void onMarkerSuppliesReplacement(DeviceMarkerSupplies newMarkerSupplies, Calendar updateTime,
            MarkerSuppliesLifecycleDetails oldMarkerSuppliesDetails) {
        IMarkerSupplies.MarkerSuppliesTypeEnum oldSuppliesType = oldMarkerSuppliesDetails.getSuppliesType();
        String oldColorantValue = oldMarkerSuppliesDetails.getColorantValue();
        Long deviceId = newMarkerSupplies.getDeviceId();
        // A null total page count is passed on as null, so the page count helpers fall back to 0.
        Long devicePagesPrinted = newMarkerSupplies.getTotalPages() == null
                ? null : newMarkerSupplies.getTotalPages().longValue();
        Long oldMarkerSuppliesDetailsId = oldMarkerSuppliesDetails.getId();
        Long oldPageCountOnInstall = oldMarkerSuppliesDetails.getPageCountOnFirstUpdate();
        Long oldPageCountFromInstallToLow = oldMarkerSuppliesDetails.getPageCountFromFirstUpdateToLow();
        Long oldPageCountFromLowToEmpty = oldMarkerSuppliesDetails.getPageCountFromLowToEmpty();
        Long pageCountFromInstallToReplace = calcPageCountFromInstallToReplace(devicePagesPrinted,oldPageCountOnInstall);
        Long pageCountFromEmptyToReplace = calcPageCountFromEmptyToReplace(devicePagesPrinted, 
                oldPageCountOnInstall, oldPageCountFromInstallToLow, oldPageCountFromLowToEmpty);
        // Log the page counts when either computed value is 0.
        if((pageCountFromInstallToReplace == 0)
            || (pageCountFromEmptyToReplace == 0)) {
            this.logger.log(LogService.LOG_DEBUG,
                    MessageFormat.format("[SupplyManagement Log]Unpredictable property value: deviceId:{0}, " +
                            "devicePagesPrinted:{1}, oldPageCountOnInstall:{2}, oldPageCountFromInstallToLow:{3}, oldPageCountFromLowToEmpty:{4}",
                            deviceId, devicePagesPrinted, oldPageCountOnInstall, oldPageCountFromInstallToLow, oldPageCountFromLowToEmpty));
        } 
        
        // The fact describes the supply being removed, not the new one.
        factAggregator.processFact(new MarkerSuppliesLifecycleHistoryFact(deviceId, oldSuppliesType,
                oldColorantValue, pageCountFromInstallToReplace, updateTime));

        detailsManager.endTrace(oldMarkerSuppliesDetailsId, pageCountFromEmptyToReplace, updateTime);
        detailsManager.startTrace(newMarkerSupplies, updateTime);
    }
    
    /**
     * Produces the expected replacement date for a trace and reports it as a forecast fact. The
     * trace is re-read by id, and because the caller evaluates this as an argument to updateTrace,
     * the re-read runs before the new reading is applied: the estimate sees the trace's previous
     * level and update time. The estimator gets at most one measure, and a negative level adds
     * none. A null estimate or an unknown trace id returns null, and only the null estimate is
     * logged.
     */
    private Calendar estimateReplacement(Long deviceId, Long lifecycleId, String modelName, Calendar currentTime) {
        Calendar retVal = null;
        MarkerSuppliesLifecycleDetails lifecycleDetails = detailsManager.find(lifecycleId);

        if (null != lifecycleDetails) {
            IEstimator estimator = estimatorFactory.newEstimator();
            Integer currentLevel = lifecycleDetails.getCurrentLevel();

            if(currentLevel >= 0) {
                estimator.addMeasure(lifecycleDetails.getLastUpdateTime(), currentLevel.longValue());
            }

            Long millis = estimator.getEstimationResult();
            if (null == millis) {
                this.logger.log(LogService.LOG_WARNING,
                   MessageFormat.format("[SupplyManagement Log]No estimation result, deviceId:{0}", String.valueOf(deviceId)));
                return retVal;
            }
            Calendar expectedReplacementDate = Calendar.getInstance();
            // The estimate is taken as epoch milliseconds and placed in a Calendar in the default
            // time zone.
            expectedReplacementDate.setTimeInMillis(millis);

            factAggregator.processFact(new MarkerSuppliesForecastDetailsHistoryFact(
                    deviceId, modelName, lifecycleDetails.getSuppliesType(),
                    lifecycleDetails.getColorantValue(), expectedReplacementDate));
            retVal = expectedReplacementDate;
        }
        return retVal;
    }
}
