/*
 * Discovers printers listed in an LDAP directory. performDiscovery searches for print queues and
 * turns each queue's port name into a host: the first dotted IPv4-style address in it, or else the
 * raw port name. It then scans that host set once with SNMP, sending results to the caller's queue
 * through a CommonDiscoveryListener. cancel may come from another thread; it sets a stop flag,
 * which performDiscovery checks before the search and again before starting the scan, and it stops
 * the scan if one is running. stopped and discoveryInstance are shared under the object's monitor,
 * and stopped is reset on every exit path so the object can run again.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.dpd.sopapi.discovery.DiscoveryFromIterator;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchResult;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class LdapDiscoverySpi implements IDeviceDiscoverySpi {
    private static final Pattern ipPattern = Pattern.compile(
            "(?:\\d{1,3}\\.){3}\\d{1,3}");
    private final IDeviceDiscoveryFactorySpiService factoryService;
    private final LogService logService;
    private final LdapInfo ldapInfo;
    /**
     * Set once the scan starts and kept afterwards, so getProgress keeps reporting the last scan
     * and cancel has something to stop.
     */
    private DiscoveryFromIterator discoveryInstance;
    private boolean stopped = false;
    /**
     * Fallback SNMP timeout, used when neither SNMP setting carries a positive timeout.
     */
    private final Integer defaultTimeout;
    private final Integer concurrentInsert;
    private final Integer concurrentRequest;

    private final ISnmpV1ConnectionSetting settingV1;
    private final ISnmpV3ConnectionSetting settingV3;

    public LdapDiscoverySpi(IDeviceDiscoveryFactorySpiService factoryService,
            LogService logService, LdapInfo ldapInfo, Integer defaultTimeout, Integer concurrentInsert,
            Integer concurrentRequest, ISnmpV1ConnectionSetting settingV1, ISnmpV3ConnectionSetting settingV3)
            throws DeviceManagementException {
        this.factoryService = factoryService;
        this.logService = logService;
        this.ldapInfo = ldapInfo;
        this.defaultTimeout = defaultTimeout;
        this.concurrentInsert = concurrentInsert;
        this.concurrentRequest = concurrentRequest;
        this.settingV1 = settingV1;
        this.settingV3 = settingV3;
    }

    @Override
    public void performDiscovery(BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> discoveredDevicesQueue)
            throws DeviceManagementException {
        try {
            synchronized (this) {
                // A cancel that arrived before the run started skips the LDAP search entirely and
                // clears the flag for the next run.
                if (this.stopped) {
                    this.stopped = false;
                    return;
                }
            }
            // collect the hosts of the print queues published in the directory
            final Collection<String> hosts = new HashSet<>();
            logService.log(LogService.LOG_INFO, "ldap discovery: hosts search initialized");
            // The search runs without holding the lock, so a cancel during it is only seen at the
            // second stopped check.
            LdapUtil.search(this.ldapInfo, "(objectCategory=printQueue)", new String[] { "portname" },
                    new LdapUtil.SearchResultCallback() {
                        @Override
                        public void process(SearchResult result) throws NamingException {
                            Attribute portNameAttribute = result.getAttributes().get("portname");
                            if (portNameAttribute != null) {
                                // Attribute.get returns the attribute's first value; the cast
                                // assumes that value is a String.
                                String portName = (String) portNameAttribute.get();
                                String ipAddress = getIpAddress(portName);
                                if (ipAddress == null) {
                                    // could not find an address. just add whatever we
                                    // found
                                    hosts.add(portName);
                                } else {
                                    hosts.add(ipAddress);
                                }
                            }

                        }
                    });

            logService.log(LogService.LOG_INFO, "ldap discovery: found " + hosts.size() + " hosts");
            DiscoveryFromIterator discoveryInstanceLocal;
            synchronized (this) {
                if (this.stopped) {
                    this.stopped = false;
                    return;
                }
                // When both settings are present, v3 overrides v1. For example, v1 with timeout
                // 2000 and retry 3 and v3 with timeout 0 and retry 1 keep the timeout at 2000 and
                // set the retry count to 1.
                int timeOut = this.defaultTimeout;
                int retryCount = 0;
                if (settingV1 != null) {
                    // compute the timeout
                    if (settingV1.getTimeOutValue() > 0) {
                        timeOut = settingV1.getTimeOutValue();
                    }
                    retryCount = settingV1.getRetryCount();
                }
                if (settingV3 != null) {
                    // compute the timeout
                    if (settingV3.getTimeOutValue() > 0) {
                        timeOut = settingV3.getTimeOutValue();
                    }
                    retryCount = settingV3.getRetryCount();
                }

                // setup discoveryInstance
                discoveryInstanceLocal = new DiscoveryFromIterator(hosts.iterator(),
                        hosts.size(), timeOut, this.concurrentInsert, this.concurrentRequest);

                // snmp
                if (settingV1 != null) {
                    String readCommunity = settingV1.getGetCommunityName();
                    String writeCommunity = settingV1.getSetCommunityName();
                    // A v1 setting enables both SNMP v1 and v2 with the same communities.
                    discoveryInstanceLocal.enableSnmp1(readCommunity, writeCommunity);
                    discoveryInstanceLocal.enableSnmp2(readCommunity, writeCommunity);
                }
                if (settingV3 != null) {
                    discoveryInstanceLocal.enableSnmp3(settingV3.getUserName(), settingV3.getContextName(),
                            PropertiesConvertorUtility.computeAuthProtocol(settingV3),
                            PropertiesConvertorUtility.computeAuthPassword(settingV3),
                            PropertiesConvertorUtility.computePrivProtocol(settingV3),
                            PropertiesConvertorUtility.computePrivPassword(settingV3));
                }
                CommonDiscoveryListener commonDiscoveryListener = new CommonDiscoveryListener(
                        discoveredDevicesQueue, this.factoryService.getId(), this.factoryService.getProviderId(),
                        timeOut, retryCount);
                discoveryInstanceLocal.addDiscoveryListener(commonDiscoveryListener);
                discoveryInstanceLocal.start();
                // Published inside the lock, so cancel either sees the scan and stops it, or ran
                // earlier and was caught by the stopped check above.
                this.discoveryInstance = discoveryInstanceLocal;
            }
            logService.log(LogService.LOG_INFO, "ldap discovery: started");
            // Waiting on the local reference outside the lock lets cancel and getProgress run
            // while the scan is in progress.
            discoveryInstanceLocal.waitDiscovery();
            logService.log(LogService.LOG_INFO, "ldap discovery: finished");
        } catch (InterruptedException e) {
            logService.log(LogService.LOG_INFO, "ldap discovery: interrupted");
            // Restores the interrupt flag; the flag reset below still runs.
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            // Clears a cancel from this run; the two early returns clear it themselves.
            this.stopped = false;
        }

    }

    @Override
    public void cancel() {
        try {
            logService.log(LogService.LOG_INFO, "ldap discovery: cancel request received");
            synchronized (this) {
                // The flag covers a cancel that comes before the scan exists; stop covers one that
                // comes during it.
                this.stopped = true;
                if (this.discoveryInstance != null) {
                    this.discoveryInstance.stop();
                }
            }
        } catch (InterruptedException e) {
            logService.log(LogService.LOG_INFO, "ldap discovery stopping: interrupted");
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public double getProgress() {
        synchronized (this) {
            if (this.discoveryInstance != null) {
                // Returns 0 until the scan has started; after that, the scan's getPercentComplete
                // value is multiplied by 100.
                return this.discoveryInstance.getPercentComplete() * 100.0;
            }
            return 0.0;
        }
    }

    String getIpAddress(String portName) {
        Matcher matcher = ipPattern.matcher(portName);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

}
