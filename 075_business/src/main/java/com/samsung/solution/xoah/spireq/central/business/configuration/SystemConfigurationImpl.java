package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.InternalSystemConfiguration;

import java.util.Hashtable;
import java.util.Map;

import net.obsalio.configuration.ConfigurationEvent;
import net.obsalio.configuration.SystemConfiguration;

import org.osgi.service.log.LogService;

/**
 * SystemConfigurationImpl
 */
public class SystemConfigurationImpl implements SystemConfiguration, InternalSystemConfiguration {

    private ConfigDataHandler dataHandler;
    private String serviceCaller;

    private final String defaultTable = "XOAH_SPI_REQ_SystemConfig";
    private LogService logService;

    /**
     * The initialized system configuration
     *
     * @param _serviceCallerId
     *            the name of the calling bundle
     * @param dataHandler
     *            the instance of ConfigurationDataHandler
     */
    public SystemConfigurationImpl(final String _serviceCallerId, final ConfigDataHandler dataHandler) {

        this.serviceCaller = _serviceCallerId;
        this.dataHandler = dataHandler;

    }

    /**
     *
     * @param key
     *            the key of configuration
     * @return configuration value
     */
    @Override
    public String get(final String key) {

        String result = null;

        try {
            ParamChecker.checkStringParameter(new String[] { key });
        } catch (final Exception e) {
            e.printStackTrace();
            if (this.logService != null) {
                this.logService.log(LogService.LOG_ERROR, "invalid key: " + e);
            }
            throw new RuntimeException(e);
        }

        // There is no cache here, so every read goes to storage.
        result = this.dataHandler.getSystemConfigurationDao().get(key);

        return result;
    }

    /**
     * Not supported.
     *
     * @return always null
     */
    @Override
    public Map<String, String> getAll() {

        return null;
    }

    /**
     * Save Key-Value to the permanent storage
     *
     * @param key
     *            the key of configuration
     * @param value
     *            the value of configuration
     * @return return boolean , true - success to set that value, otherwise - false.
     */
    @Override
    public boolean put(final String key, final String value) {

        boolean result = false;

        try {
            ParamChecker.checkStringParameter(new String[] { key, value });
        } catch (final Exception e) {
            e.printStackTrace();
            if (this.logService != null) {
                this.logService.log(LogService.LOG_ERROR, "invalid key or value : " + e);
            }
            throw new RuntimeException(e);
        }

        // get existed value to check system code exist
        final String existValue = this.dataHandler.getSystemConfigurationDao().get(key);

        // Both branches make the same call; the existing value matters only for the event below.
        if (existValue == null) {
            result = this.dataHandler.getSystemConfigurationDao().put(this.serviceCaller, key, value);
        } else {
            result = this.dataHandler.getSystemConfigurationDao().put(this.serviceCaller, key, value);
        }

        // Send event when an existing value has changed
        if (result && existValue != null && !existValue.equals(value)) {
            final Map<String, String> changedData = new Hashtable<String, String>();
            changedData.put(key, value);
            // The event source is the table name, not a bundle id, so listeners tell system
            // changes apart by it.
            this.dataHandler.sendEvent(ConfigurationEvent.ConfigurationEventType.DATA_CHANGED, this.defaultTable, changedData);
        }
        return result;
    }

    /**
     * get Logservice instance.
     *
     * @return LogService
     */
    public LogService getLogService() {
        return this.logService;
    }

    /**
     * set LogService instance.
     *
     * @param logService
     */
    public void setLogService(final LogService logService) {
        this.logService = logService;
    }
}
