package net.obsalio.dci.print;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Collection used to describe set accounting characteristic tags that are supported or being queried.
 */
public final class SetAccountingCharacteristicValuesTags extends ValueTagSet {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = -6040191695610859920L;

	/**
	 * Create a tag set with a raw ValueTagSetBase.
	 * 
	 * @param other_p the other tags.
	 */
	SetAccountingCharacteristicValuesTags(ValueTagSetBase other_p) {
		// Package-private so that instances are produced through the creator's capture.
		super(other_p);
	}

	/**
	 * Check if a Tag is present in this set.
	 * 
	 * @param tag_p the tag to check.
	 * @return true if the tag is present.
	 */
	public <T, C> boolean containsTag(SetAccountingCharacteristic<T, C> tag_p) {
		// Typed overload that accepts only set accounting tags.
		return super.containsTagUnchecked(tag_p);
	}

	/**
	 * Make this collection into a mutable Creator.
	 * 
	 * @return creation of a mutable collection.
	 */
	@Override
	public SetAccountingCharacteristicValuesTagsCreator uncapture() {
		// Returns a new mutable creator built from this set, leaving this instance unchanged.
		return new SetAccountingCharacteristicValuesTagsCreator(this);
	}

}
