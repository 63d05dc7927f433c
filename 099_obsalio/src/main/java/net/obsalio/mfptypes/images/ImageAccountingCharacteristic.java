/*
 * Declares the closed set of typed keys for image accounting characteristics. Each constant binds
 * a name string to a value class T and a capability class C. The typed maps and tag sets in this
 * package accept only these keys, so their get and put are checked by the compiler against T or C.
 * The private constructor limits the set to the seven constants declared here.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.Resolution2D;
import net.obsalio.mfptypes.Resolution2DCapability;
import net.obsalio.mfptypes.SimplePlex;
import net.obsalio.mfptypes.SimplePlexCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.StringCapability;

public final class ImageAccountingCharacteristic<T, C> extends net.obsalio.types.support.ValueTag<T, C> {


	/**
	 * The value is a Short checked against ImageBitsPerPixelCapability, whose allowedValues also
	 * holds Short, so the value and capability element types line up.
	 */
	public final static ImageAccountingCharacteristic<Short, ImageBitsPerPixelCapability> IMAGE_BITS_PER_PIXEL_CHAR
			 		= new ImageAccountingCharacteristic<>("ImageBitsPerPixelChar", Short.class, ImageBitsPerPixelCapability.class);
	public final static ImageAccountingCharacteristic<String, StringCapability> IMAGE_CLIENT_JOB_TYPE_CHAR
			 		= new ImageAccountingCharacteristic<>("ImageClientJobTypeChar", String.class, StringCapability.class);
	public final static ImageAccountingCharacteristic<Boolean, BooleanCapability> IMAGE_COLOR_USED_CHAR
			 		= new ImageAccountingCharacteristic<>("ImageColorUsedChar", Boolean.class, BooleanCapability.class);
	public final static ImageAccountingCharacteristic<Boolean, BooleanCapability> IMAGE_EMPTY_IMAGE_CHAR
			 		= new ImageAccountingCharacteristic<>("ImageEmptyImageChar", Boolean.class, BooleanCapability.class);
	public final static ImageAccountingCharacteristic<SimplePlex, SimplePlexCapability> IMAGE_PLEX_USED_CHAR
			 		= new ImageAccountingCharacteristic<>("ImagePlexUsedChar", SimplePlex.class, SimplePlexCapability.class);
	public final static ImageAccountingCharacteristic<Resolution2D, Resolution2DCapability> IMAGE_RESOLUTION_CHAR
			 		= new ImageAccountingCharacteristic<>("ImageResolutionChar", Resolution2D.class, Resolution2DCapability.class);
	public final static ImageAccountingCharacteristic<ImageSourceValue, ImageSourceValueCapability> IMAGE_SOURCE_CHAR
			 		= new ImageAccountingCharacteristic<>("ImageSourceChar", ImageSourceValue.class, ImageSourceValueCapability.class);

	/**
	 * Private, so no other code can create a tag. Every instance is one of the static constants,
	 * and each passes its name and its two classes up to ValueTag.
	 */
	private ImageAccountingCharacteristic(final String name_p, final Class<T> typeClass_p, final Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}

	private static final long serialVersionUID = -7611133412215964193L;

	/**
	 * Serialization calls readResolve on a deserialized tag. This override only forwards to
	 * ValueTag, so the object kept is whatever ValueTag returns for the one read.
	 */
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

}
