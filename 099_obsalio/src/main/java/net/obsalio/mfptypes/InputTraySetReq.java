/*
 * Request holding InputTray choices in an XOASet built with 1 and Integer.MAX_VALUE. Because the
 * element type is the abstract base, by-keyword and by-number trays can be mixed.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class InputTraySetReq extends StructuredDataType {
    private static final long serialVersionUID = 5635721870011700076L;

    public final XOASet<InputTray> values;

    public InputTraySetReq(
            Collection<InputTray> values_p) {
        assert values_p != null : "values is not optional";
        values = new XOASet<InputTray>(values_p, 1, Integer.MAX_VALUE);
    }
}
