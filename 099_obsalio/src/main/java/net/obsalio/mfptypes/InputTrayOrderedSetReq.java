/*
 * Request holding InputTray choices in an XOAOrderedSet, built from the caller's collection with 1
 * and Integer.MAX_VALUE. It differs from InputTraySetReq only in that collection type.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class InputTrayOrderedSetReq extends StructuredDataType {
    private static final long serialVersionUID = 5174956493004240916L;

    public final XOAOrderedSet<InputTray> values;

    public InputTrayOrderedSetReq(
            Collection<InputTray> values_p) {
        assert values_p != null : "values is not optional";
        values = new XOAOrderedSet<InputTray>(values_p, 1, Integer.MAX_VALUE);
    }
}
