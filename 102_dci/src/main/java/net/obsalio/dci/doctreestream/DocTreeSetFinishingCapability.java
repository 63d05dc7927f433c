package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Set of allowed set finishing capabilities.
 *
 * @see DocTreeSetFinishingCapabilityBase
 */
public final class DocTreeSetFinishingCapability extends StructuredDataType {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 5098042215066265268L;

    /**
     * Allowed set finishing capabilities.
     */
    public final XOATSet<DocTreeSetFinishingCapabilityBase> allowedValues;

    /**
     * Constructor.
     *
     * @param allowedValues_p Allowed set finishing capabilities.
     */
    public DocTreeSetFinishingCapability(Collection<DocTreeSetFinishingCapabilityBase> allowedValues_p) {
        // With assertions off, a null collection passes this line and reaches the XOATSet
        // constructor below, so the failure shows up there instead.
        assert allowedValues_p != null : "allowedValues is not optional";
        // The bounds 0 and Integer.MAX_VALUE put no size limit on the set, so an empty collection
        // is valid and means no set finishing is allowed.
        this.allowedValues = new XOATSet<DocTreeSetFinishingCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
