/*
 * Groups the SNMP v3 user name and context, the authentication and privacy passwords, and the
 * protocols chosen from SnmpAuthProtocol and SnmpPrivProtocol. It is a plain holder with no checks
 * and no toString override, and it does not extend AbstractMessage.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * SNMP v3 settings of a device.
 */
public class SnmpV3SettingsContainer {

    private String snmpV3UserName;
    private String snmpV3ContextName;
    /**
     * The passwords are plain Strings, in the order auth then priv, matching the two protocol
     * fields below.
     */
    private String snmpV3AuthPassword;
    private String snmpV3PrivPassword;
    /**
     * Null until set; otherwise only MD5 or SHA can be stored.
     */
    private SnmpAuthProtocol snmpV3AuthProtocol;
    /**
     * Null until set; otherwise one of DES, DES3, AES128, AES192 or AES256.
     */
    private SnmpPrivProtocol snmpV3PrivProtocol;

    public SnmpV3SettingsContainer() {
    }

    /**
     * The argument order is user name, context name, auth password, priv password, auth protocol,
     * priv protocol. The compiler would not notice the four Strings being swapped, but it rejects
     * swapped enums.
     */
    public SnmpV3SettingsContainer(String snmpV3UserName, String snmpV3ContextName, String snmpV3AuthPassword, String snmpV3PrivPassword, SnmpAuthProtocol snmpV3AuthProtocol, SnmpPrivProtocol snmpV3PrivProtocol) {
        this.snmpV3UserName = snmpV3UserName;
        this.snmpV3ContextName = snmpV3ContextName;
        this.snmpV3AuthPassword = snmpV3AuthPassword;
        this.snmpV3PrivPassword = snmpV3PrivPassword;
        this.snmpV3AuthProtocol = snmpV3AuthProtocol;
        this.snmpV3PrivProtocol = snmpV3PrivProtocol;
    }

    public String getSnmpV3UserName() {
        return snmpV3UserName;
    }

    public void setSnmpV3UserName(String snmpV3UserName) {
        this.snmpV3UserName = snmpV3UserName;
    }

    public String getSnmpV3ContextName() {
        return snmpV3ContextName;
    }

    public void setSnmpV3ContextName(String snmpV3ContextName) {
        this.snmpV3ContextName = snmpV3ContextName;
    }

    public String getSnmpV3AuthPassword() {
        return snmpV3AuthPassword;
    }

    public void setSnmpV3AuthPassword(String snmpV3AuthPassword) {
        this.snmpV3AuthPassword = snmpV3AuthPassword;
    }

    public String getSnmpV3PrivPassword() {
        return snmpV3PrivPassword;
    }

    public void setSnmpV3PrivPassword(String snmpV3PrivPassword) {
        this.snmpV3PrivPassword = snmpV3PrivPassword;
    }

    public SnmpAuthProtocol getSnmpV3AuthProtocol() {
        return snmpV3AuthProtocol;
    }

    public void setSnmpV3AuthProtocol(SnmpAuthProtocol snmpV3AuthProtocol) {
        this.snmpV3AuthProtocol = snmpV3AuthProtocol;
    }

    public SnmpPrivProtocol getSnmpV3PrivProtocol() {
        return snmpV3PrivProtocol;
    }

    public void setSnmpV3PrivProtocol(SnmpPrivProtocol snmpV3PrivProtocol) {
        this.snmpV3PrivProtocol = snmpV3PrivProtocol;
    }
}
