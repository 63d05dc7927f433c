package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * A set with at least one element of the {@link RotationType} values denoting
 * the necessity of synchronising the orientation of sets/pages to a consistent
 * orientation.
 */
public final class RotationTypeSetReq extends StructuredDataType {

    /**
     * The XOASet lower bound of 1 enforces the at-least-one rule. Duplicates are not kept because
     * this is a set.
     */
    public RotationTypeSetReq(Collection<RotationType> values) {
        assert values != null : "values is not optional";
        this.values = new XOASet<RotationType>(values, 1, Integer.MAX_VALUE);
    }

    public final XOASet<RotationType> values;

    private static final long serialVersionUID = 468512899902449375L;
}
