package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * <p>
 * Object that defines a creator of a map of data interpretation capability parameter values. Inherits from {@link TransformJobletParameterValuesCapabilityCreator}.
 * </p>
 */
public final class InterpretParameterValuesCapabilityCreator extends TransformJobletParameterValuesCapabilityCreator {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 4511583302155117197L;

    /**
     * Default constructor
     */
    public InterpretParameterValuesCapabilityCreator() {

    }

    /**
     * Constructor copying another map
     *
     * @param other
     *            common class containing the value that need to be copied
     */
    InterpretParameterValuesCapabilityCreator(ValueSetMapBase other) {
        // Copy constructor used by uncapture to seed the creator with an existing capability map.
        super(other);
    }

    /**
     * Method that gets an interpret parameter tag capability
     *
     * @param <T>
     * @param <C>
     * @param tag
     * @return tag capability
     */
    public <T, C> C get(InterpretParameter<T, C> tag) {
        // Unchecked cast; the returned type comes only from the tag's generic declaration.
        return super.getUnchecked(tag);
    }

    /**
     * Method that returns true if a {@link InterpretParameterValuesCapabilityCreator} contains a tag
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
     * Method that will add into the map a capability about a tag
     *
     * @param <T>
     * @param <C>
     * @param tag
     * @param value
     */
    public <T, C> void put(InterpretParameter<T, C> tag, C value) {
        // The generic signature allows only values of type C for this tag, but the base call does
        // no runtime check, so raw or casted callers can still store a mismatched object.
        super.putUnsafe(tag, value);
    }

    /**
     * Remove a value tag from the map
     *
     * @param <T>
     * @param <C>
     * @param tag
     * @return the capability of the removed element
     */
    public <T, C> C remove(InterpretParameter<T, C> tag) {
        // Returns the removed capability cast to C, as the base map's removeUnchecked yields it.
        return super.removeUnchecked(tag);
    }

    /**
     * Method that will add the {@link InterpretParameterValuesCapability} values into the {@link InterpretParameterValuesCapabilityCreator}
     *
     * @param values
     *            values that need to be added into the map
     */
    public void putAll(InterpretParameterValuesCapability values) {
        // Copies all entries from a captured capability map into this creator.
        super.putAllUnsafe(values);
    }

    /**
     * Captures the {@link InterpretParameterValuesCapabilityCreator} and returns a {@link InterpretParameterValuesCapability}
     *
     * @return {@link InterpretParameterValuesCapability}
     */
    @Override
    public InterpretParameterValuesCapability capture() {
        // Freezes the current entries into a new capability map; later changes to this creator are
        // applied only to the creator.
        return new InterpretParameterValuesCapability(this);
    }

}
