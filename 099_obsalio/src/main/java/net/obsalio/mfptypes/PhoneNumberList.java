/*
 * Holds PhoneNumber values in an XOAList, a list type rather than the XOASet used by most types
 * here. It passes 0 and Integer.MAX_VALUE as the further arguments.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class PhoneNumberList extends StructuredDataType {

    public PhoneNumberList(Collection<PhoneNumber> values) {
        assert values != null : "values is not optional";
        this.values = new XOAList<PhoneNumber>(values, 0, Integer.MAX_VALUE);
    }

    public final XOAList<PhoneNumber> values;

    private static final long serialVersionUID = 8358690601369760629L;
}
