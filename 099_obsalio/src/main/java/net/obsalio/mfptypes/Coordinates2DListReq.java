package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * 2D coordinates, e.g. for hole punching holes positions.
 */
public final class Coordinates2DListReq extends StructuredDataType {

	private static final long serialVersionUID = -2079630285646864756L;

	/** Mandatory. Array of 2D coordinate. **/
	public final XOAList<Coordinates2D> coordinates;

	/**
	 * At least one coordinate is required, because the list's lower bound is 1.
	 */
	public Coordinates2DListReq(final Collection<Coordinates2D> coordinates_p) {
		assert coordinates_p != null : "coordinates is not optional";
		this.coordinates = new XOAList<Coordinates2D>(coordinates_p, 1, Integer.MAX_VALUE);
	}

}
