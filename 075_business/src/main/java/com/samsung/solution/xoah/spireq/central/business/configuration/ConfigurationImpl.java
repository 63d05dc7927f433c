package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.sf.ehcache.Cache;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemConfiguration;

import org.osgi.service.log.LogService;

/**
 * ConfigurationImpl
 */
public class ConfigurationImpl implements Configuration {

    private ConfigDataHandler dataHandler = null;
    private String serviceCallerId = null;
    private LogService logService;
    private Cache configurationCache;

    /**
     * constructor
     *
     * @param _serviceCaller
     *            the name of the calling bundle
     * @param _dataHandler
     *            the dataHandler for configuration.
     * @param _configurationCache
     */
    public ConfigurationImpl(final String _serviceCaller, final ConfigDataHandler _dataHandler, final Cache _configurationCache) {

        this.dataHandler = _dataHandler;
        this.serviceCallerId = _serviceCaller;
        this.configurationCache = _configurationCache;
    }

    /**
     * @return the configuration of the calling bundle
     */
    @Override
    public BundleConfiguration getBundleConfiguration() {

        try {
            // The caller's own symbolic name must also pass the id format check; if it fails, the
            // call throws instead of returning null.
            ParamChecker.checkIdFormat(this.serviceCallerId);
        } catch (final Exception e) {
            e.printStackTrace();
            if (this.logService != null) {
                this.logService.log(LogService.LOG_ERROR, "invalid bundle name: " + e);
            }
            throw new RuntimeException(e);
        }

        // The caller reads and writes its own bundle, so the same name is used as both owner and
        // caller.
        return new BundleConfigurationImpl(this.serviceCallerId, this.serviceCallerId, this.dataHandler,
                this.configurationCache);
    }

    /**
     * @param bundleId
     *            bundle name whose configuration is requested
     * @return the configuration of the bundle, or null if the bundle name is invalid
     */
    @Override
    public BundleConfiguration getBundleConfiguration(final String bundleId) {

        BundleConfiguration bundleConfiguration = null;

        if (bundleId != null) {
            try {
                // bundleId's value should be format like an ID conventionally.
                ParamChecker.checkIdFormat(bundleId);
                // Another bundle's configuration is opened with this caller's id, which the DAO
                // receives as the actor for writes.
                bundleConfiguration = new BundleConfigurationImpl(bundleId, this.serviceCallerId, this.dataHandler, this.configurationCache);
            } catch (final Exception e) {
                e.printStackTrace();
                // Unlike the no-argument version, a bad id is logged and null is returned instead
                // of throwing.
                if (this.logService != null) {
                    this.logService.log(LogService.LOG_ERROR, "invalid bundle name: " + e, e);
                }
            }
        }

        return bundleConfiguration;
    }

    /**
     * @return the system configuration for the calling bundle
     */
    @Override
    public SystemConfiguration getSystemConfiguration() {

        // System configurations are not given the shared cache and always read storage.
        return new SystemConfigurationImpl(this.serviceCallerId, this.dataHandler);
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

    /**
     * Backup configuration data into file
     *
     * @param fileForBackup
     *            file to save input data
     * @return Return value: - true : Success(Overwriting may have been executed when data exist) - false : Fail to backup
     */
    @Override
    public boolean backupToFile(final File fileForBackup) throws IOException {
        // not supported
        throw new UnsupportedOperationException();
    }

    /**
     * Backup configuration data into output stream
     *
     * @param os
     *            outputstream to save backup data
     * @return Return value: - true : Success(Overwriting may have been executed when data exist) - false : Fail to backup
     */
    @Override
    public boolean backupToOutputStream(final OutputStream os) throws IOException {
        // not supported
        throw new UnsupportedOperationException();
    }

    /**
     * Restore configuration data from file
     *
     * @param fileForRestore
     *            file to restore input data
     * @return Return value: - true : Success(Overwriting may have been executed when data exist) - false : Fail to restore
     */
    @Override
    public boolean restoreFromFile(final File fileForRestore) throws IOException {
        // not supported
        throw new UnsupportedOperationException();
    }

    /**
     * Restore configuration data from input stream
     *
     * @param is
     *            inputStream for restoration data
     * @param length
     *            length of data
     * @return Return value: - true : Success(Overwriting may have been executed when data exist) - false : Fail to restore
     */
    @Override
    public boolean restoreFromInputStream(final InputStream is, final int length) throws IOException {
        // not supported
        throw new UnsupportedOperationException();
    }

    /**
     * Logs that the instance is initialized.
     */
    public void initialized() {

        this.logService.log(LogService.LOG_DEBUG, "ConfigurationImpl(initialized)");
    }

}
