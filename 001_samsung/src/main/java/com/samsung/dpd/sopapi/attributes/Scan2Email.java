/*
 * Gathers the scan-to-email settings: sender, subject and body defaults, report and clearing
 * modes, the chosen SMTP server index and three Integer support fields. The fields are independent
 * and nullable, and each setter stores its argument unchanged, so setting enable does not fill or
 * clear the others.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Scan to email settings of the device.
 */
public class Scan2Email {

    /**
     * Used as the type of enablePrintSendReport. Besides DISABLE and ENABLE it has NOT_SUPPORTED
     * and ON_ERROR, so code reading it must handle four cases, not two.
     */
    public enum EnablePrintSendError {
        DISABLE,
        ENABLE,
        NOT_SUPPORTED,
        ON_ERROR
    }

    /**
     * Holds eight constants in one type, from OTHER and UNKNOWN through IDLE and IN_PROGRESS to
     * the three CLEAR_ values; the single clearProperties field holds one of them or null.
     */
    public enum ClearProperties {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        CLEAR_GENERAL,
        CLEAR_SERVERS,
        CLEAR_ALL
    }

    /**
     * Three choices for the from address; REPLACE_DEFAULT is a third option beside NOT_EDITABLE
     * and EDITABLE, not a flag combined with them.
     */
    public enum EnableEditFromAddress {
        NOT_EDITABLE,
        EDITABLE,
        REPLACE_DEFAULT
    }

    private Enabled enable;
    private String fromAddress;
    private Enabled enableCopyToSender;
    private String subject;
    private String bodyText;
    /**
     * enableDefaultBodyText and bodyText are separate fields, so setting one leaves the other as
     * it was.
     */
    private Enabled enableDefaultBodyText;
    private EnablePrintSendError enablePrintSendReport;
    private ClearProperties clearProperties;
    private String defaultDomain;
    private EnableEditFromAddress enableEditFromAddress;
    /**
     * scanDefaultIndex is a bare Integer index with no range check.
     */
    private Integer scanDefaultIndex;
    /**
     * smtpServerIndex is a bare Integer; nothing here checks that it matches the index of any
     * SmtpServer entry.
     */
    private Integer smtpServerIndex;
    /**
     * The three *Support values are Integers, not Enabled flags, and any int or null is accepted.
     */
    private Integer fromAddressSupport;
    private Integer subjectSupport;
    private Integer bodyTextSupport;

    public Enabled getEnable() {
        return enable;
    }

    public void setEnable(Enabled enable) {
        this.enable = enable;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public Enabled getEnableCopyToSender() {
        return enableCopyToSender;
    }

    public void setEnableCopyToSender(Enabled enableCopyToSender) {
        this.enableCopyToSender = enableCopyToSender;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public Enabled getEnableDefaultBodyText() {
        return enableDefaultBodyText;
    }

    public void setEnableDefaultBodyText(Enabled enableDefaultBodyText) {
        this.enableDefaultBodyText = enableDefaultBodyText;
    }

    public EnablePrintSendError getEnablePrintSendReport() {
        return enablePrintSendReport;
    }

    public void setEnablePrintSendReport(EnablePrintSendError enablePrintSendReport) {
        this.enablePrintSendReport = enablePrintSendReport;
    }

    public ClearProperties getClearProperties() {
        return clearProperties;
    }

    public void setClearProperties(ClearProperties clearProperties) {
        this.clearProperties = clearProperties;
    }

    public String getDefaultDomain() {
        return defaultDomain;
    }

    public void setDefaultDomain(String defaultDomain) {
        this.defaultDomain = defaultDomain;
    }

    public EnableEditFromAddress getEnableEditFromAddress() {
        return enableEditFromAddress;
    }

    public void setEnableEditFromAddress(EnableEditFromAddress enableEditFromAddress) {
        this.enableEditFromAddress = enableEditFromAddress;
    }

    public Integer getScanDefaultIndex() {
        return scanDefaultIndex;
    }

    public void setScanDefaultIndex(Integer scanDefaultIndex) {
        this.scanDefaultIndex = scanDefaultIndex;
    }

    public Integer getSmtpServerIndex() {
        return smtpServerIndex;
    }

    public void setSmtpServerIndex(Integer smtpServerIndex) {
        this.smtpServerIndex = smtpServerIndex;
    }

    public Integer getFromAddressSupport() {
        return fromAddressSupport;
    }

    public void setFromAddressSupport(Integer fromAddressSupport) {
        this.fromAddressSupport = fromAddressSupport;
    }

    public Integer getSubjectSupport() {
        return subjectSupport;
    }

    public void setSubjectSupport(Integer subjectSupport) {
        this.subjectSupport = subjectSupport;
    }

    public Integer getBodyTextSupport() {
        return bodyTextSupport;
    }

    public void setBodyTextSupport(Integer bodyTextSupport) {
        this.bodyTextSupport = bodyTextSupport;
    }
}
