/*
 * Open-ended keyword type whose constructor is private, so values are obtained through
 * findOrCreate, which returns an existing instance for a name or builds a new one.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.DynamicEnum;

public final class ProductPlatformFaultKeyword extends DynamicEnum<ProductPlatformFaultKeyword> {

    private static final long serialVersionUID = -6696963634911583822L;

    private ProductPlatformFaultKeyword(final String value) {
        super(value);
    }

    
    public static ProductPlatformFaultKeyword findOrCreate(final String name) {
        // The lock is DynamicEnum.class, which every findOrCreate shown here also uses, so no
        // other such block runs between the lookup and the constructor call.
        synchronized (DynamicEnum.class) {
            ProductPlatformFaultKeyword retval = getByName(ProductPlatformFaultKeyword.class, name);
            if (null != retval)
                return retval;
            else
                return new ProductPlatformFaultKeyword(name);
        }
    }
}
