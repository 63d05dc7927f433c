/*
 * Destination variant of the joblet capability map: lookups take CommonDestinationParameter tags
 * and return the tag's capability type C, and uncapture is narrowed so round trips stay within the
 * destination types.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;

public abstract class DestinationJobletParameterValuesCapability extends JobletParameterValuesCapability {

    private static final long serialVersionUID = -2225696833316984809L;

    protected DestinationJobletParameterValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    public <T,C> C get(CommonDestinationParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonDestinationParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public abstract DestinationJobletParameterValuesCapabilityCreator uncapture();
    
}
