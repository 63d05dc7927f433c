package net.obsalio.dci.print.printer;

import net.obsalio.mfptypes.MediaMargins;
import net.obsalio.mfptypes.MediaSpeedSetReq;
import net.obsalio.mfptypes.Resolution2D;
import net.obsalio.types.support.StructuredDataType;

/**
 * Marking engine mode features and capabilities.
 */
public final class MarkerMode extends StructuredDataType {
	
	private static final long serialVersionUID = 5861428059458117370L;
	
	/**
	 * All five parameters are required. Each is checked by an assertion just before it is
	 * assigned.
	 */
	public MarkerMode(MarkerColorModeType type,
					  MarkerTechnology technology, 
					  Resolution2D resolution, 
					  MediaSpeedSetReq speed,
					  MediaMargins margins) {
		
		// Each check sits next to its assignment. With assertions disabled, nulls are stored
		// silently, so callers must not rely on these checks.
		assert ( type != null ) : "type is not optional";
		this.type = type;
		assert ( technology != null ) : "technology is not optional";
		this.technology = technology;
		assert ( resolution != null ) : "resolution is not optional";
		this.resolution = resolution;
		assert ( speed != null ) : "speed is not optional";
		this.speed = speed;
		assert ( margins != null ) : "margins is not optional";
		this.margins = margins;
		
	}
	

	/**
	 * Color mode used with the marking mode.
	 */
	public final MarkerColorModeType type;
	
	
	/**
	 * Engine technology for which the mode is designed: e.g. laser.
	 */
	public final MarkerTechnology technology;
	
	
	/**
	 * Engine render options for which the mode is designed.
	 */
	public final Resolution2D resolution;
	
	
	/**
	 * Engine speed options and process speed value for which the mode is designed.
	 */
	public final MediaSpeedSetReq speed;
	
	
	/**
	 * Engine margin profile for which mode is designed.
	 */
	public final MediaMargins margins;
	
}
