package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.StringCapability;

/**
 * Capabilities of a kind of receive session.
 *
 */
public final class FaxSessionKindReceiveCapability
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
    public FaxSessionKindReceiveCapability(boolean passwordMayBeNull_p,
                                               StringCapability passwordCapabilities_p)
    {
        // Whether a null password is allowed is reported here, separately from the string rules
        // below.
        this.passwordMayBeNull = passwordMayBeNull_p;
        // Checked only when assertions are enabled.
        assert passwordCapabilities_p != null : "passwordCapabilities is not optional";
        this.passwordCapabilities = passwordCapabilities_p;
    }

    private static final long serialVersionUID = 8824249259974192290L;

}
