/*
 * Mutable builder for destination joblet capability maps, adding typed get, put and remove for
 * CommonDestinationParameter tags on top of the joblet creator; capture, left to subclasses, must
 * yield a DestinationJobletParameterValuesCapability.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;

public abstract class DestinationJobletParameterValuesCapabilityCreator extends JobletParameterValuesCapabilityCreator {

    private static final long serialVersionUID = 6843114447052640357L;

    public DestinationJobletParameterValuesCapabilityCreator() {
    }

    protected DestinationJobletParameterValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

    public <T,C> C get(CommonDestinationParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonDestinationParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Values are typed as the tag's capability type C, not its value type T, matching what get
     * returns here.
     */
    public <T,C> void put(CommonDestinationParameter<T,C> tag, C value) {
        super.putUnsafe(tag, value);
    }
    
    public <T,C> C remove(CommonDestinationParameter<T,C> tag) {
        return super.removeUnchecked(tag);
    }

    @Override
    public abstract DestinationJobletParameterValuesCapability capture();

}
