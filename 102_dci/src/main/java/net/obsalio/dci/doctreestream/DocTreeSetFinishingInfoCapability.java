package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.StructuredDataType;

/**
 * Capabilities of the set finishing info.
 *
 * @see DocTreeSetFinishingInfo
 */
public final class DocTreeSetFinishingInfoCapability extends StructuredDataType {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 968373426064248874L;

    /**
     * Minimum number of values.
     */
    public final int valuesMinLength;

    /**
     * Maximum number of values.
     */
    public final int valuesMaxLength;

    /**
     * Capabilities of the values.
     */
    public final DocTreeSetFinishingCapability valuesCapabilities;

    /**
     * Constructor.
     *
     * @param valuesMinLength_p Minimum number of values.
     * @param valuesMaxLength_p Maximum number of values.
     * @param valuesCapabilities_p Capabilities of the values.
     */
    public DocTreeSetFinishingInfoCapability(int valuesMinLength_p, int valuesMaxLength_p, DocTreeSetFinishingCapability valuesCapabilities_p) {
        // The two lengths are stored without checks, so nothing here rejects a negative minimum or
        // a minimum above the maximum.
        this.valuesMinLength = valuesMinLength_p;
        this.valuesMaxLength = valuesMaxLength_p;
        // Only valuesCapabilities is asserted non-null, and only when assertions are enabled.
        assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities_p;
    }
}
