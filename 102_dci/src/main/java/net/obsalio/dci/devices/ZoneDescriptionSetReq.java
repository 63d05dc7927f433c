/*
 * Holds zone descriptions in an XOASet created once in the constructor, like ZoneDescriptionSet.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ZoneDescriptionSetReq extends StructuredDataType {

    private static final long serialVersionUID = -8245658486474341123L;

    public final XOASet<ZoneDescription> descriptions;

    
    public ZoneDescriptionSetReq(
        final Collection<ZoneDescription> descriptions_p
    ) {
        assert descriptions_p != null : "descriptions is not optional";
        // Passing 1 here instead of 0 is what sets this class apart from ZoneDescriptionSet.
        this.descriptions = new XOASet<ZoneDescription>(descriptions_p, 1, Integer.MAX_VALUE);
    }
}
