/*
 * Holds the parameters of a trouble e-mail action, bound by Jackson from the rule's JSON:
 * recipients, subject and body templates, reminder settings and an optional locale.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.rbta;

public class TroubleEmailNotificationActionParams {
    /**
     * Subject and message may contain {alias.property} placeholders, which are filled in when the
     * action runs.
     */
    private String subject;
    private String mailto;
    private String remindPeriod;
    private Integer remindNumber;
    private String message;
    /**
     * Read as language_COUNTRY, such as en_US; any other shape is ignored and a fallback locale is
     * used.
     */
    private String locale;
    
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getSubject() {
        return subject;
    }
    
    public void setMailto(String mailto) {
        this.mailto = mailto;
    }
    public String getMailto() {
        return mailto;
    }
    public void setRemindPeriod(String remindPeriod) {
        this.remindPeriod = remindPeriod;
    }
    public String getRemindPeriod() {
        return remindPeriod;
    }
    public void setRemindNumber(Integer remindNumber) {
        this.remindNumber = remindNumber;
    }
    public Integer getRemindNumber() {
        return remindNumber;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }
    public void setLocale(String locale) {
        this.locale = locale;
    }
    public String getLocale() {
        return locale;
    }
}
