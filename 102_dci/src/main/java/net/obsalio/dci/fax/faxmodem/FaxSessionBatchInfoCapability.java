package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Contains the capabilities of a {@link FaxSessionBatchInfo}.
 */
public final class FaxSessionBatchInfoCapability
    extends StructuredDataType 
{
    /**
     * Contains the capabilities of {@link FaxSessionBatchInfo#batchPart}.
     * 
     * Mandatory.
     */
    public final BooleanCapability batchPartCapabilities;

    /**
     * @param batchPartCapabilities_p batchPartCapabilities, has to be != null
     */
    public FaxSessionBatchInfoCapability(BooleanCapability batchPartCapabilities_p)
    {
        // Enforced only with assertions enabled; otherwise a null capability is stored.
        assert batchPartCapabilities_p != null : "batchPartCapabilities is not optional";
        // Stored by reference, not copied.
        this.batchPartCapabilities = batchPartCapabilities_p;
    }

    private static final long serialVersionUID = -815148965946646064L;

}
