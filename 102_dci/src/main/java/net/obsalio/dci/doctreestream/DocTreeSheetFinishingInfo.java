package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * A collection of finishing directives or limitations for a sheet.
 */
public final class DocTreeSheetFinishingInfo extends StructuredDataType {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 6053444548261562886L;

    /**
     * The finishing directives or limitations.
     */
    public final XOAList<DocTreeSheetFinishing> values;

    /**
     * Constructor.
     *
     * @param values_p A collection of finishing directives or limitations for the sheet.
     */
    public DocTreeSheetFinishingInfo(Collection<DocTreeSheetFinishing> values_p) {
        // Only asserted; with assertions off, a null collection fails later in the XOAList
        // constructor.
        assert values_p != null : "values is not optional";
        // The list may be empty and may repeat directives; the bounds 0 and Integer.MAX_VALUE
        // impose no length limit.
        this.values = new XOAList<DocTreeSheetFinishing>(values_p, 0, Integer.MAX_VALUE);
    }
}
