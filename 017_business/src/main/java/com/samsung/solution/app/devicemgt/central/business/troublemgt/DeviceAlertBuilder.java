/*
 * Reconciles the alert records stored for a device with the alerts the device currently reports,
 * and returns the DeviceAlert records to keep. buildNewRawTroublesList uses one of two sources:
 * with no trouble-level services it reads the device's alert table; otherwise it uses a map of
 * category alerts to custom severity levels merged from every service. On both paths, stored
 * records that match no current alert are deleted from the repository and dropped from the
 * caller's list first. Each current alert then either reuses its matching stored record or gets a
 * new one. Records match on group, code and description, and sometimes also on category and
 * location.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IAlertRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.AlertSource;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceAlert;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICategoryAlert;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceTroubleLevelService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSystemTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IAlert;
import net.obsalio.devicemanagement.types.IDevice;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.log4j.Logger;

public class DeviceAlertBuilder {

    private static final Logger logger = Logger.getLogger(DeviceAlertBuilder.class);

    private IAlertRepository alertRepository;

    /**
     * A null or empty list selects the alert-table path in buildNewRawTroublesList and makes
     * retrieveCustomStatuses return an empty map.
     */
    private List<IDeviceTroubleLevelService> deviceTroubleServices = null;

    DeviceAlertBuilder(IAlertRepository alertRepository,
            List<IDeviceTroubleLevelService> deviceTroubleServices) {
        this.deviceTroubleServices = deviceTroubleServices;
        this.alertRepository = alertRepository;
    }

    /**
     * Builds the base record from the category alert, then adds the service-only fields: custom
     * severity, source and category.
     */
    private DeviceAlert createDeviceAlert(IDevice device, IAlert.SeverityLevelEnum customStatus, ICategoryAlert alert,
            AlertSource alertSource) {
        DeviceAlert drTrouble = createDeviceAlert(device, alert);
        drTrouble.setAlertCustomSeverityLevel(customStatus);
        drTrouble.setAlertSource(alertSource);
        drTrouble.setAlertCategory(alert.getPrtAlertCategory());
        return drTrouble;
    }

    /**
     * Copies the alert's fields onto a new record keyed by the device's resource id and stamps it
     * with the current XoaSystemTime, so reused records keep their original time.
     */
    private DeviceAlert createDeviceAlert(IDevice device, IAlert alert) {
        DeviceAlert drTrouble = new DeviceAlert();
        drTrouble.setDeviceId(device.getResourceId());
        drTrouble.setAlertCode(alert.getPrtAlertCode());
        drTrouble.setAlertDescription(alert.getPrtAlertDescription());
        drTrouble.setAlertGroup(alert.getPrtAlertGroup());
        drTrouble.setAlertGroupIndex(alert.getPrtAlertGroupIndex());
        drTrouble.setAlertIndex(alert.getPrtAlertIndex());
        drTrouble.setAlertLocation(alert.getPrtAlertLocation());
        drTrouble.setAlertSeverityLevel(alert.getPrtAlertSeverityLevel());
        drTrouble.setAlertTrainingLevel(alert.getPrtAlertTrainingLevel());
        drTrouble.setAlertTime(XoaSystemTime.getCalendar());
        return drTrouble;
    }

    /**
     * Returns the first stored record that matches, or null if none matches, so list order decides
     * which of several equal records is reused.
     */
    private <T> DeviceAlert checkForExistingAlert(List<DeviceAlert> dbRawTroubles, T alert) {
        for (DeviceAlert dbRawTrouble : dbRawTroubles) {
            if (DeviceAlertBuilder.this.dbToSystemAlertCompare(dbRawTrouble, alert)) {
                return dbRawTrouble;
            }
        }
        return null;
    }

    /**
     * Generic so that callers can pass either IAlert or ICategoryAlert values; any argument that
     * is not an IAlert never matches.
     */
    private <T> boolean dbToSystemAlertCompare(DeviceAlert dbAlert, T alert) {
        if (dbAlert == null || alert == null || !(alert instanceof IAlert)) {
            return false;
        }

        IAlert baseAlert = (IAlert) alert;
        // ObjectUtils.equals treats two nulls as equal, so alerts with a null group, code or
        // description can still match.
        boolean result = ObjectUtils.equals(baseAlert.getPrtAlertGroup(), dbAlert.getAlertGroup())
                && ObjectUtils.equals(baseAlert.getPrtAlertCode(), dbAlert.getAlertCode())
                && ObjectUtils.equals(baseAlert.getPrtAlertDescription(), dbAlert.getAlertDescription());

        if (result) {
            // For category alerts the category must also match, but location counts only for
            // device-sourced alerts. A solution-sourced alert with equal group, code, description
            // and category matches a stored record at any location.
            if (alert instanceof ICategoryAlert) {
                ICategoryAlert categoryAlert = (ICategoryAlert) alert;
                result = result && ObjectUtils.equals(categoryAlert.getPrtAlertCategory(), dbAlert.getAlertCategory());

                if (result && categoryAlert.isPrtDeviceSource()) {
                    result = result
                            && ObjectUtils.equals(baseAlert.getPrtAlertLocation(), dbAlert.getAlertLocation());
                }
            } else {
                result = result && ObjectUtils.equals(baseAlert.getPrtAlertLocation(), dbAlert.getAlertLocation());
            }
        }
        return result;

    }

    /**
     * Mutates dbRawTroubles: obsolete entries are removed from it and deleted from the repository.
     * The result mixes reused stored objects, which are updated in place, with new records that
     * are not stored here.
     */
    List<DeviceAlert> buildNewRawTroublesList(IDevice device, List<DeviceAlert> dbRawTroubles) {
        Map<ICategoryAlert, IAlert.SeverityLevelEnum> customStatuses = retrieveCustomStatuses(device);
        List<DeviceAlert> newRawTroubles = new ArrayList<DeviceAlert>();
        // If services exist but the device is not a StorableDevice, customStatuses is empty, so
        // the service path deletes every stored record and returns an empty list.
        if (deviceTroubleServices == null || deviceTroubleServices.isEmpty()) {
            List<IAlert> alertTable = device.getPropertyValue(IDeviceProperties.AlertTable);
            // A missing alert table counts as no alerts, so every stored record is deleted.
            if (alertTable == null) {
                alertTable = Collections.emptyList();
            }
            // Deleting first means reuse below only considers records that still match a current
            // alert.
            deleteObsoleteTroubles(dbRawTroubles, alertTable);
            for (IAlert alert : alertTable) {
                DeviceAlert existingAlert = checkForExistingAlert(dbRawTroubles, alert);
                if (existingAlert != null) {
                    newRawTroubles.add(existingAlert);
                } else {
                    existingAlert = createDeviceAlert(device, alert);
                    newRawTroubles.add(existingAlert);
                }
                // Clears the service-only fields, so a record reused from an earlier service-path
                // run looks like a plain alert-table record.
                existingAlert.setAlertCustomSeverityLevel(null);
                existingAlert.setAlertCategory(null);
                existingAlert.setAlertSource(null);
            }
        } else {
            // Uses the merged map's keys as the current alerts, so alerts whose severity was
            // rejected during the merge count as obsolete.
            deleteObsoleteTroubles(dbRawTroubles, customStatuses.keySet());
            for (Map.Entry<ICategoryAlert, IAlert.SeverityLevelEnum> entry : customStatuses.entrySet()) {
                ICategoryAlert alert = entry.getKey();
                IAlert.SeverityLevelEnum customSeverityLevel = entry.getValue();
                DeviceAlert existingAlert = checkForExistingAlert(dbRawTroubles, alert);
                if (existingAlert != null) {
                    existingAlert.setAlertCustomSeverityLevel(customSeverityLevel);
                    // Reused records get their custom severity and source overwritten with this
                    // run's values; the source follows isPrtDeviceSource.
                    if (!alert.isPrtDeviceSource()) {
                        existingAlert.setAlertSource(AlertSource.SOLUTION);
                    } else {
                        existingAlert.setAlertSource(AlertSource.DEVICE);
                    }
                    newRawTroubles.add(existingAlert);
                } else {

                    DeviceAlert drTrouble = null;
                    if (!alert.isPrtDeviceSource()) {
                        drTrouble = createDeviceAlert(device, customSeverityLevel, alert, AlertSource.SOLUTION);

                    } else {
                        drTrouble = createDeviceAlert(device, customSeverityLevel, alert, AlertSource.DEVICE);
                    }
                    newRawTroubles.add(drTrouble);
                }
            }
        }
        return newRawTroubles;
    }

    /**
     * Removes through the iterator so that the list can shrink during the walk without a
     * ConcurrentModificationException. Each stored record is compared with every alert, and an
     * empty alert collection deletes every stored record.
     */
    private <T> void deleteObsoleteTroubles(List<DeviceAlert> dbRawTroubles, Collection<T> alertTable) {
        Iterator<DeviceAlert> dbRawTroublesIterator = dbRawTroubles.iterator();
        while (dbRawTroublesIterator.hasNext()) {
            DeviceAlert dbRawTrouble = dbRawTroublesIterator.next();
            boolean rawTroubleExist = false;
            for (T alert : alertTable) {
                if (dbToSystemAlertCompare(dbRawTrouble, alert)) {
                    rawTroubleExist = true;
                    break;
                }
            }
            if (!rawTroubleExist) {
                // The repository delete happens before the list removal, so if it throws, the
                // record stays in the list.
                alertRepository.delete(dbRawTrouble);
                dbRawTroublesIterator.remove();
            }
        }
    }

    /**
     * Asks each service for its custom statuses and merges them into one map, keeping the highest
     * severity per alert. Returns an empty map when the device is not a StorableDevice or there
     * are no services.
     */
    Map<ICategoryAlert, IAlert.SeverityLevelEnum> retrieveCustomStatuses(IDevice device) {
        if (!(device instanceof StorableDevice)) {
            return Collections.emptyMap();
        }
        if (CollectionUtils.isEmpty(deviceTroubleServices)) {
            return Collections.emptyMap();
        }
        Map<ICategoryAlert, IAlert.SeverityLevelEnum> result = new HashMap<ICategoryAlert, IAlert.SeverityLevelEnum>();
        for (IDeviceTroubleLevelService service : deviceTroubleServices) {
            Map<ICategoryAlert, IAlert.SeverityLevelEnum> serviceResult = service.retrieveCustomStatusList(device);
            // A service with no answer for this device is skipped without affecting the others.
            if (serviceResult == null) {
                continue;
            }
            for (Map.Entry<ICategoryAlert, IAlert.SeverityLevelEnum> entry : serviceResult.entrySet()) {
                putServiceResultIfRequired(result, entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    private void putServiceResultIfRequired(Map<ICategoryAlert, IAlert.SeverityLevelEnum> result,
            ICategoryAlert alert, IAlert.SeverityLevelEnum severityLevel) {
        // Null and WarningBinaryChangeEvent levels are logged and dropped. The alert is then
        // absent from the result unless another service supplies a usable level.
        if (severityLevel == null) {
            logger.error("Null severity level came for alert:" + alert);
            return;
        }
        if (IAlert.SeverityLevelEnum.WarningBinaryChangeEvent.equals(severityLevel)) {
            logger.error("WarningBinaryChangeEvent severity level came for alert:" + alert);
            return;
        }
        IAlert.SeverityLevelEnum storedSeverityLevel = result.get(alert);
        // Example: service A gives Other and service B gives Warning; Warning is higher, so it
        // replaces Other. A later Warning from service C does not count as higher, so Warning
        // stays. A Critical always wins.
        if (storedSeverityLevel == null || severityLevelHiger(severityLevel, storedSeverityLevel)) {
            result.put(alert, severityLevel);
        }
    }

    /**
     * Ranks the levels as Critical, then Warning, then Other. An incoming Other, or any other enum
     * value, never counts as higher.
     */
    private boolean severityLevelHiger(IAlert.SeverityLevelEnum severityLevel, IAlert.SeverityLevelEnum storedSeverityLevel) {
        switch (severityLevel) {
            case Critical:
                return true;
            case Warning:
                return IAlert.SeverityLevelEnum.Other.equals(storedSeverityLevel);
            case Other:
            default:
                return false;
        }
    }

}
