/*
 * Builds locators for three kinds of device reference: SNMP v1/v2 with community names, SNMP v3
 * with user credentials, and a local device reached by host, serial number and account. Each
 * factory fills a new concrete locator through setters only. The settings-based entry point leaves
 * construction to DeviceLocatorFactory. As a side effect, it pushes SNMP timing from the chosen
 * setting into a caller's session.
 */
package com.samsung.dpd.sopapi.device;

import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;
import com.samsung.solution.app.core.common.sopapi.DeviceLocatorFactory;

import java.util.Collection;

import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;

/**
 * An abstract representation of a unique reference to a device. Such unique reference can be: IP address/SNMP
 * credentials, serial port/baud rate, etc.
 */
public abstract class DeviceLocator {
    /**
     * Returns a DeviceLocatorSnmp; no port is passed, so the locator keeps whatever port its class
     * starts with.
     */
    @SuppressWarnings("SameParameterValue")
    public static DeviceLocator create(String hostName,
                                       DeviceLocatorSnmp.ProtocolVersion protocolVersion,
                                       String readCommunityName,
                                       String writeCommunityName) {
        DeviceLocatorSnmp deviceLocator = new DeviceLocatorSnmp();
        deviceLocator.setHostName(hostName);
        deviceLocator.setProtocolVersion(protocolVersion);
        deviceLocator.setReadCommunityName(readCommunityName);
        deviceLocator.setWriteCommunityName(writeCommunityName);
        return deviceLocator;
    }

    /**
     * Returns a DeviceLocatorSnmp3; authentication and privacy each take a protocol plus their own
     * password.
     */
    public static DeviceLocator create(String hostName,
                                       String userName,
                                       String contextName,
                                       SnmpAuthProtocol authProtocol,
                                       String authPassword,
                                       SnmpPrivProtocol privProtocol,
                                       String privPassword) {
        DeviceLocatorSnmp3 deviceLocator = new DeviceLocatorSnmp3();
        deviceLocator.setHostName(hostName);
        deviceLocator.setUserName(userName);
        deviceLocator.setContextName(contextName);
        deviceLocator.setAuthProtocol(authProtocol);
        deviceLocator.setAuthPassword(authPassword);
        deviceLocator.setPrivProtocol(privProtocol);
        deviceLocator.setPrivPassword(privPassword);
        return deviceLocator;
    }

    /**
     * Returns a DeviceLocatorLocal; DeviceSessionImplementation builds a WMI requestor from these
     * same four values.
     */
    public static DeviceLocator create(String hostName,
                                       String serialNumber,
                                       String account,
                                       String password) {
        DeviceLocatorLocal deviceLocator = new DeviceLocatorLocal();
        deviceLocator.setHostName(hostName);
        deviceLocator.setSerialNumber(serialNumber);
        deviceLocator.setAccount(account);
        deviceLocator.setPassword(password);
        return deviceLocator;
    }

    /**
     * Builds the SNMP locator from the first SNMP management agent setting that can be used, and
     * sets the session's SNMP timeout (milliseconds) and retry count from that setting. Returns
     * null when no SNMP setting can be used.
     */
    public static DeviceLocator createDeviceLocatorAndConfigureDeviceSession(Collection<IConnectionSetting> deviceConnectionSettings,
                                                                             DeviceSession deviceSession) {
        // A null collection is treated like one with no SNMP setting.
        if (deviceConnectionSettings == null) {
            return null;
        }
        for (IConnectionSetting setting : deviceConnectionSettings) {
            // Settings of other kinds are skipped, so the order of the collection decides which
            // SNMP agent is used.
            if (setting instanceof ISnmpManagementAgentSetting) {
                ISnmpManagementAgentSetting snmpSetting = (ISnmpManagementAgentSetting) setting;
                DeviceLocator deviceLocator;
                try {
                    // An IllegalArgumentException from the factory marks the setting unusable; any
                    // other exception reaches the caller.
                    deviceLocator = DeviceLocatorFactory.createSnmpLocator(snmpSetting);
                } catch (IllegalArgumentException e) {
                    // not usable: the next setting is tried
                    continue;
                }
                if (deviceSession != null) {
                    // A timeout of zero or below keeps the session's current timeout; e.g. timeout
                    // 0 with retry count 0 changes only the retry count.
                    if (snmpSetting.getTimeOutValue() > 0) {
                        deviceSession.setSnmpTimeout(snmpSetting.getTimeOutValue());
                    }
                    // Zero is accepted here; only negative counts are ignored.
                    if (snmpSetting.getRetryCount() >= 0) {
                        deviceSession.setSnmpRetryCount(snmpSetting.getRetryCount());
                    }
                }
                return deviceLocator;
            }
        }
        // Reached when no SNMP setting exists or the factory rejected every one.
        return null;
    }
}
