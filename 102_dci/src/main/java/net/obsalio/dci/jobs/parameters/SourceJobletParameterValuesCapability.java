package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;

/**
 * Contains a set of CommonSourceParameter tags, each tag having a typed capability.
 *
 * Common superclass for the capabilities of valid combinations of parameters that can be applied to source jobs.
 */
public abstract class SourceJobletParameterValuesCapability extends JobletParameterValuesCapability {
    /**
     * The version is fixed for serialized source capability maps.
     */
    private static final long serialVersionUID = 3482553113004854477L;
    
    /**
     * Protected, so only concrete capability combinations can build instances.
     */
    protected SourceJobletParameterValuesCapability(ValueSetMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> C get(CommonSourceParameter<T, C> tag) {
        // Returns the capability type C; the cast relies on the creators' typed put.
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
     * Creates a builder for modifications.
     *
     * @return the builder ready for modification of this object
     */
    @Override
    public abstract SourceJobletParameterValuesCapabilityCreator uncapture();
}
