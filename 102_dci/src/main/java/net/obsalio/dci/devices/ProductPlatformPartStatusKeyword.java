/*
 * Open-ended part status keyword, used as the element type of PartStatusDescription.partStatus;
 * findOrCreate returns the instance already found for a name or builds a new one.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.DynamicEnum;

public final class ProductPlatformPartStatusKeyword extends DynamicEnum<ProductPlatformPartStatusKeyword> {

    private static final long serialVersionUID = -6974660101104246471L;

    private ProductPlatformPartStatusKeyword(final String value) {
        super(value);
    }

    
    public static ProductPlatformPartStatusKeyword findOrCreate(final String name) {
        // Lookup and construction sit in one block locked on DynamicEnum.class, the same monitor
        // the other keyword types here use.
        synchronized (DynamicEnum.class) {
            ProductPlatformPartStatusKeyword retval = getByName(ProductPlatformPartStatusKeyword.class, name);
            if (null != retval)
                return retval;
            else
                return new ProductPlatformPartStatusKeyword(name);
        }
    }
}
