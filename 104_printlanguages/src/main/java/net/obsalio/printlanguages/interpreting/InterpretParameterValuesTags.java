package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * <p>
 * Object that defines a set of job interpretation parameter tags. Inherits from {@link TransformJobletParameterValuesTags}.
 * </p>
 */
public final class InterpretParameterValuesTags extends TransformJobletParameterValuesTags {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1696973377937972250L;

    /**
     * Constructor copying another set
     *
     * @param other
     *            {@link InterpretParameterValuesTags} object converted to common objects
     */
    InterpretParameterValuesTags(ValueTagSetBase other) {
        // Package-private: tag sets come from InterpretParameterValuesTagsCreator.capture.
        super(other);
    }

    /**
     * Method that returns true if a {@link InterpretParameterValuesTags} contains a tag
     *
     * @param <T>
     *            Type definition
     * @param <C>
     *            Capability definition
     * @param tag
     *            wanted tag
     * @return true if the set contains the tag and false otherwise
     */
    public <T, C> boolean containsTag(InterpretParameter<T, C> tag) {
        // Membership test only; a tag set carries no values or capabilities.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Returns a {@link InterpretParameterValuesTagsCreator} equal to the {@link InterpretParameterValuesTags}
     *
     * @return {@link InterpretParameterValuesTagsCreator}
     */
    @Override
    public InterpretParameterValuesTagsCreator uncapture() {
        // Returns a new editable tag set creator seeded with these tags.
        return new InterpretParameterValuesTagsCreator(this);
    }

}
