package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * <p>
 * Object that defines a creator of a map of data interpretation parameter values. Inherits from {@link TransformJobletParameterValuesCreator}.
 * </p>
 */
public final class InterpretParameterValuesCreator extends TransformJobletParameterValuesCreator {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 3429281280069950755L;

    /**
     * Default constructor
     */
    public InterpretParameterValuesCreator() {

    }

    /**
     * Constructor copying another map
     *
     * @param other
     *            common class containing the value that need to be copied
     */
    InterpretParameterValuesCreator(ValueMapBase other) {
        // Copy constructor used by uncapture to seed the creator with an existing value map.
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
        // Unchecked cast to the tag's value class, based only on the tag's generic declaration.
        return super.getUnchecked(tag);
    }

    /**
     * Method that returns true if a {@link InterpretParameterValuesCreator} contains a tag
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
     * Method that will add into the map a value about a tag
     *
     * @param <T>
     * @param <C>
     * @param tag
     * @param value
     */
    public <T, C> void put(InterpretParameter<T, C> tag, T value) {
        // Typed to T for this tag; the base putUnsafe does no runtime check on the value's class.
        super.putUnsafe(tag, value);
    }

    /**
     * Remove a value tag from the map
     *
     * @param <T>
     * @param <C>
     * @param tag
     * @return the value of the removed element
     */
    public <T, C> T remove(InterpretParameter<T, C> tag) {
        // Returns the removed value cast to T, as the base map's removeUnchecked yields it.
        return super.removeUnchecked(tag);
    }

    /**
     * Method that will add the {@link InterpretParameterValues} values into the {@link InterpretParameterValuesCreator}
     *
     * @param values
     *            values that need to be added into the map
     */
    public void putAll(InterpretParameterValues values) {
        // Copies all entries from a captured value map into this creator.
        super.putAllUnsafe(values);
    }

    /**
     * Captures the {@link InterpretParameterValuesCreator} and returns a {@link InterpretParameterValues}
     *
     * @return {@link InterpretParameterValues}
     */
    @Override
    public InterpretParameterValues capture() {
        // Produces the read-only value map handed to consumers; keep editing here and capture
        // again to change it.
        return new InterpretParameterValues(this);
    }

}
