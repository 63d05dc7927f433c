/*
 * Carries a set of StapleCartridgeName values, each given either by number or by keyword, in an
 * XOASet built once.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Set of StapleCartridgeName values.
 */
public final class StapleCartridgeNameSetReq extends StructuredDataType {
    private static final long serialVersionUID = -8513826756658480938L;

    public final XOASet<StapleCartridgeName> values;

    public StapleCartridgeNameSetReq(
        Collection<StapleCartridgeName> values_p) {
        assert values_p != null: "values is not optional";
        // Passes 1, not 0, as the first numeric argument, as ScheduleTime does; the elements may
        // mix both StapleCartridgeName subclasses.
        this.values = new XOASet<>(values_p, 1, Integer.MAX_VALUE);
    }

}
