package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Contains a set of SchedulingParameter tags, each tag having a typed capability.
 */
public final class SchedulingParameterValuesCapability extends ValueSetMap {
    /**
     * The version is fixed for serialized capability maps of scheduling tags.
     */
    private static final long serialVersionUID = 1836146356506896347L;
    
    /**
     * Package-private, so instances come only from the capability creator's capture.
     */
    SchedulingParameterValuesCapability(ValueSetMapBase base) {
        super(base);
    }
    
    /**
     * Gets a tag value. Safe.
     *
     * @param tag the tag to get.
     * @return the value for this tag.
     */
    public <T, C> C get(SchedulingParameter<T, C> tag) {
        // The cast relies on put accepting only the tag's capability type C, which keeps the
        // stored value matching.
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
    public SchedulingParameterValuesCapabilityCreator uncapture() {
        // The builder starts from this map's contents; this object itself stays unchanged.
        return new SchedulingParameterValuesCapabilityCreator(this);
    }
}
