/*
 * Holds one SNMPv3 user: name, authentication algorithm and two password strings, each set
 * independently and returned as stored.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * SNMPv3 user credentials configured on the device.
 */
public class Snmp3 {

    /**
     * Two hash choices, MD5 and SHA; the field may also stay null.
     */
    public enum AuthAlgorithm {
        MD5,
        SHA
    }

    private String userName;
    private AuthAlgorithm authAlgorithm;
    /**
     * password and privacyPassword are separate strings, so setting one never sets the other.
     */
    private String password;
    private String privacyPassword;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public AuthAlgorithm getAuthAlgorithm() {
        return authAlgorithm;
    }

    public void setAuthAlgorithm(AuthAlgorithm authAlgorithm) {
        this.authAlgorithm = authAlgorithm;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPrivacyPassword() {
        return privacyPassword;
    }

    public void setPrivacyPassword(String privacyPassword) {
        this.privacyPassword = privacyPassword;
    }
}
