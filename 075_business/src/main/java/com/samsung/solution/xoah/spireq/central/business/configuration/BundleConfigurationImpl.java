package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;

import java.util.Hashtable;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.ConfigurationEvent;

import org.osgi.service.log.LogService;

/**
 * BundleConfigurationImpl.
 */
public class BundleConfigurationImpl implements BundleConfiguration {

    private String serviceCaller;
    private String bundleId;
    private ConfigDataHandler dataHandler;
    private LogService logService;

    private final Cache configurationCache;

    @SuppressWarnings("unused")
    private final String defaultTable = "XOAH_SPI_REQ_BundleConfig";

    /**
     * @param bundleId
     *            the name of bundle
     * @param _callerId
     *            the name of caller's bundle name.
     * @param dataHandler
     *            the handler of configuration data system
     * @param configurationCache
     *            cache
     */
    public BundleConfigurationImpl(String bundleId, final String _callerId, final ConfigDataHandler dataHandler, final Cache configurationCache) {
        this.bundleId = bundleId;
        this.serviceCaller = _callerId;
        this.dataHandler = dataHandler;
        this.configurationCache = configurationCache;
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
     * set Logservice instance.
     *
     * @param logService
     *            LogService
     */
    public void setLogService(final LogService logService) {
        this.logService = logService;
    }

    /**
     * Looks the value up in the cache first, then in the permanent storage.
     *
     * @param key
     *            the key of configuration
     * @return the value of specified key
     */
    private String getValueInternal(final String key) {

        String result = null;
        // Cache keys are the bundle id joined directly to the key, so every bundle shares one
        // cache without a separator; "ab"+"c" and "a"+"bc" map to the same entry.
        Element element = this.configurationCache.get(this.bundleId + key);
        if (element != null) {
            result = (String) element.getObjectValue();
        } else {
            result = this.dataHandler.getConfigurationDao().get(this.bundleId, key);
            if (result != null) {
                // Only non-null values are cached, so a missing key is looked up in storage again
                // on every call.
                this.configurationCache.put(new Element(this.bundleId + key, result));
            }
        }
        return result;
    }

    /**
     * Updates the cached value of the key, or removes it when the new value is null.
     *
     * @param key
     * @param newValue
     */
    private void resetValueCache(final String key, final String newValue) {
        // update relevant value cache.
        if (newValue == null) {
            // Null means drop the entry, so the next read reloads it from storage instead of
            // serving a stale value.
            this.configurationCache.remove(this.bundleId + key);
        } else {
            this.configurationCache.put(new Element(this.bundleId + key, newValue));
        }
    }

    /**
     *
     * delete data from the permanent storage
     *
     * @param key
     *            the key of configuration to delete
     * @return return total count of data that are deleted
     */
    @Override
    public int delete(final String key) {

        int result = 0;

        try {
            ParamChecker.checkStringParameter(new String[] { key });
        } catch (final Exception e) {
            e.printStackTrace();
            if (this.logService != null) {
                this.logService.log(LogService.LOG_ERROR, "invalid key: " + e);
            }
            throw new RuntimeException(e);
        }

        // refetch existing value.
        String deletedValue = this.dataHandler.getConfigurationDao().get(this.bundleId, key);

        result = this.dataHandler.getConfigurationDao().delete(this.serviceCaller, this.bundleId, key);

        // update relevant value cache.
        resetValueCache(key, null);

        // deleted
        if (result > 0) {
            final Map<String, String> deletedConfigSet = new Hashtable<String, String>();
            deletedConfigSet.put(key, deletedValue);

            // send event for deleted data
            this.dataHandler.sendEvent(ConfigurationEvent.ConfigurationEventType.DATA_DELETED, this.bundleId, deletedConfigSet);
        }

        return result;
    }

    /**
     *
     * delete all data of the bundle from the permanent storage
     *
     * @return return total count of data that are deleted
     */
    @Override
    public int deleteAll() {

        int result = 0;

        // The full set is read first so its keys can be evicted from the cache and reported in the
        // event after the rows are removed.
        final Map<String, String> deletedConfigSet = this.dataHandler.getConfigurationDao().getAll(this.bundleId);

        result = this.dataHandler.getConfigurationDao().deleteAll(this.serviceCaller, this.bundleId);

        // update relevant value cache.
        if (deletedConfigSet != null) {
            for (final String key : deletedConfigSet.keySet()) {
                resetValueCache(key, null);
            }
        }

        if (result > 0) {
            // With a null set there is nothing to report, so no event is sent even if rows were
            // deleted.
            if (deletedConfigSet != null) {
                this.dataHandler.sendEvent(ConfigurationEvent.ConfigurationEventType.DATA_DELETED, this.bundleId, deletedConfigSet);
            }
        }

        return result;
    }

    /**
     * get key value from it's cache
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

        // Reads through the cache; writes done here keep it in step.
        result = getValueInternal(key);

        return result;
    }

    /**
     * get all key value from the permanent storage
     *
     * @return Map, the Map that contain information
     */
    @Override
    public Map<String, String> getAll() {

        Map<String, String> result = null;
        // This bypasses the cache and always reads storage, and it does not refresh cached
        // entries.
        result = this.dataHandler.getConfigurationDao().getAll(this.bundleId);
        return result;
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

        // Defaults to overwriting an existing value.
        result = put(key, value, true);

        return result;
    }

    /**
     * Save Key-Value to the permanent storage
     *
     * @param key
     *            the key of configuration
     * @param value
     *            the value of configuration
     * @param overwriteFlag
     *            flag , value true : override existing value, false : doesn't override existing one.
     * @return return boolean , true - success to set that value, otherwise - false.
     */
    @Override
    public boolean put(final String key, final String value, final boolean overwriteFlag) {
        boolean result = false;

        try {
            ParamChecker.checkStringParameter(new String[] { key, value });
            ParamChecker.checkNullParameter(new Object[] { overwriteFlag });
        } catch (final Exception e) {
            e.printStackTrace();
            if (this.logService != null) {
                this.logService.log(LogService.LOG_ERROR, "invalid parameter: " + e);
            }
            throw new RuntimeException(e);
        }

        // refetch existing value.
        String existValue = this.dataHandler.getConfigurationDao().get(this.bundleId, key);

        // Keeping an existing value counts as success, so callers get true even though nothing was
        // written.
        if (existValue != null && !overwriteFlag) {
            // Do not overwrite existed value.
            // SKIP
            result = true;
        } else {
            // All cases except for 'No change' or 'Changed'.
            // INSERT
            // INSERT+OVERWRITE
            // INSERT+OVERWRITE+NOP

            result = this.dataHandler.getConfigurationDao().update(this.serviceCaller, this.bundleId, key, value, overwriteFlag);

            if (result) {
                // The cache and event change only for a real change of an existing key; a new key
                // is neither cached nor announced, and an equal value sends no event.
                if (existValue != null && !existValue.equals(value)) {
                    // Updated .
                    resetValueCache(key, value);

                    // send event for DATA_CHANGED.
                    final Map<String, String> changedData = new Hashtable<String, String>();
                    changedData.put(key, value);
                    this.dataHandler.sendEvent(ConfigurationEvent.ConfigurationEventType.DATA_CHANGED, this.bundleId, changedData);
                }
            }

        }
        return result;
    }

    /**
     *
     * Save all the new data to the permanent storage
     *
     * @param configurationSet
     *            all the new data
     * @return true - success to set that all values, otherwise - false.
     */
    @Override
    public boolean putAll(final Map<String, String> configurationSet) {
        return putAll(configurationSet, true);
    }

    /**
     *
     * Save all the new data to the permanent storage
     *
     * @param configSetToPut
     *            all the new data
     * @param overWriteFlag
     *            the flag asking the decision whether to overwrite when the same key exist
     * @return true - success to set that all values, otherwise - false.
     */
    @Override
    public boolean putAll(final Map<String, String> configSetToPut, final boolean overWriteFlag) {

        if (configSetToPut == null) {
            throw new IllegalArgumentException("BundleConfigurationImpl(putAll):  Illegal Argument Specified.");
        }

        boolean result = false;

        @SuppressWarnings("unused")
        final Map<String, String> existConfigSet = new Hashtable<String, String>();

        try {
            ParamChecker.checkStringMapParameter(configSetToPut);
            ParamChecker.checkNullParameter(new Object[] { overWriteFlag });
        } catch (final Exception e) {
            e.printStackTrace();
            if (this.logService != null) {
                this.logService.log(LogService.LOG_ERROR, "invalid parameter: " + e);
            }
            throw new RuntimeException(e);
        }

        // On false the cache is left as it was and no event is sent.
        result = this.dataHandler.getConfigurationDao().putAll(this.serviceCaller, this.bundleId, configSetToPut, overWriteFlag);

        if (result) {
            // drop cached values so they are reloaded from the storage.
            for (final String key : configSetToPut.keySet()) {
                resetValueCache(key, null);
            }

            // All cases except for 'No change' or 'Changed'.
            this.dataHandler.sendEvent(ConfigurationEvent.ConfigurationEventType.DATA_CHANGED, this.bundleId, configSetToPut);
        }

        return result;
    }

}
