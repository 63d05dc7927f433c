package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * <p>
 * Object that defines a creator of set of job interpretation parameter tags. Inherits from {@link TransformJobletParameterValuesTagsCreator}.
 * </p>
 */
public final class InterpretParameterValuesTagsCreator extends TransformJobletParameterValuesTagsCreator {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 521686988179959060L;

    /**
     * Default constructor
     */
    public InterpretParameterValuesTagsCreator() {

    }

    /**
     * Constructor copying another set
     *
     * @param other
     *            common class containing the value that need to be copied
     */
    InterpretParameterValuesTagsCreator(ValueTagSetBase other) {
        // Copy constructor used by uncapture to seed the creator with an existing tag set.
        super(other);
    }

    /**
     * Method that returns true if a {@link InterpretParameterValuesTagsCreator} contains a tag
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
        // Same membership test as the captured tag set, applied to the set still being built.
        return super.containsTagUnchecked(tag);
    }

    /**
     * Method that allows to add a tag to the set
     *
     * @param <T>
     * @param <C>
     * @param tag
     */
    public <T, C> void add(InterpretParameter<T, C> tag) {
        // Only InterpretParameter tags can be added through this typed method.
        super.addUnsafe(tag);
    }

    /**
     * Method that allows to remove a tag of the set
     *
     * @param <T>
     * @param <C>
     * @param tag
     * @return true if tag has been removed, false otherwise
     */
    public <T, C> boolean remove(InterpretParameter<T, C> tag) {
        // Returns whether the tag was present and removed, as the base set reports it.
        return super.removeUnchecked(tag);
    }

    /**
     * Method that will add the {@link InterpretParameterValuesTags} values into the {@link InterpretParameterValuesTagsCreator}
     *
     * @param values
     *            values that need to be added into the set
     */
    public void addAll(InterpretParameterValuesTags values) {
        // Adds every tag of a captured set; being a set, tags already present are not duplicated.
        super.addAllUnsafe(values);
    }

    /**
     * Captures the {@link InterpretParameterValuesTagsCreator} and returns a {@link InterpretParameterValuesTags}
     *
     * @return {@link InterpretParameterValuesTags}
     */
    @Override
    public InterpretParameterValuesTags capture() {
        // Captures the current tags into a new tag set.
        return new InterpretParameterValuesTags(this);
    }

}
