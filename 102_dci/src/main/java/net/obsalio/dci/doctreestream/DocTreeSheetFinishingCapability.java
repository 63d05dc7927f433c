package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Set of allowed sheet finishing capabilities.
 *
 * @see DocTreeSheetFinishingCapabilityBase
 */
public final class DocTreeSheetFinishingCapability extends StructuredDataType {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 2055898091203881429L;

    /**
     * Allowed sheet finishing capabilities.
     */
    public final XOATSet<DocTreeSheetFinishingCapabilityBase> allowedValues;

    /**
     * Constructor.
     *
     * @param allowedValues_p Allowed sheet finishing capabilities.
     */
    public DocTreeSheetFinishingCapability(Collection<DocTreeSheetFinishingCapabilityBase> allowedValues_p) {
        // The assert only runs with assertions enabled; otherwise a null collection is passed on
        // to the XOATSet constructor.
        assert allowedValues_p != null : "allowedValues is not optional";
        // No size bounds apply here, so an empty set is accepted and means no sheet finishing
        // capability is offered.
        this.allowedValues = new XOATSet<DocTreeSheetFinishingCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
