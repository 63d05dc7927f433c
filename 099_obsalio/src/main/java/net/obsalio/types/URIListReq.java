package net.obsalio.types;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * Reference-comparable non-empty ordered collection (SwOA
 * <code>xoaListReq</code> composite data type). Reference comparable: both the
 * type and the values are used in reference comparison.
 * 
 * <p>This implementation takes advantage of the fact that {@link URIValue} is
 * a ConcreteDataType.</p>
 * 
 * @see XOAList 
 */
public final class URIListReq extends StructuredDataType {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = -4925143063958183481L;
    
    /** List of values */
    public final XOAList<URIValue> values;    
    
    /**
     * Construct group
     *
     * @param values_p At least one value.
     */
    public URIListReq(Collection<URIValue> values_p) {
        assert values_p != null : "values is not optional";
        // A minimum length of 1 is what makes this the non-empty variant of URIList.
        this.values = new XOAList<URIValue>(values_p,
                1, Integer.MAX_VALUE);
    }
}
