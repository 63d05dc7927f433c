/*
 * Maps the applicationInfo element of a device answer by field access. The two nested enums turn
 * status and type text into constants: JAXB matches the element text against each constant's
 * XmlEnumValue, and value() returns that same text. Numeric ids are primitives and the rest are
 * strings or enum references, so absent elements give 0 or null respectively.
 */
package com.samsung.dpd.syncthru.eam.era.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * Lifecycle data of one application: identity, version and run status.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EraApplicationInfo {

    /** Install status as the device writes it; value() is the text of the document. */
    @XmlEnum
    public enum Status {
        /**
         * Each constant's XmlEnumValue and constructor argument are the same string, which keeps
         * value() equal to the document text; a new constant needs both set alike or value() and
         * parsing would disagree.
         */
        @XmlEnumValue("UNKNOWN") UNKNOWN("UNKNOWN"),
        @XmlEnumValue("INSTALLING") INSTALLING("INSTALLING"),
        @XmlEnumValue("UPDATING") UPDATING("UPDATING"),
        @XmlEnumValue("REMOVING") REMOVING("REMOVING"),
        @XmlEnumValue("DISABLED") DISABLED("DISABLED"),
        @XmlEnumValue("ENABLED") ENABLED("ENABLED");

        private final String value;

        Status(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /** Kind of application as the device writes it; value() is the text of the document. */
    @XmlEnum
    public enum Type {
        /**
         * Same pattern as Status: the annotation drives parsing, the constructor argument drives
         * value().
         */
        @XmlEnumValue("SYSTEM") SYSTEM("SYSTEM"),
        @XmlEnumValue("PLATFORM") PLATFORM("PLATFORM"),
        @XmlEnumValue("CUSTOM") CUSTOM("CUSTOM"),
        @XmlEnumValue("UNKNOWN") UNKNOWN("UNKNOWN");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /**
     * Stored as a Java short, so only values from -32768 to 32767 can be held; a missing element
     * leaves 0, which cannot be told apart from an id that is really 0.
     */
    @XmlElement(name = "appRegId")
    private short appRegId;

    /**
     * Same short range and same 0 default as appRegId.
     */
    @XmlElement(name = "vendorRegId")
    private short vendorRegId;

    @XmlElement(name = "name")
    private String name;

    @XmlElement(name = "description")
    private String description;

    @XmlElement(name = "provider")
    private String provider;

    /**
     * Release and version stay plain strings, so any ordering between versions has to be done by
     * the caller.
     */
    @XmlElement(name = "release")
    private String release;

    @XmlElement(name = "version")
    private String version;

    /**
     * Holds one of the Status constants, or null when the document has no status element.
     */
    @XmlElement(name = "status")
    private Status status;

    /**
     * One of the Type constants, or null when the type element is missing.
     */
    @XmlElement(name = "type")
    private Type type;

    public short getAppRegId() {
        return appRegId;
    }

    public void setAppRegId(short appRegId) {
        this.appRegId = appRegId;
    }

    public short getVendorRegId() {
        return vendorRegId;
    }

    public void setVendorRegId(short vendorRegId) {
        this.vendorRegId = vendorRegId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
