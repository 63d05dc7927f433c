package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.IMarkerSuppliesChangeThresholdManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesChangeThresholdRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

/**
 * The supplies change thresholds of each managed domain (written: nothing in the tree implemented
 * IMarkerSuppliesChangeThresholdManager; its callers are 021's MarkerSuppliesChangeThresholdMgtService
 * and DevicePropertyUpdateTransactionHookImpl). A domain without settings has the defaults: a supply
 * below 10% that comes back above 90% was replaced.
 */
public class MarkerSuppliesChangeThresholdManager implements IMarkerSuppliesChangeThresholdManager {

    public static final int DEFAULT_MIN_THRESHOLD = 10;
    public static final int DEFAULT_MAX_THRESHOLD = 90;

    private final IMarkerSuppliesChangeThresholdRepository repository;

    public MarkerSuppliesChangeThresholdManager(IMarkerSuppliesChangeThresholdRepository repository) {
        this.repository = repository;
    }

    @Override
    public void save(MarkerSuppliesChangeThreshold settings) {
        repository.save(settings);
    }

    @Override
    public MarkerSuppliesChangeThreshold getSettings(Long domainId) {
        MarkerSuppliesChangeThreshold settings = repository.getSettings(domainId);
        if (settings == null) {
            saveAsDefault(domainId);
            settings = repository.getSettings(domainId);
        }
        return settings;
    }

    @Override
    public void saveAsDefault(Long domainId) {
        MarkerSuppliesChangeThreshold settings = new MarkerSuppliesChangeThreshold();
        settings.setDomainId(domainId);
        settings.setMinThreshold(DEFAULT_MIN_THRESHOLD);
        settings.setMaxThreshold(DEFAULT_MAX_THRESHOLD);
        repository.save(settings);
    }
}
