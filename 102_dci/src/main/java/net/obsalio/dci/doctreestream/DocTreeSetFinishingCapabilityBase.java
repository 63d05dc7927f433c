package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.StructuredDataType;

/**
 * Base class for set finishing capabilities.
 */
public abstract class DocTreeSetFinishingCapabilityBase extends StructuredDataType {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 1974577512532283456L;

    /**
     * Constructor.
     */
    DocTreeSetFinishingCapabilityBase() {
    }
}
