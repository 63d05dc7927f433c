package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solutions.xoah.spireq.central.localapi.configuration.IConfigurationDao;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.ISystemConfigurationDao;

import java.util.Map;

import net.obsalio.configuration.ConfigurationEvent;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.osgi.context.BundleContextAware;

/**
 * ConfigurationDataHandler
 *
 * ConfigurationDataHandler that handles operations to database and all kinds of data access/manipulation
 */
public class ConfigDataHandler implements BundleContextAware {

    /**
     * A single instance is shared, and the DAO and event admin fields are static, so every setter
     * changes them for all users.
     */
    private static ConfigDataHandler instance = null;

    private static EventAdmin eventAdmin = null;
    private static IConfigurationDao configurationDao;
    private static ISystemConfigurationDao systemConfigurationDao;
    private BundleContext bundleContext;

    private LogService logService;

    /**
     * Constructor
     *
     * @param eventAdmin_p
     *            EventAdmin instance
     */
    private ConfigDataHandler(final EventAdmin eventAdmin_p) {
        // The static field is set only on the first getInstance call; later calls ignore their
        // argument.
        eventAdmin = eventAdmin_p;
    }

    /**
     * @return the eventAdmin
     */
    public static EventAdmin getEventAdmin() {
        return eventAdmin;
    }

    /**
     * @param eventAdmin
     *            the eventAdmin to set
     */
    public static void setEventAdmin(final EventAdmin eventAdmin) {
        ConfigDataHandler.eventAdmin = eventAdmin;
    }

    /**
     * @return the configurationDao
     */
    public IConfigurationDao getConfigurationDao() {
        return configurationDao;
    }

    /**
     * @param configurationDao
     *            the configurationDao to set
     */
    public void setConfigurationDao(final IConfigurationDao configurationDao) {
        ConfigDataHandler.configurationDao = configurationDao;
    }

    /**
     * @return the systemConfigurationDao
     */
    public ISystemConfigurationDao getSystemConfigurationDao() {
        return ConfigDataHandler.systemConfigurationDao;
    }

    /**
     * @param systemConfigurationDao
     *            the systemConfigurationDao to set
     */
    public void setSystemConfigurationDao(final ISystemConfigurationDao systemConfigurationDao) {
        ConfigDataHandler.systemConfigurationDao = systemConfigurationDao;
    }

    /**
     * @return bundleContext bundle context
     */
    public BundleContext getBundleContext() {
        return this.bundleContext;
    }

    /**
     * @param bundleContext
     *            set bundle context
     */
    @Override
    public void setBundleContext(final BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    /**
     * @return LogService
     */
    public LogService getLogService() {
        return this.logService;
    }

    /**
     * @param logService
     *            set LogService
     */
    public void setLogService(final LogService logService) {
        this.logService = logService;
    }

    /**
     *
     * @param eventAdmin
     *            event admin in osgi
     * @return ConfigurationDataHandler
     */
    public static synchronized ConfigDataHandler getInstance(final EventAdmin eventAdmin) {
        // Synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new ConfigDataHandler(eventAdmin);
        }
        return instance;
    }

    /**
     *
     * @param type
     *            ConfigurationEventType
     * @param bundleId
     *            the name of bundle who set the configuration
     * @param configurationSet
     *            configuration set
     */
    public void sendEvent(final ConfigurationEvent.ConfigurationEventType type, final String bundleId, final Map<String, String> configurationSet) {

        if (eventAdmin != null) {
            final ConfigurationEvent event = new ConfigurationEvent(type, bundleId, configurationSet);

            // postEvent delivers asynchronously, so listeners may run after the write call has
            // returned.
            eventAdmin.postEvent(event.toEvent());

        } else {
            // Callers of sendEvent get this exception after their storage write has already been
            // done.
            this.logService.log(LogService.LOG_ERROR, "No event admin! Failed to send Event!");
            throw new RuntimeException("No event admin! Failed to send Event!");
        }

    }

    /**
     * initialize
     */
    public void initialized() {

        this.logService.log(LogService.LOG_DEBUG, "ConfigDataHandler(initialized)");
    }

}
