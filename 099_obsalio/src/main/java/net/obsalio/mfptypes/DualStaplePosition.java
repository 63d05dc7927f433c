/*
 * A named dual staple position with seven predefined constants (four edges, two mid-points and
 * none), each created by findOrCreate during class initialisation. Further names can be obtained
 * at run time through the same factory.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class DualStaplePosition extends DynamicEnum<DualStaplePosition> {

	/**
	 * Top.
	 **/
	public static final DualStaplePosition DSP_TOP = findOrCreate("Top");
	/**
	 * Left.
	 **/
	public static final DualStaplePosition DSP_LEFT = findOrCreate("Left");
	/**
	 * Right.
	 **/
	public static final DualStaplePosition DSP_RIGHT = findOrCreate("Right");
	/**
	 * Bottom.
	 **/
	public static final DualStaplePosition DSP_BOTTOM = findOrCreate("Bottom");
	/**
	 * At the Top/Bottom mid-point.
	 **/
	public static final DualStaplePosition DSP_TOP_BOTTOM_MID_POINT = findOrCreate("TopBottomMidPoint");
	/**
	 * At the Left/Right mid-point.
	 **/
	public static final DualStaplePosition DSP_LEFT_RIGHT_MID_POINT = findOrCreate("LeftRightMidPoint");
	/**
	 * None.
	 **/
	public static final DualStaplePosition DSP_NONE = findOrCreate("None");

	private static final long serialVersionUID = -3085141878904831884L;

	private DualStaplePosition(final String value) {
		super(value);
	}

	/**
	 * Returns the instance that getByName finds for the name, or else constructs one, while
	 * holding the DynamicEnum.class lock. The findOrCreate methods of Charset, Compression and the
	 * other DynamicEnum subclasses here take the same lock, so creation in one type waits on the
	 * others.
	 */
	public static DualStaplePosition findOrCreate(final String name) {
		synchronized (DynamicEnum.class) {
			final DualStaplePosition retval = DynamicEnum.getByName(DualStaplePosition.class, name);
			return (retval != null) ? retval : new DualStaplePosition(name);
		}
	}

}
