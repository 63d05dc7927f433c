/*
 * Builds an immutable set of parameter positions from any numbers, each narrowed to a byte.
 */
package net.obsalio.types;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * A set of parameter positions.
 */
public final class ParameterPositionSet extends StructuredDataType{
    private static final long serialVersionUID = 1382299990954659735L;
    /**
     * The parameter positions
     */
    public final XOASet<Byte> values;

    public ParameterPositionSet(Collection<? extends Number> values_p) {
        assert values_p != null : "values is not optional";
        Collection<Byte> positions = new ArrayList<Byte>(values_p.size());
        for (Number position : values_p) {
            // byteValue keeps the low eight bits, so 300 becomes 44 and 128 becomes -128.
            positions.add(Byte.valueOf(position.byteValue()));
        }
        // The two integer arguments are handed to XOASet as given.
        values = new XOASet<Byte>(positions, 0, Integer.MAX_VALUE);
    }

}
