package net.obsalio.dci.print;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * Creator for {@link SetAccountingCharacteristicValuesTags}.
 */
public final class SetAccountingCharacteristicValuesTagsCreator extends ValueTagSetCreator {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = -4347115142128940950L;
	
	/**
	 * Creates a empty tag set.
	 */
	public SetAccountingCharacteristicValuesTagsCreator() {
		super();
	}

	/**
	 * Creates a tag set with a raw ValueTagSetBase.
	 * 
	 * @param other_p the other tags.
	 */
	SetAccountingCharacteristicValuesTagsCreator(ValueTagSetBase other_p) {
		// Used by uncapture to start from an existing tag set.
		super(other_p);
	}

	/**
	 * Check if a Tag is present in this set.
	 * 
	 * @param tag_p the tag to check.
	 * @return true if the tag is present.
	 */
	public <T, C> boolean containsTag(SetAccountingCharacteristic<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	/**
	 * Add the tag.
	 * 
	 * @param tag_p tag to add.
	 */
	public <T, C> void add(SetAccountingCharacteristic<T, C> tag_p) {
		// The typed signature limits the set to set accounting tags.
		super.addUnsafe(tag_p);
	}

	/**
	 * Remove a tag.
	 * 
	 * @param tag_p tag to remove.
	 * @return true if the tag was present.
	 */
	public <T, C> boolean remove(SetAccountingCharacteristic<T, C> tag_p) {
		// Typed overload that accepts only set accounting tags.
		return super.removeUnchecked(tag_p);
	}

	/**
	 * Put all the tags of another set.
	 * 
	 * @param other_p other {@link SetAccountingCharacteristicValuesTags}.
	 */
	public void addAll(SetAccountingCharacteristicValuesTags other_p) {
		// Accepts only the matching captured type, so only set accounting tags are copied in.
		super.addAllUnsafe(other_p);
	}

	/**
	 * Make this creator immutable while creating a {@link SetAccountingCharacteristicValuesTags} instance.
	 * 
	 * @return creation of a {@link SetAccountingCharacteristicValuesTags}.
	 */
	@Override
	public SetAccountingCharacteristicValuesTags capture() {
		// The result wraps this creator's contents through the package-private constructor.
		return new SetAccountingCharacteristicValuesTags(this);
	}
}
