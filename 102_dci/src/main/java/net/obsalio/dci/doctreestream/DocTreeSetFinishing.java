package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.StructuredDataType;

/**
 * Base structured type for the different types of set finishing directives.
 */
public abstract class DocTreeSetFinishing extends StructuredDataType {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = -7023881226275637551L;

    /**
     * Constructor.
     */
    DocTreeSetFinishing() {
    }
}
