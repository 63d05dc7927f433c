/*
 * Maps the Package section of a par file to and from XML through JAXB. Field access means JAXB
 * reads and writes the protected fields directly, and the getters and setters are plain accessors.
 * propOrder sets the element order on output as Name, Release, Provider, Description, Version.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.par.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * the package part of par file
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "release", "provider", "description", "version" })
@XmlRootElement(name = "Package")
public class Package {

    // propOrder lists Java field names, not the capitalised element names. Renaming a field
    // without updating propOrder makes JAXB context creation fail.
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Release")
    protected String release;
    @XmlElement(name = "Provider")
    protected String provider;
    @XmlElement(name = "Description")
    protected String description;
    @XmlElement(name = "Version", required = true)
    protected String version;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String value) {
        this.release = value;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String value) {
        this.provider = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }
}
