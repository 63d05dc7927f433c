/*
 * Holds one SMTP server entry: location, credentials, authentication flags, timeout, message size
 * limit, reply-to address and a link to a POP3 entry by index. The fields are independent and
 * nullable, and the setters store values unchanged.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device SMTP server table.
 */
public class SmtpServer {
    /**
     * index is a bare Integer; Scan2Email's smtpServerIndex is a separate Integer, and neither
     * class checks one against the other.
     */
    private Integer index;
    private String uri;
    private Integer port;
    private String loginName;
    private String loginPassword;
    /**
     * authentication is stored apart from loginName and loginPassword, so credentials may be
     * present while it is off, or absent while it is on.
     */
    private Enabled authentication;
    private Integer connectionTimeout;
    /**
     * maxMessageSize is an Integer with no unit fixed here and no range check.
     */
    private Integer maxMessageSize;
    private String replyToAddress;
    /**
     * pop3Authentication and pop3ServerIndex are set separately; nothing checks that the index
     * names a Pop3Server entry.
     */
    private Enabled pop3Authentication;
    private Integer pop3ServerIndex;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public Enabled getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Enabled authentication) {
        this.authentication = authentication;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public Integer getMaxMessageSize() {
        return maxMessageSize;
    }

    public void setMaxMessageSize(Integer maxMessageSize) {
        this.maxMessageSize = maxMessageSize;
    }

    public String getReplyToAddress() {
        return replyToAddress;
    }

    public void setReplyToAddress(String replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    public Enabled getPop3Authentication() {
        return pop3Authentication;
    }

    public void setPop3Authentication(Enabled pop3Authentication) {
        this.pop3Authentication = pop3Authentication;
    }

    public Integer getPop3ServerIndex() {
        return pop3ServerIndex;
    }

    public void setPop3ServerIndex(Integer pop3ServerIndex) {
        this.pop3ServerIndex = pop3ServerIndex;
    }
}
