/*
 * Open-ended keyword for part initialisation whose private constructor leaves findOrCreate as the
 * way callers get instances, reusing one found by name or else creating it.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.DynamicEnum;

public final class ProductPlatformPartInitKeyword extends DynamicEnum<ProductPlatformPartInitKeyword> {

    private static final long serialVersionUID = -8419055160595553141L;

    private ProductPlatformPartInitKeyword(final String value) {
        super(value);
    }

    
    public static ProductPlatformPartInitKeyword findOrCreate(final String name) {
        // Synchronising on DynamicEnum.class rather than this class puts the lookup and the
        // creation under one lock shared with the other keyword types here.
        synchronized (DynamicEnum.class) {
            ProductPlatformPartInitKeyword retval = getByName(ProductPlatformPartInitKeyword.class, name);
            if (null != retval)
                return retval;
            else
                return new ProductPlatformPartInitKeyword(name);
        }
    }
}
