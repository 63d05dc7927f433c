package net.obsalio.dci.print;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Describes the capabilities of all the settings of the {@link PrintFacility}.
 */
public final class PrintFacilityParameterValuesCapability extends ValueSetMap {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = -5739110134253556550L;

	/**
	 * Creates this class from a raw ValueSetMapBase.
	 * 
	 * @param other_p the other values.
	 */
	PrintFacilityParameterValuesCapability(ValueSetMapBase other_p) {
		// Package-private so that instances are produced through the creator's capture.
		super(other_p);
	}

	/**
	 * Getter for the capability values associated with a tag.
	 * 
	 * @param tag_p the tag
	 * @param <T> ValueTag type parameter.
	 * @param <C> CapabilityTag type parameter.
	 * @return the value associated with the given tag.
	 */
	public <T, C> C get(PrintFacilityParameter<T, C> tag_p) {
		// The cast is unchecked because of erasure; a stored capability of the wrong type fails in
		// the caller.
		return super.getUnchecked(tag_p);
	}


	/**
	 * Check if key is present in this map.
	 * 
	 * @param tag_p the key
	 * @return true if the key is present
	 */
	public <T, C> boolean containsTag(PrintFacilityParameter<T, C> tag_p) {
		// Typed overload that accepts only print facility tags.
		return super.containsTagUnchecked(tag_p);
	}

	/**
	 * Returns a new mutable creator built from this map's contents, leaving this instance
	 * unchanged.
	 */
	@Override
	public PrintFacilityParameterValuesCapabilityCreator uncapture() {
		return new PrintFacilityParameterValuesCapabilityCreator(this);
	}

}
