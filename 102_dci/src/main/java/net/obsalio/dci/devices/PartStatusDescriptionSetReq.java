/*
 * Same shape as PartStatusDescriptionSet: part status descriptions held in an XOASet that is built
 * once in the constructor.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class PartStatusDescriptionSetReq extends StructuredDataType {

    private static final long serialVersionUID = 7549454759822445668L;

    public final XOASet<PartStatusDescription> descriptions;

    
    public PartStatusDescriptionSetReq(
        final Collection<PartStatusDescription> descriptions_p
    ) {
        assert descriptions_p != null : "descriptions is not optional";
        // Passing 1 here, where the non-Req set passes 0, is the only difference between the two
        // classes.
        this.descriptions = new XOASet<PartStatusDescription>(descriptions_p, 1, Integer.MAX_VALUE);
    }
}
