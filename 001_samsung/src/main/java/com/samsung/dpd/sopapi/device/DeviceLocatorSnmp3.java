/*
 * Describes an SNMPv3 target: the inherited host name and port (161 by default) plus user,
 * context, and the authentication and privacy protocols with their passwords. equals compares all
 * eight values, so two locators match only when their credentials are identical; hashCode uses
 * host, port, user and context only.
 */
package com.samsung.dpd.sopapi.device;

import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;

/**
 * An entity that uniquely identifies the device in the SNMPv3 protocol.
 */
public class DeviceLocatorSnmp3 extends DeviceLocatorNetwork {
    private String userName;
    private String contextName;
    private SnmpAuthProtocol authProtocol;
    private String authPassword;
    private SnmpPrivProtocol privProtocol;
    private String privPassword;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContextName() {
        return contextName;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public SnmpAuthProtocol getAuthProtocol() {
        return authProtocol;
    }

    public void setAuthProtocol(SnmpAuthProtocol authProtocol) {
        this.authProtocol = authProtocol;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public SnmpPrivProtocol getPrivProtocol() {
        return privProtocol;
    }

    public void setPrivProtocol(SnmpPrivProtocol privProtocol) {
        this.privProtocol = privProtocol;
    }

    public String getPrivPassword() {
        return privPassword;
    }

    public void setPrivPassword(String privPassword) {
        this.privPassword = privPassword;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DeviceLocatorSnmp3 other = (DeviceLocatorSnmp3) obj;
        // Host and port are read through the getters because those fields are private in
        // DeviceLocatorNetwork. The protocol enums are compared with ==, which for enum constants
        // matches equals and also treats two nulls as equal.
        return eq(getHostName(), other.getHostName()) && eq(getPort(), other.getPort())
                && eq(userName, other.userName) && eq(contextName, other.contextName)
                && authProtocol == other.authProtocol && eq(authPassword, other.authPassword)
                && privProtocol == other.privProtocol && eq(privPassword, other.privPassword);
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash, or 0 for null. For example, a
     * null host and port 161 give 31*0+161 = 161 before user and context are mixed in. Protocols
     * and passwords are left out, so locators that differ only there share a hash.
     */
    @Override
    public int hashCode() {
        int result = getHostName() != null ? getHostName().hashCode() : 0;
        result = 31 * result + (getPort() != null ? getPort().hashCode() : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (contextName != null ? contextName.hashCode() : 0);
        return result;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
