/*
 * Describes an outgoing mail server. The base class keeps the index, URI, port and login, and this
 * class adds an authentication switch, timeout, message size limit, reply-to address and POP3
 * settings. Objects are filled in by the one constructor and read through getters only.
 */
package net.obsalio.devicemanagement.properties.types;

public class SmtpServer extends AbstractServerSettings {
    private static final long serialVersionUID = -1601008172324218902L;

    public SmtpServer(Integer index_p, String uri_p, Integer port_p, String loginName_p, String loginPassword_p, EnabledEnum authentication_p, Integer connectionTimeout_p, Integer maxMessageSize_p, String replyToAddress_p,
                      EnabledEnum pop3Authentiction_p, Integer pop3ServerIndex_p) {
        super(index_p, uri_p, port_p, loginName_p, loginPassword_p);
        authentication = authentication_p;
        connectionTimeout = connectionTimeout_p;
        maxMessageSize = maxMessageSize_p;
        replyToAddress = replyToAddress_p;
        pop3Authentication = pop3Authentiction_p;
        pop3ServerIndex = pop3ServerIndex_p;
    }

    public EnabledEnum getAuthentication() {
        return authentication;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public Integer getMaxMessageSize() {
        return maxMessageSize;
    }

    public String getReplyToAddress() {
        return replyToAddress;
    }

    public EnabledEnum getPop3Authentication() {
        return pop3Authentication;
    }

    /**
     * Refers to another server by number rather than holding its settings, so any lookup of that
     * server happens outside this class.
     */
    public Integer getPop3ServerIndex() {
        return pop3ServerIndex;
    }

    private EnabledEnum authentication;
    private Integer connectionTimeout;
    /**
     * The message size is a boxed Integer stored as given; no unit or upper limit is applied here.
     */
    private Integer maxMessageSize;
    private String replyToAddress;
    private EnabledEnum pop3Authentication;
    private Integer pop3ServerIndex;
}
