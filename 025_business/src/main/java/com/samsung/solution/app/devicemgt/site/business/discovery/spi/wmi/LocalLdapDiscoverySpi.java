/*
 * Runs an LDAP-driven host discovery: performDiscovery searches the directory for computer entries
 * and collects their names. It feeds those names to a DiscoveryFromIterator whose listener
 * receives the caller's queue. Setup runs under the object's lock and publishes the instance in
 * discoveryInstance. The wait for completion runs outside the lock, so cancel and getProgress can
 * take it meanwhile. The stopped flag links cancel to performDiscovery: a cancel made before a run
 * makes that run return at once, and both the early return and a completed run clear the flag.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi;

import com.samsung.dpd.sopapi.discovery.DiscoveryFromIterator;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchResult;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class LocalLdapDiscoverySpi implements IDeviceDiscoverySpi {

    /**
     * Adds the Attribute.get value of each result's "name" attribute to the shared set; entries
     * without that attribute are skipped, and repeated names collapse in the HashSet.
     */
    private static final class WmiSearchResultCallback implements LdapUtil.SearchResultCallback {

        private final Collection<String> hosts;

        private WmiSearchResultCallback(final Collection<String> hosts) {
            this.hosts = hosts;
        }

        @Override
        public void process(final SearchResult result) throws NamingException {
            final Attribute computerNameAttribute = result.getAttributes().get("name");
            if (computerNameAttribute != null) {
                hosts.add((String) computerNameAttribute.get());
            }
        }
    }

    private final IDeviceDiscoveryFactorySpiService factoryService;
    private final LogService logService;
    private final LdapInfo ldapInfo;
    /**
     * Set once setup finishes and kept after the run ends, so getProgress keeps reporting the last
     * run and cancel can still call stop on it.
     */
    private DiscoveryFromIterator discoveryInstance;
    private boolean stopped = false;
    private final Integer timeout;
    private final Integer concurrentInsert;
    private final Integer concurrentRequest;
    private final ILocalDeviceConnectionSetting connectionSetting;
    private final Integer connectionLimit;

    public LocalLdapDiscoverySpi(final IDeviceDiscoveryFactorySpiService factoryService, final LogService logService,
            final LdapInfo ldapInfo, final Integer timeout,
            final Integer concurrentInsert, final Integer concurrentRequest,
            final ILocalDeviceConnectionSetting localDeviceConnectionSetting, final Integer connectionLimit) throws DeviceManagementException {
        this.factoryService = factoryService;
        this.logService = logService;
        this.ldapInfo = ldapInfo;
        this.timeout = timeout;
        this.concurrentInsert = concurrentInsert;
        this.concurrentRequest = concurrentRequest;
        connectionSetting = localDeviceConnectionSetting;
        this.connectionLimit = connectionLimit;
    }

    @Override
    public void performDiscovery(final BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> discoveredDevicesQueue)
            throws DeviceManagementException {
        try {
            final DiscoveryFromIterator discoveryInstanceLocal;
            synchronized (this) {
                // A cancel made before this run is consumed here: no search is made and the next
                // call runs normally.
                if (stopped) {
                    stopped = false;
                    logService.log(LogService.LOG_INFO, "ldap discovery: stopped. No Wait reqired");
                    return;
                }

                final Collection<String> hosts = new HashSet<String>();

                logService.log(LogService.LOG_INFO, "ldap discovery: hosts search initialized");

                // The search runs while holding the lock, so a cancel issued now waits until the
                // instance has been started and published, then stops it.
                LdapUtil.search(
                        ldapInfo,
                        "(objectClass=computer)",
                        new String[] {
                                "name" },
                        new WmiSearchResultCallback(hosts));

                logService.log(LogService.LOG_INFO, "ldap discovery: found " + hosts.size() + " hosts");

                // The iterator walks the collected names and the set size is passed as the host
                // count, e.g. three distinct names give a count of 3.
                discoveryInstanceLocal = new DiscoveryFromIterator(
                        hosts.iterator(),
                        hosts.size(),
                        timeout,
                        concurrentInsert,
                        concurrentRequest);

                if (connectionSetting != null) {
                    logService.log(LogService.LOG_INFO, "ldap discovery: connection credentials enabled");
                    discoveryInstanceLocal.enableLocal(connectionSetting.getWindowsAccountUserName(),
                            connectionSetting.getWindowsAccountPassword(),
                            connectionLimit);
                }

                final LocalCommonDiscoveryListener commonDiscoveryListener =
                        new LocalCommonDiscoveryListener(
                                discoveredDevicesQueue,
                                factoryService.getId(),
                                factoryService.getProviderId());

                discoveryInstanceLocal.addDiscoveryListener(commonDiscoveryListener);

                discoveryInstanceLocal.start();

                logService.log(LogService.LOG_INFO, "ldap discovery: started");

                discoveryInstance = discoveryInstanceLocal;
            }

            // Blocks outside the lock; holding it here would keep cancel from reaching stop until
            // the run had finished on its own.
            discoveryInstanceLocal.waitDiscovery();

            logService.log(LogService.LOG_INFO, "ldap discovery: finished");
        } catch (final InterruptedException e) {
            // Restores the interrupt status so callers further up still see it; the method then
            // returns normally instead of throwing.
            Thread.currentThread().interrupt();
        }

        synchronized (this) {
            // Clears any cancel made during this run, so the same object can serve the next
            // performDiscovery.
            stopped = false;
        }
    }

    @Override
    public void cancel() {
        try {
            logService.log(LogService.LOG_INFO, "ldap discovery: cancel request received");
            synchronized (this) {
                stopped = true;
                if (discoveryInstance != null) {
                    discoveryInstance.stop();
                }
            }

        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public double getProgress() {
        synchronized (this) {
            if (discoveryInstance != null) {
                // Scales the reported fraction by 100, e.g. 0.25 becomes 25.0; before the first
                // run has been set up the result is 0.0.
                return discoveryInstance.getPercentComplete() * 100.0;
            }

            return 0.0;
        }
    }
}
