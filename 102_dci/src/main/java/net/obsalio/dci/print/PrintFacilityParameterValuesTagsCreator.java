package net.obsalio.dci.print;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * Creator for {@link PrintFacilityParameterValuesTags}.
 */
public final class PrintFacilityParameterValuesTagsCreator extends ValueTagSetCreator {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = -1191737717096908474L;
	
	/**
	 * Creates a empty tag set.
	 */
	public PrintFacilityParameterValuesTagsCreator() {
		super();
	}

	/**
	 * Creates a tag set with a raw ValueTagSetBase.
	 * 
	 * @param other_p the other tags.
	 */
	PrintFacilityParameterValuesTagsCreator(ValueTagSetBase other_p) {
		// Used by uncapture to start from an existing tag set.
		super(other_p);
	}

	/**
	 * Check if a Tag is present in this set.
	 * 
	 * @param tag_p the tag to check.
	 * @return true if the tag is present.
	 */
	public <T, C> boolean containsTag(PrintFacilityParameter<T, C> tag_p) {
		return super.containsTagUnchecked(tag_p);
	}

	/**
	 * Add the tag.
	 * 
	 * @param tag_p tag to add.
	 */
	public <T, C> void add(PrintFacilityParameter<T, C> tag_p) {
		// The typed signature limits the set to print facility tags.
		super.addUnsafe(tag_p);
	}

	/**
	 * Remove a tag.
	 * 
	 * @param tag_p tag to remove.
	 * @return true if the tag was present.
	 */
	public <T, C> boolean remove(PrintFacilityParameter<T, C> tag_p) {
		// Typed overload that accepts only print facility tags.
		return super.removeUnchecked(tag_p);
	}

	/**
	 * Put all the tags of another set.
	 * 
	 * @param other_p other {@link PrintFacilityParameterValuesTags}.
	 */
	public void addAll(PrintFacilityParameterValuesTags other_p) {
		// Accepts only the matching captured type, so only print facility tags are copied in.
		super.addAllUnsafe(other_p);
	}

	/**
	 * Make this creator immutable while creating a {@link PrintFacilityParameterValuesTags} instance.
	 * 
	 * @return creation of a {@link PrintFacilityParameterValuesTags}.
	 */
	@Override
	public PrintFacilityParameterValuesTags capture() {
		// The result wraps this creator's contents through the package-private constructor.
		return new PrintFacilityParameterValuesTags(this);
	}
}
