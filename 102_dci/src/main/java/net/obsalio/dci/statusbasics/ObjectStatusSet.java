/*
 * Wraps a required collection of ObjectStatus in an XOASet so it can be returned as one structured
 * value, as StatusedInterface.objStatus does.
 */
package net.obsalio.dci.statusbasics;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ObjectStatusSet extends StructuredDataType {

    private static final long serialVersionUID = 4269486963252136091L;

    public final XOASet<ObjectStatus> values;

    public ObjectStatusSet(final Collection<ObjectStatus> values_p) {
        assert values_p != null : "values is not optional";

        // An empty collection is allowed; the assert rejects only null.
        values = new XOASet<ObjectStatus>(values_p, 0, Integer.MAX_VALUE);
    }

}
