/*
 * Runs SNMP discovery over a fixed list of hosts and feeds the results into a queue supplied by
 * the caller. The constructor combines the SNMP settings into one timeout, one retry count and a
 * set of enabled versions, then builds a DiscoveryFromIterator over the host list.
 * performDiscovery and cancel coordinate through the stopped flag under the instance lock. A run
 * starts under the lock, waits outside it, and clears the flag at the end.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.dpd.sopapi.discovery.DiscoveryFromIterator;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class HostListDiscoverySpi implements IDeviceDiscoverySpi {
    private final IDeviceDiscoveryFactorySpiService factoryService;
    private final LogService logService;
    private final DiscoveryFromIterator discoveryInstance;
    /**
     * Set by cancel and cleared when performDiscovery returns; a cancel made before a run causes
     * that run to return without starting.
     */
    private boolean stopped = false;
    private final int snmpTimeout;
    private final int snmpRetryCount;

    public HostListDiscoverySpi(IDeviceDiscoveryFactorySpiService factoryService, LogService logService,
            Collection<String> ips, Collection<ISnmpManagementAgentSetting> connectionSettings, int defaultTimeout,
            Integer nThreads, Integer nRequests) {
        super();
        this.factoryService = factoryService;
        this.logService = logService;

        ISnmpV1ConnectionSetting snmpV1ConnectionSetting = null;
        ISnmpV3ConnectionSetting snmpV3ConnectionSetting = null;

        int timeout = defaultTimeout;
        int retryCount = 0;

        // Later settings win: the last V1 and last V3 setting are kept, the last nonzero timeout
        // replaces the default, and the retry count comes from the last setting. Unlike the
        // broadcast factory, a negative timeout also replaces the default. Example: a default of
        // 5000 with [V3 with timeout 0 and retry 3] keeps 5000 and sets the retry count to 3.
        for (ISnmpManagementAgentSetting setting : connectionSettings) {
            if (setting instanceof ISnmpV1ConnectionSetting) {
                snmpV1ConnectionSetting = (ISnmpV1ConnectionSetting) setting;
            } else if (setting instanceof ISnmpV3ConnectionSetting) {
                snmpV3ConnectionSetting = (ISnmpV3ConnectionSetting) setting;
            }
            if (setting.getTimeOutValue() != 0) {
                timeout = setting.getTimeOutValue();
            }
            retryCount = setting.getRetryCount();
        }
        this.snmpTimeout = timeout;
        this.snmpRetryCount = retryCount;

        logService.log(LogService.LOG_INFO, "host list discovery: connection settings calculated");
        // Hosts are read through this iterator, and the collection's size is given alongside it.
        // The derived timeout is used both here and in every queued setting.
        discoveryInstance = new DiscoveryFromIterator(ips.iterator(), ips.size(), timeout, nThreads, nRequests);

        // A V1 setting enables SNMP v1 and v2 with the same communities; a V3 setting enables v3.
        if (snmpV1ConnectionSetting != null) {
            String readCommunity = snmpV1ConnectionSetting.getGetCommunityName();
            String writeCommunity = snmpV1ConnectionSetting.getSetCommunityName();

            logService.log(LogService.LOG_INFO, "host list discovery: snmp version 1 enabled");
            discoveryInstance.enableSnmp1(readCommunity, writeCommunity);

            logService.log(LogService.LOG_INFO, "host list discovery: snmp version 2 enabled");
            discoveryInstance.enableSnmp2(readCommunity, writeCommunity);
        }

        if (snmpV3ConnectionSetting != null) {
            logService.log(LogService.LOG_INFO, "host list discovery: snmp version 3 enabled");
            discoveryInstance.enableSnmp3(snmpV3ConnectionSetting.getUserName(), snmpV3ConnectionSetting.getContextName(),
                    PropertiesConvertorUtility.computeAuthProtocol(snmpV3ConnectionSetting),
                    PropertiesConvertorUtility.computeAuthPassword(snmpV3ConnectionSetting),
                    PropertiesConvertorUtility.computePrivProtocol(snmpV3ConnectionSetting),
                    PropertiesConvertorUtility.computePrivPassword(snmpV3ConnectionSetting));
        }
    }

    public void performDiscovery(BlockingQueue<Result<ResultEnum, IConnectionSetting>> discoveredDevicesQueue)
            throws DeviceManagementException {

        try {
            synchronized (this) {
                // Checked under the lock before starting, so a cancel that already happened uses
                // up this run; the flag is cleared so the next run starts normally.
                if (stopped) {
                    stopped = false;
                    logService.log(LogService.LOG_INFO, "host list discovery: stopped. No Wait reqired");
                    return;
                }
                CommonDiscoveryListener commonDiscoveryListener = new CommonDiscoveryListener(discoveredDevicesQueue,
                        this.factoryService.getId(), this.factoryService.getProviderId(),
                        snmpTimeout, snmpRetryCount);

                discoveryInstance.addDiscoveryListener(commonDiscoveryListener);
                discoveryInstance.start();
                logService.log(LogService.LOG_INFO, "host list discovery: started");
            }
            // Waiting outside the lock lets cancel acquire it and stop the discovery mid-run.
            discoveryInstance.waitDiscovery();
            logService.log(LogService.LOG_INFO, "host list discovery: finished");

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            // Cleared after every outcome, so a cancel made during the wait does not make the next
            // run skip.
            stopped = false;
        }
    }

    public void cancel() {
        try {
            logService.log(LogService.LOG_INFO, "host list discovery: cancel request received");
            synchronized (this) {
                stopped = true;
                if (discoveryInstance != null) {
                    discoveryInstance.stop();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public double getProgress() {
        if (discoveryInstance != null) {
            // Scales the value reported by the library by 100, so a reported 0.5 gives 50.0.
            return discoveryInstance.getPercentComplete() * 100.0;
        } else {
            return 0.0;
        }
    }

}
