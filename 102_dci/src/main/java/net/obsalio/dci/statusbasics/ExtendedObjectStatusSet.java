/*
 * Wraps a required collection of extended statuses in an XOASet so it can be passed around as one
 * structured value.
 */
package net.obsalio.dci.statusbasics;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ExtendedObjectStatusSet extends StructuredDataType {

    private static final long serialVersionUID = 8237056546238502929L;

    public final XOASet<ExtendedObjectStatus> values;

    public ExtendedObjectStatusSet(
      final Collection<ExtendedObjectStatus> values_p)
    {
        assert values_p != null : "values is not optional";

        // Built with the same 0 and Integer.MAX_VALUE arguments that every status set in this
        // package uses.
        values = new XOASet<ExtendedObjectStatus>(values_p, 0,
         Integer.MAX_VALUE);
    }

}
