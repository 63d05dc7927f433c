package com.samsung.solution.app.devicemgt.central.web.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.IMarkerSuppliesChangeThresholdManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

/**
 * Forwards saving and loading of a domain's marker supplies change threshold settings to the
 * injected manager, with no logic of its own.
 */
public class MarkerSuppliesChangeThresholdMgtService {

    /**
     * Despite the field name, this holds the marker supplies change threshold manager passed to
     * the constructor.
     */
    private IMarkerSuppliesChangeThresholdManager settingsManager;

    public MarkerSuppliesChangeThresholdMgtService(IMarkerSuppliesChangeThresholdManager markerSuppliesChgThresholdManager) {
        this.settingsManager = markerSuppliesChgThresholdManager;
    }

    public void save(MarkerSuppliesChangeThreshold settings) {
        settingsManager.save(settings);
    }

    public MarkerSuppliesChangeThreshold getSettings(Long managedDomainId) {
        return settingsManager.getSettings(managedDomainId);
    }
}
