package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;

/**
 * Builder for {@link SourceJobletParameterValues}. The builder allows to individually
 * add or remove tags to generate a customized SourceJobletParameterValues.
 *
 * Common superclass for valid combinations of parameters that can be applied to source jobs.
 */
public abstract class SourceJobletParameterValuesCreator extends JobletParameterValuesCreator {
    /**
     * The version is fixed for serialized source value builders.
     */
    private static final long serialVersionUID = -4844200764996989219L;
    
    /**
     * Creates a builder.
     */
    public SourceJobletParameterValuesCreator() {
        super();
    }
    
    /**
     * Protected seeding constructor used by subclasses to copy existing values.
     */
    protected SourceJobletParameterValuesCreator(ValueMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> T get(CommonSourceParameter<T, C> tag) {
        // The cast relies on put below storing only the tag's value type T.
        return super.getUnchecked(tag);
    }
    
    /**
     * Tests if a tag is contained in this structure.
     *
     * @param tag the tag to check
     * @return true if the tag is contained, false otherwise
     */
    public <T, C> boolean containsTag(CommonSourceParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Adds the tag with a value to this structure. Unsafe.
     *
     * @param tag the tag to add
     * @param value the value to be associated with the tag
     */
    public <T, C> void put(CommonSourceParameter<T, C> tag, T value) {
        // Stores a value of type T, the tag's first type parameter.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return the removed value. 
     */
    public <T, C> T remove(CommonSourceParameter<T, C> tag) {
        // The cast is unchecked and matches the type enforced by put.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Creates the final value structure.
     *
     * @return the new SourceJobletParameterValues
     */
    @Override
    public abstract SourceJobletParameterValues capture();
}
