package net.obsalio.types;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * Reference-comparable ordered collection (SwOA <code>xoaList</code> composite
 * data type). Reference comparable: both the type and the values are used in
 * reference comparison.
 * 
 * <p>This implementation takes advantage of the fact that {@link URIValue} is
 * a ConcreteDataType.</p>
 * 
 * @see XOAList 
 */
public final class URIList extends StructuredDataType {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = 5165726487160296106L;
    
    /** List of values */
    public final XOAList<URIValue> values;    
    
    /**
     * Construct group
     *
     * @param values_p All values.
     */
    public URIList(Collection<URIValue> values_p) {
        assert values_p != null : "values is not optional";
        // The list is copied into an XOAList that may be empty (minimum 0), unlike URIListReq.
        this.values = new XOAList<URIValue>(values_p,
                0, Integer.MAX_VALUE);
    }
}
