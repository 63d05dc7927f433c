package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.StructuredDataType;

/**
 * Base class for sheet finishing capabilities.
 *
 * @see DocTreeSheetPunchCapability
 * @see DocTreeSheetFoldCapability
 */
public abstract class DocTreeSheetFinishingCapabilityBase extends StructuredDataType {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = -1598298594670050841L;

    /**
     * Constructor.
     */
    DocTreeSheetFinishingCapabilityBase() {
    }
}
