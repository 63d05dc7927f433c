/*
 * Turns callbacks from a discovery run into Result entries on a blocking queue. newDeviceFound
 * drops repeated host names, then maps SNMP v1, v2 and v3 locators to matching connection
 * settings. Those settings carry the configured timeout and retry count and are queued as Ok
 * results. newDeviceFoundException queues a Failed result for the host with an Exception attached.
 * Every result is tagged with the service and provider ids given at construction.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp3;
import com.samsung.dpd.sopapi.discovery.DiscoveryListener;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.ConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV2Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.net.ConnectException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;

import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;

public class CommonDiscoveryListener implements DiscoveryListener {
    private final BlockingQueue<Result<ResultEnum, IConnectionSetting>> queue;
    /**
     * Host names already reported. The set is guarded by its own monitor so that concurrent
     * callbacks can share it.
     */
    private final Collection<String> foundDeviceLocators = new HashSet<String>();
    private final String serviceId;
    private final String providerId;
    private final int snmpTimeout;
    private final int snmpRetryCount;

    public CommonDiscoveryListener(Queue<Result<ResultEnum, IConnectionSetting>> queue, String serviceId, String providerId,
            int snmpTimeout, int snmpRetryCount) {
        super();
        this.serviceId = serviceId;
        this.providerId = providerId;
        this.snmpTimeout = snmpTimeout;
        this.snmpRetryCount = snmpRetryCount;

        // The parameter type is Queue, but put is needed so that results wait for space instead of
        // failing; any other kind of queue is rejected with IllegalArgumentException.
        if (queue instanceof BlockingQueue<?>) {
            this.queue = (BlockingQueue<Result<ResultEnum, IConnectionSetting>>) queue;
        } else {
            throw new IllegalArgumentException("Only BlockingQueue allowed");
        }

    }

    public void newDeviceFound(DeviceLocator deviceLocator) {
        // filter duplicate entries by host name
        synchronized (foundDeviceLocators) {
            // Only DeviceLocatorNetwork locators are deduplicated, and only by host name, so a
            // second locator for a host is dropped even if it reports a different SNMP version.
            // The host name is recorded before its result is queued, so it stays marked even if
            // queuing is interrupted.
            if (deviceLocator instanceof DeviceLocatorNetwork) {
                String hostName = ((DeviceLocatorNetwork) deviceLocator).getHostName();
                if (foundDeviceLocators.contains(hostName)) {
                    return;
                }
                // store devices already found
                foundDeviceLocators.add(hostName);
            }
        }

        try {

            // Locators of any other type queue nothing.
            if (deviceLocator instanceof DeviceLocatorSnmp) {
                DeviceLocatorSnmp deviceLocatorSnmp = (DeviceLocatorSnmp) deviceLocator;
                // Any protocol version other than SNMP1 is treated as v2.
                if (deviceLocatorSnmp.getProtocolVersion() == DeviceLocatorSnmp.ProtocolVersion.SNMP1) {
                    SnmpV1Setting snmpV1Setting = new SnmpV1Setting(deviceLocatorSnmp.getHostName(),
                            deviceLocatorSnmp.getReadCommunityName(), deviceLocatorSnmp.getWriteCommunityName(), snmpTimeout,
                            snmpRetryCount);
                    queue.put(new Result<ResultEnum, IConnectionSetting>(snmpV1Setting, ResultEnum.Ok, serviceId, providerId));
                } else {
                    SnmpV2Setting snmpV2Setting = new SnmpV2Setting(deviceLocatorSnmp.getHostName(),
                            deviceLocatorSnmp.getReadCommunityName(), deviceLocatorSnmp.getWriteCommunityName(), snmpTimeout,
                            snmpRetryCount);
                    queue.put(new Result<ResultEnum, IConnectionSetting>(snmpV2Setting, ResultEnum.Ok, serviceId, providerId));
                }

            } else if (deviceLocator instanceof DeviceLocatorSnmp3) {
                DeviceLocatorSnmp3 deviceLocatorSnmp3 = (DeviceLocatorSnmp3) deviceLocator;
                // The v3 constructor takes no timeout or retry count, so those are set after it,
                // along with the host id.
                SnmpV3Setting snmpConnectionSetting = new SnmpV3Setting(
                        PropertiesConvertorUtility.computeAuthProtocolEnum(deviceLocatorSnmp3),
                        PropertiesConvertorUtility.computePrivacyProtocolEnum(deviceLocatorSnmp3),
                        PropertiesConvertorUtility.computeSecurityMode(deviceLocatorSnmp3),
                        deviceLocatorSnmp3.getAuthPassword(),
                        deviceLocatorSnmp3.getUserName(),
                        deviceLocatorSnmp3.getContextName(),
                        deviceLocatorSnmp3.getPrivPassword(),
                        deviceLocatorSnmp3.getHostName());
                snmpConnectionSetting.setHostId(deviceLocatorSnmp3.getHostName());
                snmpConnectionSetting.setTimeOutValue(snmpTimeout);
                snmpConnectionSetting.setRetryCount(snmpRetryCount);
                queue.put(new Result<ResultEnum, IConnectionSetting>(snmpConnectionSetting, ResultEnum.Ok, serviceId, providerId));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }


    }

    public void newDeviceFoundException(String host, Throwable exception) {
        try {
            // Failures are not deduplicated. A null cause becomes a fresh ConnectException, an
            // Exception is kept as it is, and any other Throwable, such as an Error, is wrapped in
            // a new Exception so the result always carries an Exception.
            if (exception == null) {
                queue.put(new Result<ResultEnum, IConnectionSetting>(new ConnectionSetting(host), ResultEnum.Failed,
                        serviceId, providerId, new ConnectException()));
            } else if (exception instanceof Exception) {
                queue.put(new Result<ResultEnum, IConnectionSetting>(new ConnectionSetting(host), ResultEnum.Failed,
                        serviceId, providerId, (Exception) exception));
            } else {
                queue.put(new Result<ResultEnum, IConnectionSetting>(new ConnectionSetting(host), ResultEnum.Failed,
                        serviceId, providerId, new Exception(exception)));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
