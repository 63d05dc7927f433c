/*
 * Holds one POP3 server entry: index, server URI, port and login credentials, each set on its own
 * without checks. SmtpServer has a pop3ServerIndex field, and neither class checks it against an
 * index here.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device POP3 server table.
 */
public class Pop3Server {
    private Integer index;
    private String uri;
    private Integer port;
    private String loginName;
    /**
     * Password is kept as a plain String and returned by its getter as stored.
     */
    private String loginPassword;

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
}
