package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.StructuredDataType;

/**
 * Capabilities of the sheet finishing info.
 *
 * @see DocTreeSheetFinishingInfo
 */
public final class DocTreeSheetFinishingInfoCapability extends StructuredDataType {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = -4931272057934194745L;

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
    public final DocTreeSheetFinishingCapability valuesCapabilities;

    /**
     * Constructor.
     *
     * @param valuesMinLength_p Minimum number of values.
     * @param valuesMaxLength_p Maximum number of values.
     * @param valuesCapabilities_p Capabilities of the values.
     */
    public DocTreeSheetFinishingInfoCapability(int valuesMinLength_p, int valuesMaxLength_p, DocTreeSheetFinishingCapability valuesCapabilities_p) {
        // The minimum and maximum lengths are copied as given, so their order and sign are not
        // validated here.
        this.valuesMinLength = valuesMinLength_p;
        this.valuesMaxLength = valuesMaxLength_p;
        // This is the only non-null check in the constructor, and it applies only when assertions
        // are enabled.
        assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities_p;
    }
}
