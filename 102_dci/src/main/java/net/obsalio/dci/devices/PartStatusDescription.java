/*
 * Pairs one part status type with a set of platform part status keywords; both are fixed in the
 * constructor and exposed as public final fields.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class PartStatusDescription extends StructuredDataType {

    private static final long serialVersionUID = 6426344371166370354L;

    public final PartStatusTypeKeyword partStatusType;

    public final XOASet<ProductPlatformPartStatusKeyword> partStatus;

    
    public PartStatusDescription(
        final PartStatusTypeKeyword partStatusType_p,
        final Collection<ProductPlatformPartStatusKeyword> partStatus_p
    ) {
        // Assertions run only when enabled with -ea; otherwise a null type is stored as is.
        assert partStatusType_p != null : "partStatusType is not optional";
        this.partStatusType = partStatusType_p;
        
        assert partStatus_p != null : "partStatus is not optional";
        // The caller's collection goes into a new XOASet with 0 and Integer.MAX_VALUE as the other
        // two arguments, where the Req classes pass 1 in place of 0.
        this.partStatus = new XOASet<ProductPlatformPartStatusKeyword>(partStatus_p, 0, Integer.MAX_VALUE);
    }
}
