package net.obsalio.dci.print.printer;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

	/**
	 * Modeset is a checked coordination of render intent capabilities of the marking mode candidates.
	 * These limitations of marker mode combination are further refined at filter path level. 
	 */
	public final class MarkerModeSetReq extends StructuredDataType {
		
		private static final long serialVersionUID = -7976679872741376994L;
		
		public MarkerModeSetReq(Collection<MarkerMode> modes) {
			assert ( modes != null ) : "modes is not optional";
			// The lower bound here is 1 rather than 0, so a mode set must contain at least one
			// marker mode.
			this.modes = new XOASet(modes, 1, Integer.MAX_VALUE);
		}
		
		public final XOASet<MarkerMode> modes;
			
	}
