package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * Builder for {@link SchedulingParameterValuesTags}. The builder allows to individually
 * add or remove tags.
 */
public final class SchedulingParameterValuesTagsCreator extends ValueTagSetCreator {
    /**
     * The version is fixed for serialized tag set builders.
     */
    private static final long serialVersionUID = 4556630843302249306L;
    
    /**
     * Creates a builder.
     */
    public SchedulingParameterValuesTagsCreator() {
        super();
    }
    
    /**
     * Package-private seeding constructor used by uncapture.
     */
    SchedulingParameterValuesTagsCreator(ValueTagSetBase base) {
        super(base);
    }
    
    /**
     * Tests if a tag is contained in this structure.
     *
     * @param tag the tag to check
     * @return true if the tag is contained, false otherwise
     */
    public <T, C> boolean containsTag(SchedulingParameter<T, C> tag) {
        // Membership checks take only scheduling tags at compile time.
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Adds the tag to this structure. Unsafe.
     *
     * @param tag the tag to add
     */
    public <T, C> void add(SchedulingParameter<T, C> tag) {
        // Only the tag is stored; no value or capability is attached to it in a tag set.
        super.addUnsafe(tag);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return true if the tag was removed
     */
    public <T, C> boolean remove(SchedulingParameter<T, C> tag) {
        // The boolean result tells whether the tag was present before the call.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Adds tags from another SchedulingParameterValuesTags to this SchedulingParameterValuesTagsCreator. Unsafe.
     *
     * @param values the SchedulingParameterValuesTags to add
     */
    public void addAll(SchedulingParameterValuesTags values) {
        // Merges every tag of values into this builder.
        super.addAllUnsafe(values);
    }
    
    /**
     * Creates the final structure description.
     *
     * @return the new SchedulingParameterValuesTags
     */
    @Override
    public SchedulingParameterValuesTags capture() {
        // Builds the read-only tag set from this builder's current tags.
        return new SchedulingParameterValuesTags(this);
    }
}
