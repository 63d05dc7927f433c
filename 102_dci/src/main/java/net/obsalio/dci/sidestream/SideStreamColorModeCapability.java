package net.obsalio.dci.sidestream;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Class SideStreamColorModeCapability represents capability of a device
 * in regards of supported color mode (monochrome or color) for transmission in the side stream.
 * 
 */
public final class SideStreamColorModeCapability extends StructuredDataType {

	/**
	 * Allowed value constraints for {@link SideStreamColorMode} attributes.
	 * A device supporting this is capable to choose a color mode for image capture,
	 * file creation or other things.
	 */
	public final XOASet<SideStreamColorMode> allowedValues;

	/**
	 * Construct a complete SideStreamColorModeCapability
	 *
	 * @param allowedValues_p
	 *            Allowed value constraint for the color mode.
	 *            For details see {@link SideStreamColorModeCapability#allowedValues} above.
	 *            Valid value: 0 to Integer.MAX_VALUE
	 *
	 */
	public SideStreamColorModeCapability(Collection<SideStreamColorMode> allowedValues_p) {
		// This check runs only with assertions enabled, so a null argument is otherwise passed on
		// to XOASet.
		assert allowedValues_p != null : "allowedValues is not optional";
		// An empty collection is within the 0 to Integer.MAX_VALUE bounds, so a device may
		// advertise no color modes.
		this.allowedValues = new XOASet<SideStreamColorMode>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

	private static final long serialVersionUID = -3927876858881087908L;

}
