package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Set of SchedulingParameter tags without values.
 *
 * It provides read-only access. A {@link SchedulingParameterValuesTagsCreator} can be used for
 * modifications.
 */
public final class SchedulingParameterValuesTags extends ValueTagSet {
    /**
     * The version is fixed for serialized tag sets.
     */
    private static final long serialVersionUID = -8052824435760698444L;
    
    /**
     * Package-private, so tag sets come only from the tags creator's capture.
     */
    SchedulingParameterValuesTags(ValueTagSetBase base) {
        super(base);
    }
    
    /**
     * Tests if a tag is contained in this structure.
     *
     * @param tag the tag to check
     * @return true if the tag is contained, false otherwise
     */
    public <T, C> boolean containsTag(SchedulingParameter<T, C> tag) {
        // Takes only SchedulingParameter tags, so other tag families cannot be queried through
        // this method.
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Creates a builder containing all tags.
     *
     * @return the builder containing all tags of this object.
     */
    @Override
    public SchedulingParameterValuesTagsCreator uncapture() {
        // Copies the tags into a new builder, so this set is not changed by edits.
        return new SchedulingParameterValuesTagsCreator(this);
    }
}
