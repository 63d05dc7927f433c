/*
 * String-keyed DynamicEnum whose instances come from findOrCreate. Three named instances are
 * created during class initialization through that same method.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class ImageProfile extends DynamicEnum<ImageProfile> {
    private static final long serialVersionUID = -3838416706189311957L;

    public static final ImageProfile IP_GRAY = findOrCreate("Gray");
    public static final ImageProfile IP_RGB = findOrCreate("RGB");
    public static final ImageProfile IP_FAX = findOrCreate("Fax");

    private ImageProfile(String value) {
        super(value);
    }

    public static ImageProfile findOrCreate(String name) {
        // Locking DynamicEnum.class stops every other findOrCreate that locks it from running
        // between this lookup and the construction.
        synchronized (DynamicEnum.class) {
            final ImageProfile retval = getByName(ImageProfile.class, name);
            return (retval != null ? retval : new ImageProfile(name));
        }
    }
}
