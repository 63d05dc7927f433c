package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

/**
 * Optional logical imposition page definition (used in an array of page
 * definitions, one for each imposed page, as a request parameter only).
 */
public final class LogicalImpositionPageDefinitionOpt extends StructuredDataType {
    private static final long serialVersionUID = -491812747378349490L;
    /**
     * May be null, so a list slot can stand for an imposed page without its own definition.
     */
    public final LogicalImpositionPageDefinition def;
    public LogicalImpositionPageDefinitionOpt(LogicalImpositionPageDefinition _svr_def) {
        super();
        this.def = _svr_def;
    }
}
