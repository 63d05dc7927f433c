package com.samsung.solution.app.base.central.web.keystore.controller;

/**
 * Constants for the Keystore UI Controller class.
 * 
 */
public enum KeystoreMessageConverterEnum {
    /**
     * String which specify Certificate exists.
     */
    xoah_spireq_keystore_certexists("keystore.cert.create.certexistsforalias"),
    
    /**
     * String which specify Certificate is expired.
     */
    xoah_spireq_keystore_certexpired("keystore.cert.expired"),
    
    /**
     * String which specify error Unknown.
     */
    xoah_spireq_unknown("keystore.cert.error.unknown"),
    
    /**
     * String which specify error Unknown.
     */
    xoah_spireq_keystore_unknown("keystore.cert.error.unknown");

    /**
     * Each constant name is a keystore message code id with dots turned into underscores; this
     * field holds the UI message key it maps to.
     */
    private String string;

    /**
     * Creates KeystoreMessageConverterEnum.
     * 
     * @param string variable to initialize string.
     */
    private KeystoreMessageConverterEnum(String string) {
        this.string = string;
    }

    /**
     * Get the string element.
     * 
     * @return string of KeystoreMessageConverterEnum.
     */
    public String getConvertedMessageKey() {
        return this.string;
    }

}
