package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.GenericCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Contains the capabilities of a {@link FaxSessionHistoryEntryOrdSet}.
 */
public final class FaxSessionHistoryEntryOrdSetCapability
    extends StructuredDataType 
{
    /**
     * Minimum number of values in the ordered set, inclusive. It has to be greater or equal to zero.
     * 
     * Mandatory.
     */
    public final int valuesMinLength;

    /**
     * Maximum number of values in the ordered set, inclusive. It has to be greater or equal to valuesMinLength.
     * It has value Integer.MAX_VALUE for unlimited sets.
     * 
     * Mandatory.
     */
    public final int valuesMaxLength;

    /**
     * Contains the capabilities of the {@link FaxSessionHistoryEntry}.
     * 
     * Mandatory.
     */
    public final GenericCapability valuesCapabilities;

    /**
     * @param valuesMinLength_p valuesMinLength
     * @param valuesMaxLength_p valuesMaxLength
     * @param valuesCapabilities_p valuesCapabilities, has to be != null
     */
    public FaxSessionHistoryEntryOrdSetCapability(int valuesMinLength_p, int valuesMaxLength_p,
                                                      GenericCapability valuesCapabilities_p)
    {
        // Neither bound is validated: the rules min >= 0 and max >= min are left to the caller,
        // e.g. (0, Integer.MAX_VALUE) for an unlimited set.
        this.valuesMinLength = valuesMinLength_p;
        // Integer.MAX_VALUE marks an unlimited set, matching the bound used by
        // FaxSessionHistoryEntryOrdSet.
        this.valuesMaxLength = valuesMaxLength_p;
        // Only the element capabilities are required; asserted only with assertions on.
        assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities_p;
    }

    private static final long serialVersionUID = 5971842106831579683L;

}
