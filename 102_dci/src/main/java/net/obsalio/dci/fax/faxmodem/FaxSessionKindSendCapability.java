package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.StringCapability;

/**
 * Capabilities of a kind of send session.
 *
 */
public final class FaxSessionKindSendCapability
    extends FaxSessionKindCapabilityBase 
{
    /**
     * If password can be null or undefined.
     * 
     * Mandatory.
     */
    public final boolean passwordMayBeNull;

    /**
     * Capabilities of the password.
     * 
     * Mandatory.
     */
    public final StringCapability passwordCapabilities;

    /**
     * @param passwordMayBeNull_p passwordMayBeNull
     * @param passwordCapabilities_p passwordCapabilities, has to be != null
     */
    public FaxSessionKindSendCapability(boolean passwordMayBeNull_p,
                                            StringCapability passwordCapabilities_p)
    {
        // Whether a null password is allowed is reported here, apart from the string limits below.
        this.passwordMayBeNull = passwordMayBeNull_p;
        // Enforced only when assertions are enabled.
        assert passwordCapabilities_p != null : "passwordCapabilities is not optional";
        this.passwordCapabilities = passwordCapabilities_p;
    }

    private static final long serialVersionUID = -3912287520133139684L;

}
