/*
 * Open-ended part keyword: findOrCreate looks a name up with getByName and, on a null result,
 * constructs a new instance through the private constructor.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.DynamicEnum;

public final class ProductPlatformPartKeyword extends DynamicEnum<ProductPlatformPartKeyword> {

    private static final long serialVersionUID = 1946605467369665638L;

    private ProductPlatformPartKeyword(final String value) {
        super(value);
    }

    
    public static ProductPlatformPartKeyword findOrCreate(final String name) {
        // The shared DynamicEnum.class lock keeps the null check and the construction together as
        // one step against the other shown findOrCreate methods.
        synchronized (DynamicEnum.class) {
            ProductPlatformPartKeyword retval = getByName(ProductPlatformPartKeyword.class, name);
            if (null != retval)
                return retval;
            else
                return new ProductPlatformPartKeyword(name);
        }
    }
}
