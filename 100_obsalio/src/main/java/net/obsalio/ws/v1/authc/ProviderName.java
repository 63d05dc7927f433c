package net.obsalio.ws.v1.authc;

/**
 * An authentication provider of the device.
 */
public enum ProviderName {
    PN_CAC,
    PN_CLOUD,
    PN_CONFIDENTIALJOB,
    PN_DOCUMENTBOX,
    PN_FDI,
    PN_FORCEDECOMODE,
    PN_FTP,
    PN_HTTP,
    PN_KERBEROS,
    PN_LDAP,
    PN_LOCAL,
    PN_NONE,
    PN_SMB,
    PN_STANDARDACCOUNTING,
    PN_SYNCTHRU;

    /**
     * Returns the name of the provider as the web services write it, e.g. "LDAP" for PN_LDAP.
     */
    public String getJsonString() {
        return name().substring("PN_".length());
    }
}
