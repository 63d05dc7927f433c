package com.samsung.dpd.sopapi.attributes;

/**
 * User authentication method of the device.
 */
public enum UserAuthentication {
    NONE,
    LOCAL,
    LDAP,
    SMB_WINDOWS_NT4,
    SMB_WINDOWS_ADS,
    KERBEROS_WINDOWS_ADS,
    KERBEROS_UNIXL_INUX,
    XOA_WEB
}
