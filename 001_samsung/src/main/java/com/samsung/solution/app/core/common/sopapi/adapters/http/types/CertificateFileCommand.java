/*
 * Bundles what one certificate transfer needs: an alias, a password, the certificate bytes, and
 * two Boolean flags for root use and removal; every field can be null and none is checked.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

/**
 * A certificate file to import into the device (or remove from it), under an alias, optionally as root CA.
 */
public class CertificateFileCommand implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String alias;
    private String password;
    private Boolean asRoot;
    /**
     * The getter and setter hand over the array itself without copying it, so a caller that later
     * changes the array also changes this command.
     */
    private byte[] certificate;
    private Boolean removeCertificate;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getAsRoot() {
        return asRoot;
    }

    public void setAsRoot(Boolean asRoot) {
        this.asRoot = asRoot;
    }

    public byte[] getCertificate() {
        return certificate;
    }

    public void setCertificate(byte[] certificate) {
        this.certificate = certificate;
    }

    public Boolean getRemoveCertificate() {
        return removeCertificate;
    }

    public void setRemoveCertificate(Boolean removeCertificate) {
        this.removeCertificate = removeCertificate;
    }
}
