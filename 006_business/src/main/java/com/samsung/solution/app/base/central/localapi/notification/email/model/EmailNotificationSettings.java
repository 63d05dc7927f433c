/*
 * Mutable SMTP configuration for email notifications, saved and loaded by
 * IEMailNotificationRepository: host, port, authentication flag, login, password, timeout, SSL
 * flag and sender address, none of them validated.
 */
package com.samsung.solution.app.base.central.localapi.notification.email.model;

public class EmailNotificationSettings {
    private String smtpHost;
    /**
     * Port and timeout are Strings, so parsing them into numbers and checking their range falls to
     * whoever reads them.
     */
    private String smtpPort;
    /**
     * Boxed Boolean: null means not set, unlike false, and unboxing a null into a boolean throws
     * NullPointerException; the same holds for smtpSslEnable.
     */
    private Boolean smtpAuth;
    private String smtpLogin;
    private String smtpPassword;
    private String smtpTimeout;
    private Boolean smtpSslEnable;
    /**
     * The sender address is kept as given, with no format check.
     */
    private String addressFrom;

    public String getSmtpHost() {
        return smtpHost;
    }

    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    public String getSmtpPort() {
        return smtpPort;
    }

    public void setSmtpPort(String smtpPort) {
        this.smtpPort = smtpPort;
    }

    public Boolean getSmtpAuth() {
        return smtpAuth;
    }

    public void setSmtpAuth(Boolean smtpAuth) {
        this.smtpAuth = smtpAuth;
    }

    public String getSmtpLogin() {
        return smtpLogin;
    }

    public void setSmtpLogin(String smtpLogin) {
        this.smtpLogin = smtpLogin;
    }

    public String getSmtpPassword() {
        return smtpPassword;
    }

    public void setSmtpPassword(String smtpPassword) {
        this.smtpPassword = smtpPassword;
    }

    public String getSmtpTimeout() {
        return smtpTimeout;
    }

    public void setSmtpTimeout(String smtpTimeout) {
        this.smtpTimeout = smtpTimeout;
    }

    public Boolean getSmtpSslEnable() {
        return smtpSslEnable;
    }

    public void setSmtpSslEnable(Boolean smtpSslEnable) {
        this.smtpSslEnable = smtpSslEnable;
    }

    public String getAddressFrom() {
        return addressFrom;
    }

    public void setAddressFrom(String addressFrom) {
        this.addressFrom = addressFrom;
    }
}
