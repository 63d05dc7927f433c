/*
 * Open-ended set of image source names built on DynamicEnum: the four constants come from
 * findOrCreate, and callers can obtain further values by name at run time.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.DynamicEnum;

public final class ImageSourceValue extends DynamicEnum<ImageSourceValue> {

	public static final ImageSourceValue ISV_UNKNOWN = findOrCreate("unknown");
	public static final ImageSourceValue ISV_MIXED = findOrCreate("mixed");
	public static final ImageSourceValue ISV_SCAN = findOrCreate("scan");
	public static final ImageSourceValue ISV_FAX_RECEIVE = findOrCreate("faxReceive");

	private static final long serialVersionUID = 8249310595087768716L;


	private ImageSourceValue(String value_p) {
		super(value_p);
	}


	/**
	 * The lookup by name comes first, and a new instance is built only when getByName returns
	 * null; locking on DynamicEnum.class keeps the failed lookup and the construction together for
	 * every caller using that lock, so two threads asking for a new name such as "print" cannot
	 * interleave between them.
	 */
	public static ImageSourceValue findOrCreate(String name_p) {
		synchronized (DynamicEnum.class) {
			// Try by name
			ImageSourceValue retval = DynamicEnum.getByName(ImageSourceValue.class, name_p);
			if (retval != null) return retval;

			// Create new instance
			return new ImageSourceValue(name_p);
		}
	}
}
