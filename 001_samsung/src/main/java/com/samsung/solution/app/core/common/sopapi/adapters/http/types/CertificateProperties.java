/*
 * Carries the fields of a certificate subject (country, state, locality, organisation, unit,
 * common name, email) along with an alias, a validity period and a key size, as a serializable
 * bean. Every field starts as null, and nothing here checks format or range, so any validation has
 * to happen where the values are set or sent.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

/**
 * Subject and validity of a self-signed certificate the device web server is asked to create.
 */
public class CertificateProperties implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String alias;
    private String countryCode;
    private String stateName;
    private String localityName;
    private String orgName;
    private String orgUnit;
    private String commName;
    /**
     * A boxed Integer, so null stands for a period that was not given; this class does not fix the
     * unit of the period.
     */
    private Integer validPeriod;
    private String emailAddr;
    /**
     * Also boxed; no size is checked here, so a value such as 0 or a negative number is stored
     * exactly as given.
     */
    private Integer keySize;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgUnit() {
        return orgUnit;
    }

    public void setOrgUnit(String orgUnit) {
        this.orgUnit = orgUnit;
    }

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public Integer getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(Integer validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public Integer getKeySize() {
        return keySize;
    }

    public void setKeySize(Integer keySize) {
        this.keySize = keySize;
    }
}
