/*
 * Holds part status descriptions in an XOASet built once in the constructor; it differs from
 * PartStatusDescriptionSetReq only in passing 0 rather than 1 as the second XOASet argument.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class PartStatusDescriptionSet extends StructuredDataType {

    private static final long serialVersionUID = 5265749799924397381L;

    public final XOASet<PartStatusDescription> descriptions;

    
    public PartStatusDescriptionSet(
        final Collection<PartStatusDescription> descriptions_p
    ) {
        assert descriptions_p != null : "descriptions is not optional";
        this.descriptions = new XOASet<PartStatusDescription>(descriptions_p, 0, Integer.MAX_VALUE);
    }
}
