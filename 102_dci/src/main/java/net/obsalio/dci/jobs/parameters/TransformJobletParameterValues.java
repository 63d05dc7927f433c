package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;

/**
 * Contains a set of CommonDestinationParameter, CommonSourceParameter and CommonTransformParameter tags, each tag
 * having a typed value.
 *
 * Common superclass for valid combinations of parameters that can be applied to transformation jobs.
 */
public abstract class TransformJobletParameterValues extends JobletParameterValues {
    /**
     * The version is fixed for serialized transform value maps.
     */
    private static final long serialVersionUID = -3883714241690610581L;
    
    /**
     * Protected, so only concrete transform combinations can build instances.
     */
    protected TransformJobletParameterValues(ValueMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> T get(CommonDestinationParameter<T, C> tag) {
        // One overload per tag family lets destination, source and transform tags share one map
        // with typed access.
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
    public <T, C> T get(CommonSourceParameter<T, C> tag) {
        // The cast relies on the creators' typed put for source tags.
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
    public <T, C> T get(CommonTransformParameter<T, C> tag) {
        // The cast relies on the creators' typed put for transform tags.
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
    public abstract TransformJobletParameterValuesCreator uncapture();
}
