package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;

/**
 * Contains a set of CommonSourceParameter tags, each tag having a typed value.
 *
 * Common superclass for valid combinations of parameters that can be applied to source jobs.
 */
public abstract class SourceJobletParameterValues extends JobletParameterValues {
    /**
     * The version is fixed for serialized source value maps.
     */
    private static final long serialVersionUID = 588907229004862754L;
    
    /**
     * Protected, so only concrete source parameter combinations can build instances.
     */
    protected SourceJobletParameterValues(ValueMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> T get(CommonSourceParameter<T, C> tag) {
        // Adds typed access for CommonSourceParameter tags on top of the inherited joblet
        // accessors; the cast relies on the creators' typed put.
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
    public abstract SourceJobletParameterValuesCreator uncapture();
}
