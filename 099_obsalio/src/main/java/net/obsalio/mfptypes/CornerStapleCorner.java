/*
 * A named staple corner with five predefined constants, each produced by findOrCreate when the
 * class initialises; other names can still be obtained at run time through the same method.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class CornerStapleCorner extends DynamicEnum<CornerStapleCorner> {

	/**
	 * UpperLeft.
	 **/
	public static final CornerStapleCorner CSC_UPPER_LEFT = findOrCreate("UpperLeft");
	/**
	 * UpperRight.
	 **/
	public static final CornerStapleCorner CSC_UPPER_RIGHT = findOrCreate("UpperRight");
	/**
	 * LowerLeft.
	 **/
	public static final CornerStapleCorner CSC_LOWER_LEFT = findOrCreate("LowerLeft");
	/**
	 * LowerRight.
	 **/
	public static final CornerStapleCorner CSC_LOWER_RIGHT = findOrCreate("LowerRight");
	/**
	 * None.
	 **/
	public static final CornerStapleCorner CSC_NONE = findOrCreate("None");

	private static final long serialVersionUID = -1335324125364135393L;

	private CornerStapleCorner(final String value) {
		super(value);
	}

	/**
	 * The getByName lookup and the construction of a new instance both happen inside the
	 * DynamicEnum.class lock, so another caller holding that lock cannot act between them.
	 */
	public static CornerStapleCorner findOrCreate(final String name) {
		synchronized (DynamicEnum.class) {
			final CornerStapleCorner retval = DynamicEnum.getByName(CornerStapleCorner.class, name);
			return (retval != null) ? retval : new CornerStapleCorner(name);
		}
	}

}
