/*
 * Gathers Size2D values into an XOASet built from the caller's collection; it passes 0 with
 * Integer.MAX_VALUE, as the capability classes do, not 1 as ScheduleTime does.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * A Size2DSet of sizes for repeatable items.
 */
public final class Size2DSet extends StructuredDataType {
    private static final long serialVersionUID = 8001187387059275778L;

    public final XOASet<Size2D> sizes;

    public Size2DSet(Collection<Size2D> sizes_p) {
        // Without -ea this assertion is skipped.
        assert sizes_p != null: "sizes is not optional";
        this.sizes = new XOASet<Size2D>(sizes_p, 0, Integer.MAX_VALUE);
    }

}
