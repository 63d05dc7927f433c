/*
 * Wraps zone descriptions in an XOASet made once at construction; it mirrors ZoneDescriptionSetReq
 * except for passing 0 instead of 1 to the XOASet constructor.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ZoneDescriptionSet extends StructuredDataType {

    private static final long serialVersionUID = -8098139608093850442L;

    public final XOASet<ZoneDescription> descriptions;

    
    public ZoneDescriptionSet(
        final Collection<ZoneDescription> descriptions_p
    ) {
        assert descriptions_p != null : "descriptions is not optional";
        this.descriptions = new XOASet<ZoneDescription>(descriptions_p, 0, Integer.MAX_VALUE);
    }
}
