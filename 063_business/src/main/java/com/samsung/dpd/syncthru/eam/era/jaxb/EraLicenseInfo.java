/*
 * Maps the licenseInfo element of a device answer by field access and exposes it read-only: there
 * are no setters, so values arrive only through JAXB unmarshalling. Two nested enums turn the
 * license state and type text into constants, each returning its document text through value().
 */
package com.samsung.dpd.syncthru.eam.era.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * License data of one application as the device holds it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EraLicenseInfo {

    /** License state as the device writes it; value() is the text of the document. */
    @XmlEnum
    public enum LicenseState {
        /**
         * As in the other enums, each XmlEnumValue matches its constructor string so value() gives
         * back the exact document text.
         */
        @XmlEnumValue("UNKNOWN") UNKNOWN("UNKNOWN"),
        @XmlEnumValue("INSTALLED") INSTALLED("INSTALLED"),
        @XmlEnumValue("ACTIVATED") ACTIVATED("ACTIVATED"),
        @XmlEnumValue("DISABLED") DISABLED("DISABLED"),
        @XmlEnumValue("UNINSTALLED") UNINSTALLED("UNINSTALLED");

        private final String value;

        LicenseState(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /** License type as the device writes it; value() is the text of the document. */
    @XmlEnum
    public enum LicenseType {
        @XmlEnumValue("UNKNOWN") UNKNOWN("UNKNOWN"),
        @XmlEnumValue("BUILTINTRIAL") BUILTINTRIAL("BUILTINTRIAL"),
        @XmlEnumValue("ENABLE") ENABLE("ENABLE"),
        @XmlEnumValue("DISABLE") DISABLE("DISABLE"),
        @XmlEnumValue("TRIAL") TRIAL("TRIAL"),
        @XmlEnumValue("DEMO") DEMO("DEMO"),
        @XmlEnumValue("CHARGED") CHARGED("CHARGED"),
        @XmlEnumValue("NONCOMMERCIAL") NONCOMMERCIAL("NONCOMMERCIAL");

        private final String value;

        LicenseType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /**
     * JAXB reads these XML Schema date values into XMLGregorianCalendar, which keeps the lexical
     * fields including any time zone the text gives; null when the element is absent.
     */
    @XmlElement(name = "activationDate")
    private XMLGregorianCalendar activationDate;

    @XmlElement(name = "expirationDate")
    private XMLGregorianCalendar expirationDate;

    /**
     * JAXB maps a byte array element to base64 text by default, so customData arrives already
     * decoded to bytes; the getter hands out this same array, and changes to it change this
     * object.
     */
    @XmlElement(name = "customData")
    private byte[] customData;

    /**
     * Primitive fields: an absent element leaves 0, so zero devices, users or weeks cannot be told
     * apart from a missing value; devices and users must fit in a short, -32768 to 32767.
     */
    @XmlElement(name = "devices")
    private short devices;

    @XmlElement(name = "users")
    private short users;

    @XmlElement(name = "weeksRemained")
    private int weeksRemained;

    /**
     * Null when the document has no licenseState element; likewise licenseType below.
     */
    @XmlElement(name = "licenseState")
    private LicenseState licenseState;

    @XmlElement(name = "licenseType")
    private LicenseType licenseType;

    public XMLGregorianCalendar getActivationDate() {
        return activationDate;
    }

    public XMLGregorianCalendar getExpirationDate() {
        return expirationDate;
    }

    public byte[] getCustomData() {
        return customData;
    }

    public short getDevices() {
        return devices;
    }

    public short getUsers() {
        return users;
    }

    public int getWeeksRemained() {
        return weeksRemained;
    }

    public LicenseState getLicenseState() {
        return licenseState;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }
}
