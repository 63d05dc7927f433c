package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;

/**
 * Contains a set of CommonDestinationParameter, CommonSourceParameter and CommonTransformParameter tags, each tag
 * having a typed capability.
 *
 * Common superclass for the capabilities of valid combinations of parameters that can be applied to transformation jobs.
 */
public abstract class TransformJobletParameterValuesCapability extends JobletParameterValuesCapability {
    /**
     * The version is fixed for serialized transform capability maps.
     */
    private static final long serialVersionUID = 5271585199957126874L;
    
    /**
     * Protected, so only concrete capability combinations can build instances.
     */
    protected TransformJobletParameterValuesCapability(ValueSetMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> C get(CommonDestinationParameter<T, C> tag) {
        // Returns the capability type C for destination tags; the cast relies on the creators'
        // typed put.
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
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> C get(CommonSourceParameter<T, C> tag) {
        // Returns the capability type C for source tags through the same unchecked cast.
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
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> C get(CommonTransformParameter<T, C> tag) {
        // Returns the capability type C for transform tags through the same unchecked cast.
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
     * Creates a builder for modifications.
     *
     * @return the builder ready for modification of this object
     */
    @Override
    public abstract TransformJobletParameterValuesCapabilityCreator uncapture();
}
