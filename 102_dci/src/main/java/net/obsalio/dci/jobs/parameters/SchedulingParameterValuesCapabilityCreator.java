package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * Builder for {@link SchedulingParameterValuesCapability}.
 */
public final class SchedulingParameterValuesCapabilityCreator extends ValueSetMapCreator {
    /**
     * The version is fixed for serialized capability builders.
     */
    private static final long serialVersionUID = -6655095948998035201L;
    
    /**
     * Creates a builder.
     */
    public SchedulingParameterValuesCapabilityCreator() {
        super();
    }
    
    /**
     * Package-private seeding constructor used by uncapture to copy an existing capability map.
     */
    SchedulingParameterValuesCapabilityCreator(ValueSetMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> C get(SchedulingParameter<T, C> tag) {
        // The cast relies on put below storing only values of the tag's capability type C.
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
    public <T, C> void put(SchedulingParameter<T, C> tag, C value) {
        // The value type C comes from the tag's second type parameter, not the first, because this
        // map holds capabilities.
        super.putUnsafe(tag, value);
    }
    
    /**
     * Removes the tag from this structure. Unsafe.
     *
     * @param tag the tag to remove
     * @return the removed value. 
     */
    public <T, C> C remove(SchedulingParameter<T, C> tag) {
        // The cast is unchecked, matching the type enforced by put for the same tag.
        return super.removeUnchecked(tag);
    }
    
    /**
     * Adds tags and values from another SchedulingParameterValuesCapability to this 
     * SchedulingParameterValuesCapabilityCreator.
     *
     * Unsafe.
     *
     * @param values the SchedulingParameterValuesCapability to add
     */
    public void putAll(SchedulingParameterValuesCapability values) {
        // Adds every entry of values into this builder, through the same unchecked path as put.
        super.putAllUnsafe(values);
    }
    
    /**
     * Creates the final value structure.
     *
     * @return the new SchedulingParameterValuesCapability
     */
    @Override
    public SchedulingParameterValuesCapability capture() {
        // Hands this builder to the package-private constructor, which builds the immutable
        // capability map.
        return new SchedulingParameterValuesCapability(this);
    }
}
