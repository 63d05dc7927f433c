package net.obsalio.ext.types;

/**
 * Represents the generic connection settings interface.
 * <p>
 * 
 *
 */
public interface ISnmpV3ConnectionSetting extends IConnectionSetting, ISnmpManagementAgentSetting
{
    /**
     * Represents the different values for the authentication protocol part of snmp v3 security.
     * <p>
     * 
     *
     */
    enum SnmpV3AuthProtocolEnum
    {
        /**
         * The authentication hash used when the security mode is AUTH or AUTH_PRIV.
         */
        MD5, SHA
    }
    
    /**
     * Represents the different values for the privacy protocol part of snmp v3 security.
     * <p>
     * 
     *
     */
    enum SnmpV3PrivacyProtocolEnum
    {
        /**
         * Used only when the mode is AUTH_PRIV.
         */
        DES, DES3, AES128, AES192, AES256
    }
    
    /**
     * Represents the different values for the security mode part of snmp v3 security.
     * <p>
     * 
     *
     */
    enum SnmpV3SecurityModeEnum
    {
        /**
         * NONE means no authentication, AUTH means authentication only, and AUTH_PRIV means
         * authentication plus privacy.
         */
        NONE, AUTH, AUTH_PRIV
    }
    
    /**
     * Returns the context name for the v3 snmp.
     * @return the context name for the v3 snmp.
     */
    String getContextName();
    
    /**
     * Returns the authentication protocol.
     * @return the authentication protocol.
     */
    SnmpV3AuthProtocolEnum getAuthenticationProtocol();
    
    /**
     * Returns the privacy protocol.
     * @return the privacy protocol.
     */
    SnmpV3PrivacyProtocolEnum getPrivacyProtocol();
    
    /**
     * Returns the security mode.
     * @return the security mode.
     */
    SnmpV3SecurityModeEnum getSecurityMode();
    
    /**
     * Returns the user name used to connect to the printer.
     * @return the user name used to connect to the printer.
     */
    String getUserName();
    
    /**
     * Returns the authentication password used to connect.
     * @return the password used to connect to the printer.
     */
    String getAuthenticationPassword();
    
    /**
     * Returns the private password used to connect to the printer.
     * @return the private password used to connect to the printer.
     */
    String getPrivatePassword();
}
