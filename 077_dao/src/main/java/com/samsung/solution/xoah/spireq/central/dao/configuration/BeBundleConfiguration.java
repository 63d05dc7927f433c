/*
 * Persistent entry that pairs a key with a string value for a bundle, together with the bundle's
 * owner; the class is serializable and has only plain getters and setters, with no checks on any
 * field.
 */
package com.samsung.solution.xoah.spireq.central.dao.configuration;

import java.io.Serializable;

/**
 * Stored configuration entry (key and string value) of a bundle, with the bundle that wrote it.
 */
public class BeBundleConfiguration implements Serializable {

    /**
     * Pinned so that the serialized form does not depend on a default id computed from the class
     * layout.
     */
    private static final long serialVersionUID = -2250263441860937312L;

    /**
     * Boxed, so it stays null on a new object until setId assigns a value.
     */
    private Long id;
    private String bundleId;
    private String bundleOwner;
    private String key;
    private String stringValue;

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

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }
}
