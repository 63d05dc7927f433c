package com.samsung.solution.bcps.usagetracker.core.api.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.aa.AaManager;
import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.audit.SystemAudit;
import net.obsalio.ca.settings.GeneralSettings;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.configuration.Configuration;
import net.obsalio.internal.audit.InternalSystemAudit;
import net.obsalio.internal.configuration.InternalSystemConfiguration;
import net.obsalio.persistence.FileStorage;

import org.osgi.framework.BundleContext;

/**
 * ServiceManager
 * Manager class to get objects from services
 */
public class ServiceManager extends BaseService {

    /**
     * The instance is created lazily by getInstance and dropped by setInstanceNull. A new instance
     * starts with empty tracker and object maps.
     */
    private static ServiceManager instance = null;

    /**
     * get Instance
     * @return ServiceManager instance
     */
    public static synchronized ServiceManager getInstance() {
        if (instance == null)
            instance = new ServiceManager();
        return instance;
    }

    /**
     * set instance to null
     */
    public static synchronized void setInstanceNull() {
        // This does not close the trackers, so call stop first. A later getInstance returns a
        // manager that has no trackers until start is called.
        instance = null;
    }

    // objectMap storing objects got from service
    private Map<String, Object> objectMap = null;

    /**
     * Constructor
     */
    private ServiceManager() {
        objectMap = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * start and open all ServiceTracker
     */
    public void start(BundleContext bundleContext) {
        // Each tracker is keyed by the class name that the matching getter passes to
        // getObjectFromService. A service not opened here makes its getter return null.
        openServiceTracker(bundleContext, Configuration.class.getName());
        openServiceTracker(bundleContext, InternalSystemConfiguration.class.getName());
        openServiceTracker(bundleContext, FileStorage.class.getName());
        openServiceTracker(bundleContext, SystemAudit.class.getName());
        openServiceTracker(bundleContext, AaManager.class.getName());
        openServiceTracker(bundleContext, XOAAppContainer.class.getName());
        openServiceTracker(bundleContext, XOALicenseContainer.class.getName());
        openServiceTracker(bundleContext, GeneralSettings.class.getName());
        openServiceTracker(bundleContext, InternalSystemAudit.class.getName());
        openServiceTracker(bundleContext, NetworkSettingsService.class.getName());
    }

    /**
     * stop and close all ServiceTracker
     */
    public void stop() {
        // Only the trackers are closed. Objects already cached in objectMap stay there and are
        // still returned by the getters on this instance.
        closeServiceTrackers();
    }

    /**
     * Get Object from objectName service and store or get it in objectMap
     * @return Object from ServiceTracker/objectMap
     */
    @Override
    protected Object getObjectFromService(String objectName) {
        Object obj = null;
        // containsKey is also true for a cached null. A service that was missing at its first
        // request stays null for this instance and is never waited for again.
        if (objectMap.containsKey(objectName)) {
            obj = objectMap.get(objectName);
        } else {
            // The first request for each name can block for up to 20 seconds. Later requests
            // return the cached object at once.
            obj = super.getObjectFromService(objectName);
            objectMap.put(objectName, obj);
        }
        return obj;
    }

    /**
     * Get SystemAudit service
     * @return SystemAudit from SystemAudit service
     */
    public SystemAudit getSystemAudit() {
        // Like every getter below, this may return null if the service was unavailable at its
        // first request.
        return (SystemAudit) getObjectFromService(SystemAudit.class.getName());
    }

    /**
     * Get Configuration service
     * @return Configuration from Configuration service
     */
    public Configuration getConfiguration() {
        return (Configuration) getObjectFromService(Configuration.class.getName());
    }

    /**
     * Get InternalSystemConfiguration service
     * @return InternalSystemConfiguration from InternalSystemConfiguration service
     */
    public InternalSystemConfiguration getInternalSystemConfiguration() {
        return (InternalSystemConfiguration) getObjectFromService(InternalSystemConfiguration.class.getName());
    }

    /**
     * Get FileStorage service
     * @return FileStorage from FileStorage service
     */
    public FileStorage getFileStorage() {
        return (FileStorage) getObjectFromService(FileStorage.class.getName());
    }

    /**
     * Get AaManager service
     * @return AaManager from AaManager service
     */
    public AaManager getAaManager() {
        return (AaManager) getObjectFromService(AaManager.class.getName());
    }

    /**
     * Get XoaAppContainer service
     * @return XOAAppContainer from XOAAppContainer service
     */
    public XOAAppContainer getXOAAppContainer() {
        return (XOAAppContainer) getObjectFromService(XOAAppContainer.class.getName());
    }

    /**
     * Get XOALicenseContainer service
     * @return XOALicenseContainer from XOALicenseContainer service
     */
    public XOALicenseContainer getXOALicenseContainer() {
        return (XOALicenseContainer) getObjectFromService(XOALicenseContainer.class.getName());
    }

    /**
     * Get GeneralSettings service
     * @return GeneralSettings from GeneralSettings service
     */
    public GeneralSettings getGeneralSettings() {
        return (GeneralSettings) getObjectFromService(GeneralSettings.class.getName());
    }

    /**
     * Get InternalSystemAudit service
     * @return InternalSystemAudit from InternalSystemAudit service
     */
    public InternalSystemAudit getInternalSystemAudit() {
        return (InternalSystemAudit) getObjectFromService(InternalSystemAudit.class.getName());
    }

    /**
     * Get NetworkSettingsService service
     * @return NetworkSettingsService from NetworkSettingsService service
     */
    public NetworkSettingsService getNetworkSettings() {
        return (NetworkSettingsService) getObjectFromService(NetworkSettingsService.class.getName());
    }
}
