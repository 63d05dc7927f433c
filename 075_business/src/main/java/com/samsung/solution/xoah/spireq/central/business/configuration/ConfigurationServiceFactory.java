package com.samsung.solution.xoah.spireq.central.business.configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemConfiguration;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

/**
 * ConfigurationServiceFactory.
 */
public class ConfigurationServiceFactory implements Configuration, ServiceFactory {

    private ConfigDataHandler dataHandler;
    private LogService logService;

    /**
     * A random name lets several factories register caches in the one CacheManager without a name
     * clash. The arguments are 100 entries in memory, no disk overflow, eternal, and 100-second
     * TTL/TTI, which are ignored because the cache is eternal.
     */
    private final Cache configurationCache = new Cache(UUID.randomUUID().toString(), 100, false, true, 100L, 100L);
    /**
     * create() returns the process-wide singleton manager, so the cache must be removed in destroy
     * or it stays registered.
     */
    private final CacheManager cacheManager = CacheManager.create();

    /**
     * Constructor.
     *
     * @param logService_p
     * @param _dataHandler
     */
    public ConfigurationServiceFactory(final LogService logService_p, final ConfigDataHandler _dataHandler) {
        this.logService = logService_p;
        this.dataHandler = _dataHandler;

        this.cacheManager.addCache(this.configurationCache);

    }

    /**
     * dispose the instance by removing its cache from the cache manager.
     */
    public void destroy() {
        // After this, instances already handed out still hold the removed cache.
        this.cacheManager.removeCache(this.configurationCache.getName());
    }

    /**
     * @param bundle
     * @param registration
     * @return newly created object that implements Configuration for each bundle.
     */
    @Override
    public Object getService(final Bundle bundle, final ServiceRegistration registration) {

        // Each requesting bundle gets its own view keyed by its symbolic name, but all share one
        // cache, which is kept apart only by the bundle-id key prefix.
        return new ConfigurationImpl(bundle.getSymbolicName(), this.dataHandler, this.configurationCache);
    }

    /**
     * @param bundle
     * @param registration
     * @param configurationServiceImpl
     */
    @Override
    public void ungetService(final Bundle bundle, final ServiceRegistration registration, final Object configurationServiceImpl) {
    }

    /**
     * Logs that the factory is initialized.
     */
    public void initialized() {

        this.logService.log(LogService.LOG_DEBUG, "ConfigurationServiceFactory(initialized)");
    }

    /**
     * @param fileForBackup
     *            file to save backup data
     * @return Return value:
     *         - true : Success(Overwriting may have been executed when data exist)
     *         - false : Fail to backup
     */
    @Override
    public boolean backupToFile(final File fileForBackup) throws IOException {
        // not implemented
        throw new UnsupportedOperationException();
    }

    /**
     * @param os
     *            outputstream to save backup data
     * @return Return value:
     *         - true : Success(Overwriting may have been executed when data exist)
     *         - false : Fail to backup
     */
    @Override
    public boolean backupToOutputStream(final OutputStream os) throws IOException {
        // not implemented
        throw new UnsupportedOperationException();
    }

    /**
     * @return null pointer
     */
    @Override
    public BundleConfiguration getBundleConfiguration() {
        // not implemented
        return null;
    }

    /**
     * @param bundleId
     * @return null pointer
     */
    @Override
    public BundleConfiguration getBundleConfiguration(final String bundleId) {
        // not implemented
        return null;
    }

    /**
     * @return null pointer
     */
    @Override
    public SystemConfiguration getSystemConfiguration() {
        // not implemented
        return null;
    }

    /**
     * @param fileForRestore
     *            file to restore input data
     * @return Return value:
     *         - true : Success(Overwriting may have been executed when data exist)
     *         - false : Fail to restore
     */
    @Override
    public boolean restoreFromFile(final File fileForRestore) throws IOException {
        // not implemented
        throw new UnsupportedOperationException();
    }

    /**
     * @param is
     *            inputStream for restoration data
     * @param length
     *            length of data
     * @return Return value:
     *         - true : Success(Overwriting may have been executed when data exist)
     *         - false : Fail to restore
     */
    @Override
    public boolean restoreFromInputStream(final InputStream is, final int length) throws IOException {
        // not implemented
        throw new UnsupportedOperationException();
    }
}
