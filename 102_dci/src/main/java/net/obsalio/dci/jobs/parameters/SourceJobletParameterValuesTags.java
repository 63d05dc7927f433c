package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;

/**
 * Set of CommonSourceParameter tags without values.
 *
 * Common superclass for valid combinations of parameters that can be applied to source jobs. It provides
 * read-only access. A {@link SourceJobletParameterValuesTagsCreator} can be used for modifications.
 */
public abstract class SourceJobletParameterValuesTags extends JobletParameterValuesTags {
    /**
     * The version is fixed for serialized source tag sets.
     */
    private static final long serialVersionUID = 9069298359067180977L;
    
    /**
     * Protected, so only concrete source tag sets can build instances.
     */
    protected SourceJobletParameterValuesTags(ValueTagSetBase base) {
        super(base);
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
     * Creates a builder containing all tags.
     *
     * @return the builder containing all tags of this object.
     */
    @Override
    public abstract SourceJobletParameterValuesTagsCreator uncapture();
}
