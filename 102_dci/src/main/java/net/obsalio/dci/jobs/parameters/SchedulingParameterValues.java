package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * Contains a set of SchedulingParameter tags, each tag having a typed value.
 */
public final class SchedulingParameterValues extends ValueMap {
    /**
     * The version is fixed for serialized value maps of scheduling tags.
     */
    private static final long serialVersionUID = 4632767404193889768L;
    
    /**
     * Package-private, so instances come only from the creator's capture in this package.
     */
    SchedulingParameterValues(ValueMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> T get(SchedulingParameter<T, C> tag) {
        // The cast is unchecked; it holds because put on the creator only accepts a T for a tag
        // typed with T.
        return super.getUnchecked(tag);
    }
    
    /**
     * Tests if a tag is contained in this structure.
     *
     * @param tag the tag to check
     * @return true if the tag is contained, false otherwise
     */
    public <T, C> boolean containsTag(SchedulingParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Creates a builder for modifications.
     *
     * @return the builder ready for modification of this object
     */
    @Override
    public SchedulingParameterValuesCreator uncapture() {
        // Returns a new builder seeded from this map, so changes to the builder do not alter this
        // instance.
        return new SchedulingParameterValuesCreator(this);
    }
}
