package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 * <p>
 * Object that defines a map of data interpretation parameter values. Inherits from {@link TransformJobletParameterValues}.
 * </p>
 */
public final class InterpretParameterValues extends TransformJobletParameterValues {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 2556695166648758887L;

    /**
     * Constructor copying another map
     *
     * @param other
     *            {@link InterpretParameterValues} object converted to common objects
     */
    InterpretParameterValues(ValueMapBase other) {
        // Package-private: instances are meant to come from
        // InterpretParameterValuesCreator.capture, not from callers outside this package.
        super(other);
    }

    /**
     * Method that gets an interpret parameter tag value
     *
     * @param <T>
     * @param <C>
     * @param tag
     * @return tag value
     */
    public <T, C> T get(InterpretParameter<T, C> tag) {
        // The cast is unchecked and relies on the tag declaring the right value class; it yields
        // whatever the base map returns when the tag is absent.
        return super.getUnchecked(tag);
    }

    /**
     * Method that returns true if a {@link InterpretParameterValues} contains a tag
     *
     * @param <T>
     *            Type definition
     * @param <C>
     *            Capability definition
     * @param tag
     *            wanted tag
     * @return true if the map contains the tag and false otherwise
     */
    public <T, C> boolean containsTag(InterpretParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Returns a {@link InterpretParameterValuesCreator} equal to the {@link InterpretParameterValues}
     *
     * @return {@link InterpretParameterValuesCreator}
     */
    @Override
    public InterpretParameterValuesCreator uncapture() {
        // Returns a new editable creator built from this map; changes made to the creator go into
        // the creator, not into this captured map.
        return new InterpretParameterValuesCreator(this);
    }
}
