package net.obsalio.dci.print;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * Creator for {@link SetAccountingCharacteristicValuesCapability}.
 */
public final class SetAccountingCharacteristicValuesCapabilityCreator extends ValueSetMapCreator {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = -2734254714861356298L;

	/**
	 * Creates an empty value map.
	 */
	public SetAccountingCharacteristicValuesCapabilityCreator() {
		super();
	}

	/**
	 * Creates this class from a raw ValueSetMapBase.
	 * 
	 * @param other_p the other values.
	 */
	SetAccountingCharacteristicValuesCapabilityCreator(ValueSetMapBase other_p) {
		// Used by uncapture to start from an existing capability map.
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
	public <T, C> C get(SetAccountingCharacteristic<T, C> tag_p) {
		// The cast is unchecked because of erasure; the typed put is what keeps each stored value
		// matching its tag's C.
		return super.getUnchecked(tag_p);
	}

	/**
	 * Check if key is present in this map.
	 * 
	 * @param tag_p the key
	 * @return true if the key is present
	 */
	public <T, C> boolean containsTag(SetAccountingCharacteristic<T, C> tag_p) {
		// Typed overload that accepts only set accounting tags.
		return super.containsTagUnchecked(tag_p);
	}

	/**
	 * Put the value for a key.
	 * 
	 * @param tag_p type parameter.
	 * @param val_p capability value.
	 * @param <T> ValueTag type parameter.
	 * @param <C> CapabilityTag type parameter.
	 */
	public <T, C> void put(SetAccountingCharacteristic<T, C> tag_p, C val_p) {
		// The signature ties the value to the tag's capability type C, which the untyped
		// superclass call cannot check.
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
	public <T, C> C remove(SetAccountingCharacteristic<T, C> tag_p) {
		// The cast is unchecked; the result holds the tag's C only if the value went in through
		// the typed put.
		return super.removeUnchecked(tag_p);
	}


	/**
	 * Put all the values of another map.
	 * 
	 * @param other_p other SetAccountingCharacteristicValuesCapability.
	 */
	public void putAll(SetAccountingCharacteristicValuesCapability other_p) {
		// Accepts only the matching captured type, so copied entries already pair each tag with
		// its C.
		super.putAllUnsafe(other_p);
	}

	/**
	 * Make this creator immutable while creating a {@link SetAccountingCharacteristicValuesCapability} instance.
	 * 
	 * @return creation of a SetAccountingCharacteristicValuesCapability.
	 */
	@Override
	public SetAccountingCharacteristicValuesCapability capture() {
		// The result wraps this creator's contents through the package-private constructor.
		return new SetAccountingCharacteristicValuesCapability(this);
	}

}
