package net.obsalio.dci.print.printer;

import net.obsalio.types.support.DynamicEnum;

public final class MarkerColorModeType extends DynamicEnum<MarkerColorModeType> { 
	
	/**
	 * Mode for processing just single separation: k, m or y.
	 */
	public static final MarkerColorModeType MCMT_MONO = findOrCreate("Mono");
	
	
	/**
	 * Mode for processing CMYK in single stage feed and print run.
	 */
	public static final MarkerColorModeType MCMT_COLOR_SINGLE_PASS = findOrCreate("ColorSinglePass");

		
	/**
	 * Mode for processing CMYK as multi pass feed and print run.
	 */
	public static final MarkerColorModeType MCMT_COLOR_MULTI_PASS = findOrCreate("ColorMultiPass");
	
	
	/**
	 * Locks on DynamicEnum.class so that the lookup and the creation happen as one step. Without
	 * the lock, two threads could each create an instance for the same name.
	 */
	public static MarkerColorModeType findOrCreate(String name) {
		synchronized (DynamicEnum.class) {
			final MarkerColorModeType retval = DynamicEnum.getByName(MarkerColorModeType.class, name);
			// An existing instance is returned for a known name. Otherwise a new one is created,
			// so any name becomes a valid value.
			return retval != null ? retval : new MarkerColorModeType(name);
		}
	}

	private static final long serialVersionUID = 3350729807864806681L;

	private MarkerColorModeType(String value) {
		super(value);
	}

}
