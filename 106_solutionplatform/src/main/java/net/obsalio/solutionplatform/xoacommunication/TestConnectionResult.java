/*
 * Serializable outcome of a connection test between two IXoaSite endpoints. It holds a Code naming
 * the result, an optional comment, and from/to sites that are set after construction. Each Code
 * carries a message code id, a severity and a message type, which instanceMessageCode passes to an
 * IMessageCodeManagerService to build an IMessageCode.
 */
package net.obsalio.solutionplatform.xoacommunication;

import java.io.Serializable;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.xoacommunication.IXoaSite;

public class TestConnectionResult implements Serializable {

    private static final long serialVersionUID = -6883492002441599883L;

    /**
     * FAILURE and UNKNOWN_FAILURE are High-severity errors; OK is a Normal-severity information
     * message.
     */
    public enum Code {
        FAILURE("net.obsalio.solutionplatform.xoacommunication.test.connection.failure", SeverityLevelEnum.High,
                MessageTypeEnum.Error),

        UNKNOWN_FAILURE("net.obsalio.solutionplatform.xoacommunication.test.connection.unknown.failure",
                SeverityLevelEnum.High, MessageTypeEnum.Error),

        OK("net.obsalio.solutionplatform.xoacommunication.test.connection.ok", SeverityLevelEnum.Normal,
                MessageTypeEnum.Information);

        private final String messageCodeId;

        private final SeverityLevelEnum severity;

        private final MessageTypeEnum messageType;

        Code(final String messageCodeId, final SeverityLevelEnum severity, final MessageTypeEnum messageType) {
            this.messageCodeId = messageCodeId;
            this.severity = severity;
            this.messageType = messageType;
        }

        public String getMessageCodeId() {
            return this.messageCodeId;
        }

        public SeverityLevelEnum getSeverity() {
            return this.severity;
        }

        public MessageTypeEnum getMessageType() {
            return this.messageType;
        }
    }

    /**
     * Neither field is final or set by the constructor, so both stay null until setFrom and setTo
     * are called.
     */
    private IXoaSite from, to;

    private final Code code;

    /**
     * May be null; toString then leaves out the comment part.
     */
    private final String comment;

    public TestConnectionResult(final Code messageCode, final String comment) {
        this.code = messageCode;
        this.comment = comment;
    }

    /**
     * For Code.OK, for example, this requests an Information message of Normal severity with OK's
     * message code id.
     */
    public IMessageCode instanceMessageCode(final IMessageCodeManagerService messageCodeManagerService) {
        return messageCodeManagerService.instance(this.code.getMessageType(), this.code.getSeverity(),
                this.code.getMessageCodeId());
    }

    public Code getCode() {
        return this.code;
    }

    public String getComment() {
        return this.comment;
    }

    public IXoaSite getFrom() {
        return this.from;
    }

    public void setFrom(final IXoaSite from) {
        this.from = from;
    }

    public IXoaSite getTo() {
        return this.to;
    }

    public void setTo(final IXoaSite to) {
        this.to = to;
    }

    @Override
    public String toString() {
        // A null comment drops the comment field, so code OK with no comment prints
        // LdapVerificationResult [code=OK]. The from and to sites never appear in this text.
        return this.comment != null
                ? "LdapVerificationResult [code=" + this.code + ", comment=" + this.comment + "]"
                : "LdapVerificationResult [code=" + this.code + "]";
    }

}
