/*
 * Exception that carries an LdapServerCode along with the message code and text. The code is fixed
 * at construction and read through getLdapServerCode.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Result of an LDAP server settings operation.
 */
public class LdapServerException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum LdapServerCode {
        /**
         * Success is a member alongside InvalidParameterValue, and either can be passed to the
         * constructors.
         */
        Success, InvalidParameterValue
    }

    private final LdapServerCode ldapServerCode;

    public LdapServerException(IMessageCode messageCode, LdapServerCode ldapServerCode, String message) {
        // The base constructor takes the message before the message code, the reverse of this
        // constructor's order.
        super(message, messageCode);
        this.ldapServerCode = ldapServerCode;
    }

    public LdapServerException(IMessageCode messageCode, LdapServerCode ldapServerCode, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.ldapServerCode = ldapServerCode;
    }

    public LdapServerCode getLdapServerCode() {
        return ldapServerCode;
    }
}
