package com.samsung.solution.xoah.spireq.central.dao.configuration;

import java.io.Serializable;

/**
 * Stored system configuration entry; the value is kept as bytes, the string accessors convert
 * with the platform default charset.
 */
public class BeSystemConfiguration implements Serializable {

    private static final long serialVersionUID = 6317042760219475308L;

    private Long id;
    private String bundleId;
    private String bundleOwner;
    private String key;
    private byte[] value;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getBundleOwner() {
        return bundleOwner;
    }

    public void setBundleOwner(String bundleOwner) {
        this.bundleOwner = bundleOwner;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * Stores the string into the byte value read by getValue.
     */
    public void setStringValue(String stringValue) {
        this.value = stringValue == null ? null : stringValue.getBytes();
    }
}
