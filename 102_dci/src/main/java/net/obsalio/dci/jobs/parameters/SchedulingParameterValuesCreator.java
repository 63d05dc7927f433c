package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * Builder for {@link SchedulingParameterValues}. The builder allows to individually add
 * or remove tags to generate a customized SchedulingParameterValues.
 */
public final class SchedulingParameterValuesCreator extends ValueMapCreator {
    /**
     * The version is fixed for serialized value builders.
     */
    private static final long serialVersionUID = 2694029892773809060L;
    
    /**
     * Creates a builder.
     */
    public SchedulingParameterValuesCreator() {
        super();
    }
    
    /**
     * Package-private seeding constructor used by uncapture to copy existing values.
     */
    SchedulingParameterValuesCreator(ValueMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> T get(SchedulingParameter<T, C> tag) {
        // The cast relies on put below storing only values of the tag's value type T.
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
     * Adds the tag with a value to this structure. Unsafe.
     *
     * @param tag the tag to add
     * @param value the value to be associated with the tag
     */
    public <T, C> void put(SchedulingParameter<T, C> tag, T value) {
        // Value type T is the tag's first type parameter, unlike the capability builder, which
        // uses C.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return the removed value. 
     */
    public <T, C> T remove(SchedulingParameter<T, C> tag) {
        // The cast is unchecked, matching the type enforced by put for the same tag.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Adds tags and values from another SchedulingParameterValues to this 
     * SchedulingParameterValuesCreator.
     *
     * Unsafe.
     *
     * @param values the SchedulingParameterValues to add
     */
    public void putAll(SchedulingParameterValues values) {
        // Adds every entry of values into this builder through the same unchecked path as put.
        super.putAllUnsafe(values);
    }
    
    /**
     * Creates the final value structure.
     *
     * @return the new SchedulingParameterValues
     */
    @Override
    public SchedulingParameterValues capture() {
        // Builds the read-only value map from this builder through the package-private
        // constructor.
        return new SchedulingParameterValues(this);
    }
}
