package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

/**
 * Optional logical imposition page definition for pages that have signature
 * images (used in an array of page definitions, one for each imposed page, as a
 * request parameter only).
 */
public final class LogicalImpositionPageDefinitionForSignaturesOpt extends StructuredDataType {
    private static final long serialVersionUID = -8557977529232181593L;
    /**
     * May be null; a null def lets a list entry exist for an imposed page without giving it a
     * definition.
     */
    public final LogicalImpositionPageDefintionForSignatures def;
    public LogicalImpositionPageDefinitionForSignaturesOpt(LogicalImpositionPageDefintionForSignatures _svr_def) {
        super();
        this.def = _svr_def;
    }
}
