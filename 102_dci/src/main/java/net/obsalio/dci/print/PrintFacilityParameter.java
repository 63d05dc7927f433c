package net.obsalio.dci.print;

import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.ValueTag;

/**
 * Print parameter tag. Each tag defines a key and the type and capability type associated with it.
 * 
 * @param <T> The type of objects to associate with the tag.
 * @param <C> The type of capability information to associate with the tag.
 */
public final class PrintFacilityParameter<T, C> extends ValueTag<T, C> {

	/**
	 * Changing this value makes previously serialized tags fail to deserialize.
	 */
	private static final long serialVersionUID = -2382261730809714306L;

	/**
	 * Creation of tag.
	 * 
	 * @param name_p The name of the tag.
	 * @param typeClass_p The class for the value type.
	 * @param capabilityClass_p The class for the capability type.
	 */
	private PrintFacilityParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
		// The constructor is private, so the static constants below are the only tags this class
		// can create.
		super(name_p, typeClass_p, capabilityClass_p);
	}

	/**
	 * If this tag matches one of the defined tags, this method returns that tag.
	 * 
	 * @return The defined tag with the same name, or this tag if there is no match.
	 */
	@Override
	protected Object readResolve() {
		// Java serialization calls this after reading a tag; per its contract it swaps in the
		// defined constant with the same name, so deserialized tags stay equal to the constants.
		return super.readResolve();
	}


	/**
	 * Indicates whether this parameter controls the "auto U.S./metric substitution" on the print device.
	 */
	public static final PrintFacilityParameter<Boolean, BooleanCapability> 
	PRINT_FACILITY_AUTO_SUBSTITUTE_US_METRIC_PARAM = new PrintFacilityParameter<Boolean, BooleanCapability>(
			"PrintFacilityAutoSubstituteUSMetricParam", Boolean.class, BooleanCapability.class);

	/**
	 * Indicates whether this parameter controls whether "schedule by media" is enabled on print devices that support
	 * it.
	 */
	public static final PrintFacilityParameter<Boolean, BooleanCapability> 
	PRINT_FACILITY_ENABLE_SCHEDULE_BY_MEDIA_PARAM = new PrintFacilityParameter<Boolean, BooleanCapability>(
			"PrintFacilityEnableScheduleByMediaParam", Boolean.class, BooleanCapability.class);

	/**
	 * Indicates whether this parameter controls whether "schedule by resource" is enabled on print devices that support
	 * it.
	 */
	public static final PrintFacilityParameter<Boolean, BooleanCapability> 
	PRINT_FACILITY_ENABLE_SCHEDULE_BY_RESOURCE_PARAM = new PrintFacilityParameter<Boolean, BooleanCapability>(
			"PrintFacilityEnableScheduleByResourceParam", Boolean.class, BooleanCapability.class);

	/**
	 * Indicates whether this parameter controls whether "schedule by staple" is enabled on print devices that support
	 * it.
	 */
	public static final PrintFacilityParameter<Boolean, BooleanCapability> 
	PRINT_FACILITY_ENABLE_SCHEDULE_BY_STAPLE_PARAM = new PrintFacilityParameter<Boolean, BooleanCapability>(
			"PrintFacilityEnableScheduleByStapleParam", Boolean.class, BooleanCapability.class);

	/**
	 * Indicates whether this parameter controls whether stapling is automatically disabled on the device.
	 */
	public static final PrintFacilityParameter<Boolean, BooleanCapability> 
	PRINT_FACILITY_STAPLE_AUTO_DISABLE_PARAM = new PrintFacilityParameter<Boolean, BooleanCapability>(
			"PrintFacilityStapleAutoDisableParam", Boolean.class, BooleanCapability.class);

	/**
	 * Indicates how the tray specification from SetSpec should be handled.
	 * 
	 * @see TraySpecificationHandling
	 */
	public static final PrintFacilityParameter<TraySpecificationHandling, TraySpecificationHandlingCapability> 
	PRINT_FACILITY_TRAY_SPECIFICATION_PARAM = new PrintFacilityParameter<TraySpecificationHandling, TraySpecificationHandlingCapability>(
			"PrintFacilityTraySpecificationParam", TraySpecificationHandling.class,
			TraySpecificationHandlingCapability.class);
}
