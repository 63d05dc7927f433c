/*
 * Describes one keystore entry: an alias, the parts of a certificate subject name, a numeric
 * validity, a separate validity date as text, and an id. Each field has a plain getter and setter
 * with no checks, so values pass through exactly as set.
 */
package com.samsung.solution.app.base.central.web.keystore.entities;

public class KeystoreEntity {
    private String alias;
    private String commonName;
    private String orgUnit;
    private String organization;
    private String city;
    private String state;
    private String country;
    /**
     * Kept apart from validityDate, and nothing in this class keeps the two consistent.
     */
    private int validity;
    private String validityDate;
    /**
     * A primitive long, so an entry whose id was never set reads as 0, not null.
     */
    private long id;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getOrgUnit() {
        return orgUnit;
    }

    public void setOrgUnit(String orgUnit) {
        this.orgUnit = orgUnit;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
