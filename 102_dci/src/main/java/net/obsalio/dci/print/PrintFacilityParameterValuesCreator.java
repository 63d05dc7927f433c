package net.obsalio.dci.print;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * Creator for {@link PrintFacilityParameterValues}.
 */
public final class PrintFacilityParameterValuesCreator extends ValueMapCreator {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = -8637019722259332366L;

	/**
	 * Creates a empty value map.
	 */
	public PrintFacilityParameterValuesCreator() {
		super();
	}

	/**
	 * Creates this class from a raw {@link ValueMapBase}.
	 * 
	 * @param other_p the other values.
	 */
	PrintFacilityParameterValuesCreator(ValueMapBase other_p) {
		// Used by uncapture to start from an existing value map.
		super(other_p);
	}

	/**
	 * Getter for the values associated with a tag.
	 * 
	 * @param tag_p the tag
	 * @param <T> ValueTag type parameter.
	 * @param <C> CapabilityTag type parameter.
	 * @return the value associated with the given tag.
	 */
	public <T, C> T get(PrintFacilityParameter<T, C> tag_p) {
		// The cast is unchecked because of erasure; the typed put is what keeps each stored value
		// matching its tag's T.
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
	 * Put the value for a key.
	 * 
	 * @param tag_p type parameter.
	 * @param val_p value.
	 * @param <T> ValueTag type parameter.
	 * @param <C> CapabilityTag type parameter.
	 */
	public <T, C> void put(PrintFacilityParameter<T, C> tag_p, T val_p) {
		// The signature ties the value to the tag's value type T, which the untyped superclass
		// call cannot check.
		super.putUnsafe(tag_p, val_p);
	}

	/**
	 * Remove the value for a key.
	 * 
	 * @param tag_p type parameter.
	 * @param <T> ValueTag type parameter.
	 * @param <C> CapabilityTag type parameter.
	 * @return the removed value, if the key was present
	 */
	public <T, C> T remove(PrintFacilityParameter<T, C> tag_p) {
		// The cast is unchecked; the result holds the tag's T only if the value went in through
		// the typed put.
		return super.removeUnchecked(tag_p);
	}

	/**
	 * Put all the values of another map.
	 * 
	 * @param other_p other {@link PrintFacilityParameterValues}.
	 */
	public void putAll(PrintFacilityParameterValues other_p) {
		// Accepts only the matching captured type, so copied entries already pair each tag with
		// its T.
		super.putAllUnsafe(other_p);
	}

	/**
	 * Make this creator immutable while creating a {@link PrintFacilityParameterValues} instance.
	 * 
	 * @return creation of a {@link PrintFacilityParameterValues}.
	 */
	@Override
	public PrintFacilityParameterValues capture() {
		// The result wraps this creator's contents through the package-private constructor.
		return new PrintFacilityParameterValues(this);
	}

}
