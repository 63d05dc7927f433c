/*
 * Bag of DocTreeCSAttributes that differs from DocTreeCSAttributesBag only in the lower bound
 * argument given to its XOABag.
 */
package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.types.collections.XOABag;
import net.obsalio.types.support.StructuredDataType;

public final class DocTreeCSAttributesBagReq extends StructuredDataType
{
    private static final long serialVersionUID = -5964480916528829661L;
    
    public final XOABag<DocTreeCSAttributes> values;

    @SuppressWarnings("javadoc")
    public DocTreeCSAttributesBagReq(Collection<DocTreeCSAttributes> values_p)
    {
        assert values_p != null: "values is not optional";
        // Passes 1 as the lower bound argument and Integer.MAX_VALUE as the upper.
        this.values = new XOABag<DocTreeCSAttributes>(values_p, 1, Integer.MAX_VALUE);
    }
}
