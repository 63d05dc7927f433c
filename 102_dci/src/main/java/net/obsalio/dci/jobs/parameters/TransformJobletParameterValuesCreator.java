package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;

/**
 * Builder for {@link TransformJobletParameterValues}. The builder allows to individually
 * add or remove tags to generate a customized TransformJobletParameterValues.
 *
 * Common superclass for valid combinations of parameters that can be applied to transformation jobs.
 */
public abstract class TransformJobletParameterValuesCreator extends JobletParameterValuesCreator {
    /**
     * The version is fixed for serialized transform value builders.
     */
    private static final long serialVersionUID = 8874019175552789204L;
    
    /**
     * Creates a builder.
     */
    public TransformJobletParameterValuesCreator() {
        super();
    }
    
    /**
     * Protected seeding constructor used by subclasses to copy existing values.
     */
    protected TransformJobletParameterValuesCreator(ValueMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> T get(CommonDestinationParameter<T, C> tag) {
        // The cast relies on the destination put below storing only the value type T.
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
     * Adds the tag with a value to this structure. Unsafe.
     *
     * @param tag the tag to add
     * @param value the value to be associated with the tag
     */
    public <T, C> void put(CommonDestinationParameter<T, C> tag, T value) {
        // Stores a value of type T, the tag's first type parameter, unlike the capability builder.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return the removed value. 
     */
    public <T, C> T remove(CommonDestinationParameter<T, C> tag) {
        // The cast is unchecked and matches the destination put.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> T get(CommonSourceParameter<T, C> tag) {
        // The cast relies on the source put below storing only the value type T.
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
     * Adds the tag with a value to this structure. Unsafe.
     *
     * @param tag the tag to add
     * @param value the value to be associated with the tag
     */
    public <T, C> void put(CommonSourceParameter<T, C> tag, T value) {
        // The source overload also stores type T, keeping the read casts valid.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return the removed value. 
     */
    public <T, C> T remove(CommonSourceParameter<T, C> tag) {
        // The cast is unchecked and matches the source put.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> T get(CommonTransformParameter<T, C> tag) {
        // The cast relies on the transform put below storing only the value type T.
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
     * Adds the tag with a value to this structure. Unsafe.
     *
     * @param tag the tag to add
     * @param value the value to be associated with the tag
     */
    public <T, C> void put(CommonTransformParameter<T, C> tag, T value) {
        // The transform overload stores type T, so every family reads back with a matching cast.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return the removed value. 
     */
    public <T, C> T remove(CommonTransformParameter<T, C> tag) {
        // The cast is unchecked and matches the transform put.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Creates the final value structure.
     *
     * @return the new TransformJobletParameterValues
     */
    @Override
    public abstract TransformJobletParameterValues capture();
}
