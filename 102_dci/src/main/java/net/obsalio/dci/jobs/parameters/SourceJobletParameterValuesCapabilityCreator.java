package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;

/**
 * Builder for {@link SourceJobletParameterValuesCapability}.
 *
 * Common superclass for the capabilities describing valid combinations of parameters that can be applied to source jobs.
 */
public abstract class SourceJobletParameterValuesCapabilityCreator extends JobletParameterValuesCapabilityCreator {
    /**
     * The version is fixed for serialized source capability builders.
     */
    private static final long serialVersionUID = -2402812887416305157L;
    
    /**
     * Creates a builder.
     */
    public SourceJobletParameterValuesCapabilityCreator() {
        super();
    }
    
    /**
     * Protected seeding constructor used by subclasses to copy existing capabilities.
     */
    protected SourceJobletParameterValuesCapabilityCreator(ValueSetMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> C get(CommonSourceParameter<T, C> tag) {
        // The cast relies on put below storing only the tag's capability type C.
        return super.getUnchecked(tag);
    }
    
    /**
     * Tests if a tag is contained in this structure.
     *
     * @param tag the tag to check
     * @return true if the tag is contained, false otherwise
     */
    public <T, C> boolean containsTag(CommonSourceParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Adds the tag with a value to this structure. Unsafe.
     *
     * @param tag the tag to add
     * @param value the value to be associated with the tag
     */
    public <T, C> void put(CommonSourceParameter<T, C> tag, C value) {
        // Stores a capability of type C, the tag's second type parameter.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return the removed value. 
     */
    public <T, C> C remove(CommonSourceParameter<T, C> tag) {
        // The cast is unchecked and matches the type enforced by put.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Creates the final value structure.
     *
     * @return the new SourceJobletParameterValuesCapability
     */
    @Override
    public abstract SourceJobletParameterValuesCapability capture();
}
