package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;

/**
 * Builder for {@link SourceJobletParameterValuesTags}. The builder allows to individually
 * add or remove tags.
 *
 * Common superclass for valid combinations of parameters that can be applied to source jobs.
 */
public abstract class SourceJobletParameterValuesTagsCreator extends JobletParameterValuesTagsCreator {
    /**
     * The version is fixed for serialized source tag builders.
     */
    private static final long serialVersionUID = -4319040362074836196L;
    
    /**
     * Creates a builder.
     */
    public SourceJobletParameterValuesTagsCreator() {
        super();
    }
    
    /**
     * Protected seeding constructor used by subclasses to copy existing tags.
     */
    protected SourceJobletParameterValuesTagsCreator(ValueTagSetBase base) {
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
     * Adds the tag to this structure. Unsafe.
     *
     * @param tag the tag to add
     */
    public <T, C> void add(CommonSourceParameter<T, C> tag) {
        // Only the tag is stored; tag sets carry no values.
        super.addUnsafe(tag);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return true if the tag was removed
     */
    public <T, C> boolean remove(CommonSourceParameter<T, C> tag) {
        // The boolean result tells whether the tag was present before the call.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Creates the final structure description.
     *
     * @return the new SourceJobletParameterValuesTags
     */
    @Override
    public abstract SourceJobletParameterValuesTags capture();
}
