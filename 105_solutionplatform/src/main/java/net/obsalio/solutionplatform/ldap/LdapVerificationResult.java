/*
 * An exception type that also serves as a verification report. Each instance pairs a Code, which
 * fixes a message code id, severity and message type, with the Type of check that produced it and
 * an optional comment. Because Code includes informational OK values, instances describe successes
 * as well as failures. The message code is built through a message code manager service, or looked
 * up among registered codes by id.
 */
package net.obsalio.solutionplatform.ldap;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;

public class LdapVerificationResult extends Exception {

    private static final long serialVersionUID = 8318290479333951111L;

    /**
     * Each constant binds a message code id to a severity and message type.
     * KERBEROS_JVM_CONFIG_ERROR is the only High severity, OK and OK_TYPE_FOUND are informational,
     * and SEARCH_DN_NOT_DETECTED is a warning.
     */
    public static enum Code {

        KERBEROS_JVM_CONFIG_ERROR("net.obsalio.solutionplatform.ldap.kerberos.jvm.config.error", SeverityLevelEnum.High, MessageTypeEnum.Error),
        HOST_NOT_FOUND("net.obsalio.solutionplatform.ldap.connection.host.not.found", SeverityLevelEnum.Normal, MessageTypeEnum.Error),
        TIMEOUT("net.obsalio.solutionplatform.ldap.connection.timeout", SeverityLevelEnum.Normal, MessageTypeEnum.Error),
        CONNECTION_ERROR("net.obsalio.solutionplatform.ldap.connection.error", SeverityLevelEnum.Normal, MessageTypeEnum.Error),
        RUNTIME_EXCEPTION("net.obsalio.solutionplatform.ldap.unexpected.runtime.exception", SeverityLevelEnum.Normal, MessageTypeEnum.Error),

        OK("net.obsalio.solutionplatform.ldap.ok", SeverityLevelEnum.Normal, MessageTypeEnum.Information),
		OK_TYPE_FOUND("net.obsalio.solutionplatform.ldap.ok.with.type", SeverityLevelEnum.Normal, MessageTypeEnum.Information),
        SEARCH_DN_NOT_DETECTED("net.obsalio.solutionplatform.search.dn.not.detected", SeverityLevelEnum.Normal, MessageTypeEnum.Warning);
        ;
        private final String messageCodeId;
        private final SeverityLevelEnum severity;
        private final MessageTypeEnum messageType;

        private Code(String messageCodeId, SeverityLevelEnum severity, MessageTypeEnum messageType) {
            this.messageCodeId = messageCodeId;
            this.severity = severity;
            this.messageType = messageType;
        }

        public String getMessageCodeId() {
            return messageCodeId;
        }

        public SeverityLevelEnum getSeverity() {
            return severity;
        }

        public MessageTypeEnum getMessageType() {
            return messageType;
        }
    }

    /**
     * The stage of verification that produced the result: a raw socket connection, an LDAP
     * connection, or an LDAP-level check.
     */
    public static enum Type {
        SOCKET_CONNECTION, LDAP_CONNECTION, LDAP_VERIFICATION
    }

    public static LdapVerificationResult socketConnection(final Code code) {
        return new LdapVerificationResult(code, Type.SOCKET_CONNECTION, null);
    }

    public static LdapVerificationResult ldapConnection(final Code code) {
        return new LdapVerificationResult(code, Type.LDAP_CONNECTION, null);
    }

    public static LdapVerificationResult ldapConnection(final Code code, String comment) {
        return new LdapVerificationResult(code, Type.LDAP_CONNECTION, comment);
    }

    public static LdapVerificationResult ldapVerification(final Code code) {
        return new LdapVerificationResult(code, Type.LDAP_VERIFICATION, null);
    }

    /**
     * The base DN is stored in the comment field, so getComment returns it.
     */
    public static LdapVerificationResult ldapVerification(final Code code, String baseDn) {
        return new LdapVerificationResult(code, Type.LDAP_VERIFICATION, baseDn);
    }

    private final Code code;
    private final Type type;
    private final String comment;

    /**
     * No message is passed to Exception, so getMessage returns null. toString supplies the
     * readable form instead.
     */
    public LdapVerificationResult(final Code messageCode, final Type type, String comment) {
        this.code = messageCode;
        this.type = type;
        this.comment = comment;
    }

    /**
     * Creates a new message code from this code's type, severity and id.
     */
    public IMessageCode instanceMessageCode(IMessageCodeManagerService messageCodeManagerService) {
        return messageCodeManagerService.instance(
                code.getMessageType(), 
                code.getSeverity(), 
                code.getMessageCodeId());
    }

    /**
     * Unlike instanceMessageCode, this looks up an already registered message code by id alone, so
     * severity and message type play no part.
     */
    public IMessageCode findMessageCode(IRemoteUiPortalServiceExtension messageCodeManagerService) {
        return messageCodeManagerService.
                getRegisteredMessageCode(code.getMessageCodeId());
    }

    public Code getCode() {
        return code;
    }

    public Type getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public String toString() {
        // The comment is left out of the text when it is null.
        if(comment != null) {
            return "LdapVerificationResult [code=" + code + ", type=" + type
                    + ", comment=" + comment + "]";
        } else {
            return "LdapVerificationResult [code=" + code + ", type=" + type + "]";
        }
    }
}
