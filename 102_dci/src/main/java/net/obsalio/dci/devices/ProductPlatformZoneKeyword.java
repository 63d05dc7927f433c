/*
 * Open-ended zone keyword, the element type of ZoneDescription.zone; findOrCreate returns an
 * instance found by name or makes a new one, and one constant is predefined.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.DynamicEnum;

public final class ProductPlatformZoneKeyword extends DynamicEnum<ProductPlatformZoneKeyword> {

    /**
     * Created via findOrCreate during class initialisation, following the same path as names
     * supplied by callers.
     */
    public static final ProductPlatformZoneKeyword PPZK_GENERAL = findOrCreate("General");

    private static final long serialVersionUID = -1688494797833464534L;

    private ProductPlatformZoneKeyword(final String value) {
        super(value);
    }

    
    public static ProductPlatformZoneKeyword findOrCreate(final String name) {
        synchronized (DynamicEnum.class) {
            ProductPlatformZoneKeyword retval = getByName(ProductPlatformZoneKeyword.class, name);
            if (null != retval)
                return retval;
            else
                return new ProductPlatformZoneKeyword(name);
        }
    }
}
