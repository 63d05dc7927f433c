package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

/**
 * Switches use of the certificate with the given alias on or off for one protocol of the device.
 */
public class CertConfigEnable implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public enum Protocol {
        HTTPS,
        IPPS,
        SMTP,
        LDAP,
        WEBDAV
    }

    private String alias;
    private Protocol protocol;
    private Boolean enable;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
