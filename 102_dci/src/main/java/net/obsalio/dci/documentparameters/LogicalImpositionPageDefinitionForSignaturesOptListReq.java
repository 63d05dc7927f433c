/*
 * Wraps a request's optional signature-aware imposition page definitions in one final XOAList
 * built from the caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * List of logical imposition page definitions (used in a request parameter
 * only).
 */
public final class LogicalImpositionPageDefinitionForSignaturesOptListReq extends StructuredDataType {
    private static final long serialVersionUID = -6720921507275905069L;
    public final XOAList<LogicalImpositionPageDefinitionForSignaturesOpt> definitions;
    public LogicalImpositionPageDefinitionForSignaturesOptListReq(Collection<LogicalImpositionPageDefinitionForSignaturesOpt> _svr_definitions) {
        super();
        assert _svr_definitions != null : "definitions is not optional";
        // Elements may carry a null def, because the Opt wrapper does not check it. The assert
        // above covers only the collection itself, and only when run with -ea.
        this.definitions = new XOAList<LogicalImpositionPageDefinitionForSignaturesOpt>(_svr_definitions,1,Integer.MAX_VALUE);
    }
}
