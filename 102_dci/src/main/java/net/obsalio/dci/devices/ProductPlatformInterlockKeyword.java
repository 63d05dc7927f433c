/*
 * Open-ended interlock keyword with a private constructor; findOrCreate either returns the
 * instance found for a name or constructs one, and one ready-made constant is provided.
 */
package net.obsalio.dci.devices;

import net.obsalio.types.support.DynamicEnum;

public final class ProductPlatformInterlockKeyword extends DynamicEnum<ProductPlatformInterlockKeyword> {

    /**
     * Built through findOrCreate when the class is initialised, so it takes the same
     * lookup-or-create path as any caller-supplied name.
     */
    public static final ProductPlatformInterlockKeyword PPIK_GENERAL = findOrCreate("General");

    private static final long serialVersionUID = 6786384999667902374L;

    private ProductPlatformInterlockKeyword(final String value) {
        super(value);
    }

    
    public static ProductPlatformInterlockKeyword findOrCreate(final String name) {
        synchronized (DynamicEnum.class) {
            ProductPlatformInterlockKeyword retval = getByName(ProductPlatformInterlockKeyword.class, name);
            if (null != retval)
                return retval;
            else
                return new ProductPlatformInterlockKeyword(name);
        }
    }
}
