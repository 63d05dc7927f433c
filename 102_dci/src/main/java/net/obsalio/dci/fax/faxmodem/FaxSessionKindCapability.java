package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Represents the supported kinds (send or receive or dial) of the fax session.
 *
 */
public final class FaxSessionKindCapability
    extends StructuredDataType 
{

    /**
     * Supported capabilities for session kinds.
     * 
     * Mandatory.
     */
    public final XOATSet<FaxSessionKindCapabilityBase> allowedValues;

    /**
     * @param allowedValues_p allowedValues, has to be != null
     */
    public FaxSessionKindCapability(Collection<FaxSessionKindCapabilityBase> allowedValues_p)
    {
        // Enforced only with assertions enabled.
        assert allowedValues_p != null : "allowedValues is not optional";
        // An XOATSet of the abstract base, so it may mix send, receive and mailbox variants; 0
        // allows none.
        this.allowedValues = new XOATSet<FaxSessionKindCapabilityBase>(allowedValues_p, 0,
                                                                           Integer.MAX_VALUE);
    }

    private static final long serialVersionUID = -9121543338774050600L;

}
