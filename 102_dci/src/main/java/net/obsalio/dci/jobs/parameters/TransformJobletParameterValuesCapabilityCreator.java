package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;

/**
 * Builder for {@link TransformJobletParameterValuesCapability}.
 *
 * Common superclass for the capabilities describing valid combinations of parameters that can be applied to transformation jobs.
 */
public abstract class TransformJobletParameterValuesCapabilityCreator extends JobletParameterValuesCapabilityCreator {
    /**
     * The version is fixed for serialized transform capability builders.
     */
    private static final long serialVersionUID = 8584282792966174127L;
    
    /**
     * Creates a builder.
     */
    public TransformJobletParameterValuesCapabilityCreator() {
        super();
    }
    
    /**
     * Protected seeding constructor used by subclasses to copy existing capabilities.
     */
    protected TransformJobletParameterValuesCapabilityCreator(ValueSetMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> C get(CommonDestinationParameter<T, C> tag) {
        // The cast relies on the destination put below storing only the capability type C.
        return super.getUnchecked(tag);
    }
    
    /**
     * Tests if a tag is contained in this structure.
     *
     * @param tag the tag to check
     * @return true if the tag is contained, false otherwise
     */
    public <T, C> boolean containsTag(CommonDestinationParameter<T, C> tag) {
        // Only CommonDestinationParameter tags are accepted by this overload.
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Adds the tag with a value to this structure. Unsafe.
     *
     * @param tag the tag to add
     * @param value the value to be associated with the tag
     */
    public <T, C> void put(CommonDestinationParameter<T, C> tag, C value) {
        // Stores a capability of type C; a tag's value type T is never accepted here.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return the removed value. 
     */
    public <T, C> C remove(CommonDestinationParameter<T, C> tag) {
        // The cast is unchecked and matches the destination put.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> C get(CommonSourceParameter<T, C> tag) {
        // The cast relies on the source put below storing only the capability type C.
        return super.getUnchecked(tag);
    }
    
    /**
     * Tests if a tag is contained in this structure.
     *
     * @param tag the tag to check
     * @return true if the tag is contained, false otherwise
     */
    public <T, C> boolean containsTag(CommonSourceParameter<T, C> tag) {
        // Only CommonSourceParameter tags are accepted by this overload.
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Adds the tag with a value to this structure. Unsafe.
     *
     * @param tag the tag to add
     * @param value the value to be associated with the tag
     */
    public <T, C> void put(CommonSourceParameter<T, C> tag, C value) {
        // The source overload stores type C, just as the destination overload does.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return the removed value. 
     */
    public <T, C> C remove(CommonSourceParameter<T, C> tag) {
        // The cast is unchecked and matches the source put.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> C get(CommonTransformParameter<T, C> tag) {
        // The cast relies on the transform put below storing only the capability type C.
        return super.getUnchecked(tag);
    }
    
    /**
     * Tests if a tag is contained in this structure.
     *
     * @param tag the tag to check
     * @return true if the tag is contained, false otherwise
     */
    public <T, C> boolean containsTag(CommonTransformParameter<T, C> tag) {
        // Only CommonTransformParameter tags are accepted by this overload.
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Adds the tag with a value to this structure. Unsafe.
     *
     * @param tag the tag to add
     * @param value the value to be associated with the tag
     */
    public <T, C> void put(CommonTransformParameter<T, C> tag, C value) {
        // The transform overload stores type C, so all three families stay consistent in one map.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return the removed value. 
     */
    public <T, C> C remove(CommonTransformParameter<T, C> tag) {
        // The cast is unchecked and matches the transform put.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Creates the final value structure.
     *
     * @return the new TransformJobletParameterValuesCapability
     */
    @Override
    public abstract TransformJobletParameterValuesCapability capture();
}
