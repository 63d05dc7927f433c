package net.obsalio.types;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Reference-comparable collection (SwOA <code>xoaSet</code> composite data
 * type). Reference comparable: both the type and the values are used in
 * reference comparison.
 * 
 * <p>This implementation takes advantage of the fact that {@link URIValue} is
 * a ConcreteDataType.</p>
 * 
 * @see XOASet 
 */
public final class URISet extends StructuredDataType {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = -3206304602842043762L;
    
    /** Set of values */
    public final XOASet<URIValue> values;    
    
    /**
     * Construct group
     *
     * @param values_p All values.
     */
    public URISet(Collection<URIValue> values_p) {
        assert values_p != null : "values is not optional";
        // The values are copied into an XOASet that accepts from 0 to Integer.MAX_VALUE entries.
        this.values = new XOASet<URIValue>(values_p,
                0, Integer.MAX_VALUE);
    }
}
