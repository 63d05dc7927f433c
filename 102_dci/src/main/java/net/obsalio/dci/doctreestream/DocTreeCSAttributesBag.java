/*
 * Holds any number of DocTreeCSAttributes in a public final XOABag, passed around as one
 * StructuredDataType.
 */
package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.types.collections.XOABag;
import net.obsalio.types.support.StructuredDataType;

public final class DocTreeCSAttributesBag extends StructuredDataType
{
    private static final long serialVersionUID = 3124000826004168119L;
    
    public final XOABag<DocTreeCSAttributes> values;

    @SuppressWarnings("javadoc")
    public DocTreeCSAttributesBag(Collection<DocTreeCSAttributes> values_p)
    {
        assert values_p != null: "values is not optional";
        // Passes 0 as the lower bound argument, where DocTreeCSAttributesBagReq passes 1.
        this.values = new XOABag<>(values_p, 0, Integer.MAX_VALUE);
    }
}
