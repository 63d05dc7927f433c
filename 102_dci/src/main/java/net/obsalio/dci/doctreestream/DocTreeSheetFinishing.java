package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.StructuredDataType;

/**
 * Base structured type for the different types of sheet finishing directives.
 */
public abstract class DocTreeSheetFinishing extends StructuredDataType {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 3014744264569296879L;

    /**
     * Constructor.
     */
    DocTreeSheetFinishing() {
    }
}
