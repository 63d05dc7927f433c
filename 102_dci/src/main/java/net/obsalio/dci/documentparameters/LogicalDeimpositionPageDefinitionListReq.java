/*
 * Wraps the deimposition page definitions for a request in one final XOAList built from the
 * caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * List of logical deimposition page definitions (used in a request parameter
 * only).
 */
public final class LogicalDeimpositionPageDefinitionListReq extends StructuredDataType {
    private static final long serialVersionUID = 4898569541633302057L;
    public final XOAList<LogicalDeimpositionPageDefinition> definitions;
    public LogicalDeimpositionPageDefinitionListReq(Collection<LogicalDeimpositionPageDefinition> _svr_definitions) {
        super();
        assert _svr_definitions != null : "definitions is not optional";
        // Passes 1 with Integer.MAX_VALUE, where InsertSheetDefList and the capability sets pass
        // 0; the null check above works only with assertions enabled.
        this.definitions = new XOAList<LogicalDeimpositionPageDefinition>(_svr_definitions,1,Integer.MAX_VALUE);
    }
}
