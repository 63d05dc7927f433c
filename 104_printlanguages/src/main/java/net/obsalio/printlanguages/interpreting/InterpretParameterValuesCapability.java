package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.parameters.TransformJobletParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * <p>
 * Object that defines a map of job interpretation parameter values capability. Inherits from {@link TransformJobletParameterValuesCapability}.
 * </p>
 */
public final class InterpretParameterValuesCapability extends TransformJobletParameterValuesCapability {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = -5776612662131285628L;

    /**
     * Constructor copying another map
     *
     * @param other
     *            {@link InterpretParameterValuesCapability} object converted to common objects
     */
    InterpretParameterValuesCapability(ValueSetMapBase other) {
        // Package-private: instances come from InterpretParameterValuesCapabilityCreator.capture.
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
        // Unchecked cast to the tag's capability class; the result is only correct if stored
        // capabilities match the tag declarations.
        return super.getUnchecked(tag);
    }

    /**
     * Method that returns true if a {@link InterpretParameterValuesCapability} contains a tag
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
     * Returns a {@link InterpretParameterValuesCapabilityCreator} equal to the {@link InterpretParameterValuesCapability}
     *
     * @return {@link InterpretParameterValuesCapabilityCreator}
     */
    @Override
    public InterpretParameterValuesCapabilityCreator uncapture() {
        // Gives an editable creator seeded with this map's entries, for building a changed
        // capability set.
        return new InterpretParameterValuesCapabilityCreator(this);
    }
}
