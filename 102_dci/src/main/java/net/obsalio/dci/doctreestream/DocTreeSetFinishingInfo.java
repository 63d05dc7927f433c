package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * A collection of finishing directives or limitations.
 */
public final class DocTreeSetFinishingInfo extends StructuredDataType {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 4932455800641975230L;

    /**
     * The finishing directives or limitations.
     */
    public final XOAList<DocTreeSetFinishing> values;

    /**
     * Constructor.
     *
     * @param values_p A collection of finishing directives or limitations.
     */
    public DocTreeSetFinishingInfo(Collection<DocTreeSetFinishing> values_p) {
        // Only asserted; with assertions disabled a null collection reaches the XOAList
        // constructor on the next line.
        assert values_p != null : "values is not optional";
        // The bounds 0 and Integer.MAX_VALUE allow any length, so an empty list is valid; a list
        // keeps duplicate directives, unlike the capability set.
        this.values = new XOAList<DocTreeSetFinishing>(values_p, 0, Integer.MAX_VALUE);
    }
}
