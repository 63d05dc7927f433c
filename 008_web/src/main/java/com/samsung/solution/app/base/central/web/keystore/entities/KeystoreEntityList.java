/*
 * Wraps an array of keystore entries. The getter returns that array itself, or null if it was
 * never filled.
 */
package com.samsung.solution.app.base.central.web.keystore.entities;

public class KeystoreEntityList {
    private KeystoreEntity[] certificateList;

    public KeystoreEntity[] getCertificateList() {
        return certificateList;
    }
}
