/*
 * Wraps a request's optional imposition page definitions in a single final XOAList made from the
 * caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * List of logical imposition page definitions (used in a request parameter
 * only).
 */
public final class LogicalImpositionPageDefinitionOptListReq extends StructuredDataType {
    private static final long serialVersionUID = 6649604291288357090L;
    public final XOAList<LogicalImpositionPageDefinitionOpt> definitions;
    public LogicalImpositionPageDefinitionOptListReq(Collection<LogicalImpositionPageDefinitionOpt> _svr_definitions) {
        super();
        assert _svr_definitions != null : "definitions is not optional";
        // Like the signatures list, this passes 1 and Integer.MAX_VALUE. Each element's def field
        // is unchecked and may be null.
        this.definitions = new XOAList<LogicalImpositionPageDefinitionOpt>(_svr_definitions,1,Integer.MAX_VALUE);
    }
}
