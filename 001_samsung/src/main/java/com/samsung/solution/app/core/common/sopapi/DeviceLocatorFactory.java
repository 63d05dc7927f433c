/*
 * Turns connection-setting objects into DeviceLocator instances for SNMP v1 or v2, for SNMP v3
 * with optional authentication and privacy, and for a local connection keyed by host, serial
 * number and account credentials. createSnmpLocator picks the builder from the setting's runtime
 * interface. Each builder rejects a null host id with IllegalArgumentException before reading
 * anything else. The class keeps no state, and all its methods are static.
 */
package com.samsung.solution.app.core.common.sopapi;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;

import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV2ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;

/**
 * This class is dedicated for creating de correct instance of device locator
 * based on types from XOA Framework.
 */
public class DeviceLocatorFactory {

    public static DeviceLocator createSnmpV3DeviceLocator(
            final ISnmpV3ConnectionSetting snmpV3ConnectionSetting) {
        final String hostName = snmpV3ConnectionSetting.getHostId();
        if (hostName == null) {
            throw new IllegalArgumentException(
                    "The connection setting host name is null");
        }

        SnmpPrivProtocol privProtocol = null;
        String privPassword = null;
        SnmpAuthProtocol authProtocol = null;
        String authPassword = null;

        final ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum securityMode = snmpV3ConnectionSetting
                .getSecurityMode();
        // Authentication is filled in for any security mode except null or NONE. Under NONE, all
        // four protocol and password values stay null, and only the user and context names reach
        // the locator.
        if (securityMode != null
                && !ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum.NONE.equals(securityMode)) {
            if (snmpV3ConnectionSetting.getAuthenticationProtocol() != null) {
                // An authentication protocol other than MD5 or SHA falls to the default branch.
                // Both protocol and password then stay null, and the password is never read.
                switch (snmpV3ConnectionSetting.getAuthenticationProtocol()) {
                case MD5:
                    authProtocol = SnmpAuthProtocol.MD5;
                    authPassword = snmpV3ConnectionSetting
                            .getAuthenticationPassword();
                    break;

                case SHA:
                    authProtocol = SnmpAuthProtocol.SHA;
                    authPassword = snmpV3ConnectionSetting
                            .getAuthenticationPassword();
                    break;

                default:
                    break;
                }
            }

            // Privacy is applied only in AUTH_PRIV mode. For example, AUTH_PRIV with SHA and
            // AES256 passes SHA with the authentication password and AES256 with the private
            // password, while any other non-NONE mode passes only the SHA pair.
            if (ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum.AUTH_PRIV.equals(securityMode)) {
                if (snmpV3ConnectionSetting.getPrivacyProtocol() != null) {
                    switch (snmpV3ConnectionSetting.getPrivacyProtocol()) {
                    case AES128:
                        privProtocol = SnmpPrivProtocol.AES128;
                        privPassword = snmpV3ConnectionSetting
                                .getPrivatePassword();
                        break;

                    case AES192:
                        privProtocol = SnmpPrivProtocol.AES192;
                        privPassword = snmpV3ConnectionSetting
                                .getPrivatePassword();
                        break;

                    case AES256:
                        privProtocol = SnmpPrivProtocol.AES256;
                        privPassword = snmpV3ConnectionSetting
                                .getPrivatePassword();
                        break;

                    case DES:
                        privProtocol = SnmpPrivProtocol.DES;
                        privPassword = snmpV3ConnectionSetting
                                .getPrivatePassword();
                        break;

                    case DES3:
                        privProtocol = SnmpPrivProtocol.DES3;
                        privPassword = snmpV3ConnectionSetting
                                .getPrivatePassword();
                        break;

                    // A privacy protocol outside the five listed leaves both privacy values null,
                    // so the locator is built with authentication only.
                    default:
                        break;
                    }
                }
            }
        }

        return DeviceLocator.create(hostName,
                snmpV3ConnectionSetting.getUserName(),
                snmpV3ConnectionSetting.getContextName(), authProtocol,
                authPassword, privProtocol, privPassword);
    }

    public static DeviceLocator createLocalDeviceLocator(
            final ILocalDeviceConnectionSetting localSetting) {
        final String hostName = localSetting.getHostId();
        if (hostName == null) {
            throw new IllegalArgumentException(
                    "The connection setting host name is null");
        }

        // This four-string form carries the serial number and account credentials instead of SNMP
        // parameters.
        return DeviceLocator.create(hostName,
                localSetting.getSerialNumber(),
                localSetting.getWindowsAccountUserName(),
                localSetting.getWindowsAccountPassword());
    }

    public static DeviceLocator createSnmpV12DeviceLocator(
            final ISnmpV1ConnectionSetting snmpV12ConnectionSetting) {
        final String hostName = snmpV12ConnectionSetting.getHostId();
        if (hostName == null) {
            throw new IllegalArgumentException(
                    "The connection setting host name is null");
        }

        // A setting that also implements the v2 interface gets SNMP2. Every other setting is
        // treated as SNMP1. Both versions pass the same get and set community names.
        if (snmpV12ConnectionSetting instanceof ISnmpV2ConnectionSetting) {
            return DeviceLocator.create(hostName, DeviceLocatorSnmp.ProtocolVersion.SNMP2,
                    snmpV12ConnectionSetting.getGetCommunityName(),
                    snmpV12ConnectionSetting.getSetCommunityName());
        }

        return DeviceLocator.create(hostName, DeviceLocatorSnmp.ProtocolVersion.SNMP1,
                snmpV12ConnectionSetting.getGetCommunityName(),
                snmpV12ConnectionSetting.getSetCommunityName());
    }

    public static DeviceLocator createSnmpLocator(
            final ISnmpManagementAgentSetting snmpManagementAgentSetting) {
        // The v3 check comes first, so a setting implementing both the v3 and v1 interfaces is
        // treated as v3.
        if (snmpManagementAgentSetting instanceof ISnmpV3ConnectionSetting) {
            return createSnmpV3DeviceLocator((ISnmpV3ConnectionSetting) snmpManagementAgentSetting);
        } else if (snmpManagementAgentSetting instanceof ISnmpV1ConnectionSetting) {
            return createSnmpV12DeviceLocator((ISnmpV1ConnectionSetting) snmpManagementAgentSetting);
        }

        // A null setting also ends here, because instanceof is false for null.
        throw new IllegalArgumentException("Unknown SNMP setting class");
    }
}
