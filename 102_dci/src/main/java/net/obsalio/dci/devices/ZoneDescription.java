/*
 * Pairs one zone type with a set of platform zone keywords, both set once in the constructor and
 * exposed as public final fields.
 */
package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ZoneDescription extends StructuredDataType {

    private static final long serialVersionUID = -147314333681042290L;

    public final ZoneTypeKeyword zoneType;

    public final XOASet<ProductPlatformZoneKeyword> zone;

    
    public ZoneDescription(
        final ZoneTypeKeyword zoneType_p,
        final Collection<ProductPlatformZoneKeyword> zone_p
    ) {
        // With assertions off, a null zoneType is stored without complaint.
        assert zoneType_p != null : "zoneType is not optional";
        this.zoneType = zoneType_p;
        
        assert zone_p != null : "zone is not optional";
        // The caller's collection goes into a new XOASet, with 0 and Integer.MAX_VALUE passed
        // alongside it.
        this.zone = new XOASet<ProductPlatformZoneKeyword>(zone_p, 0, Integer.MAX_VALUE);
    }
}
