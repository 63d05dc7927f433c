/*
 * Holds insertion sheet definitions in one final XOAList built from the caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * Insertion sheet definitions.
 */
public final class InsertSheetDefList extends StructuredDataType {
    private static final long serialVersionUID = 5996154802398403210L;
    public final XOAList<InsertSheetDef> defs;
    public InsertSheetDefList(Collection<InsertSheetDef> _svr_defs) {
        super();
        // This check runs only with assertions enabled; otherwise a null reaches the XOAList
        // constructor.
        assert _svr_defs != null : "defs is not optional";
        this.defs = new XOAList<InsertSheetDef>(_svr_defs,0,Integer.MAX_VALUE);
    }
}
