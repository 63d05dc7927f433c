/*
 * Holds one SNMP v3 user credential: context name, authentication and privacy protocols, security
 * mode, user name and two passwords. The constructor stores all seven values as given and the
 * getters return them unchanged. Nothing here checks that the protocols or passwords fit the
 * chosen security mode.
 */
package net.obsalio.devicemanagement.properties.types;

import java.io.Serializable;

public class SnmpV3Credential implements Serializable {
    private static final long serialVersionUID = -1601008172324218902L;

    public enum SnmpV3AuthProtocolEnum {
        MD5, SHA
    }

    /**
     * Lists the privacy protocols; the secret that goes with the chosen protocol is kept
     * separately in privacyPassword.
     */
    public enum SnmpV3PrivacyProtocolEnum {
        DES, DES3, AES128, AES192, AES256
    }

    /**
     * The three modes are NONE at ordinal 0, AUTH at 1 and AUTH_PRIV at 2, so ordinal order adds
     * authentication first and then privacy.
     */
    public enum SnmpV3SecurityModeEnum {
        NONE, AUTH, AUTH_PRIV
    }

    public SnmpV3Credential(String contextName_p, SnmpV3AuthProtocolEnum authenticationProtocol_p, SnmpV3PrivacyProtocolEnum privacyProtocol_p, SnmpV3SecurityModeEnum securityMode_p, String userName_p, String authenticationPassword_p, String privacyPassword_p) {
        contextName = contextName_p;
        authenticationProtocol = authenticationProtocol_p;
        privacyProtocol = privacyProtocol_p;
        securityMode = securityMode_p;
        userName = userName_p;
        authenticationPassword = authenticationPassword_p;
        privacyPassword = privacyPassword_p;
    }

    public String getContextName() {
        return contextName;
    }

    public SnmpV3AuthProtocolEnum getAuthenticationProtocol() {
        return authenticationProtocol;
    }

    public SnmpV3PrivacyProtocolEnum getPrivacyProtocol() {
        return privacyProtocol;
    }

    public SnmpV3SecurityModeEnum getSecurityMode() {
        return securityMode;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthenticationPassword() {
        return authenticationPassword;
    }

    public String getPrivacyPassword() {
        return privacyPassword;
    }

    private String contextName;
    private SnmpV3AuthProtocolEnum authenticationProtocol;
    private SnmpV3PrivacyProtocolEnum privacyProtocol;
    private SnmpV3SecurityModeEnum securityMode;
    private String userName;
    /**
     * Both passwords are held in plain String fields and become part of the serialized form of
     * this Serializable class.
     */
    private String authenticationPassword;
    private String privacyPassword;
}
