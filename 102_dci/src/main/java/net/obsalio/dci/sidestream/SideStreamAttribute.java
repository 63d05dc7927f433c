package net.obsalio.dci.sidestream;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.support.VolatileAttribute;

/**
 * Simple attribute known within the side stream.
 * 
 */
public final class SideStreamAttribute<T, C> extends AttributeBase<T, C> {

	/**
	 * Volatile, like the predicted sides attribute below. The value is a SideStreamColorMode and
	 * its capability is a SideStreamColorModeCapability listing the allowed modes.
	 */
	@VolatileAttribute
	public static final SideStreamAttribute<SideStreamColorMode, SideStreamColorModeCapability> SIDE_STREAM_COLOR_MODE_ATTR =
		new SideStreamAttribute<SideStreamColorMode, SideStreamColorModeCapability>(
			"SideStreamColorModeAttr",
			SideStreamColorMode.class,
			SideStreamColorModeCapability.class);

	/**
	 * Volatile.
	 * The estimated number of sides expected to be transmitted on the stream,
	 * or <code>null</code> if no estimated is given.
	 * If the actual number differs from the predicted one too radical in one or
	 * the other direction the optimal processing is not guaranteed to be achieved.
	 */
	@VolatileAttribute
	public static final SideStreamAttribute<Integer, ItemNonNegativeNumberCapability> SIDE_STREAM_PREDICTED_SIDES_TOTAL_ATTR =
		new SideStreamAttribute<Integer, ItemNonNegativeNumberCapability>(
			"SideStreamPredictedSidesTotalAttr",
			Integer.class,
			ItemNonNegativeNumberCapability.class);

	/**
	 * Private, so the public constants in this class are the only instances; readResolve relies on
	 * that set being fixed.
	 */
	private SideStreamAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		super(name_p, typeClass_p, capabilityClass_p);
	}

	/**
	 * Overridden only to delegate, so deserialization of this final subclass goes through the base
	 * class resolution and yields the canonical constant.
	 */
	@Override protected Object readResolve() {
		return super.readResolve();
	}


	private static final long serialVersionUID = 6981895195921116291L;

}
