/*
 * Exposes a certificate alias and its raw bytes through getters only, and the array is returned as
 * held.
 */
package com.samsung.solution.app.base.central.web.keystore.entities;

public class CertificateFileEntity {
    private String certificateAlias;
    private byte[] certificateBytes;

    public String getCertificateAlias() {
        return certificateAlias;
    }

    public byte[] getCertificateBytes() {
        return certificateBytes;
    }
}
