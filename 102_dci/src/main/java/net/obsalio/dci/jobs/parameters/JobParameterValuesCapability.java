/*
 * Read-only capability map for a job, the counterpart of JobParameterValues: the same four tag
 * families are accepted, but each lookup returns the tag's capability type C. Instances are built
 * only inside this package, as JobParameterValuesCapabilityCreator.capture does by passing itself
 * to the constructor.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public final class JobParameterValuesCapability extends ValueSetMap {

    private static final long serialVersionUID = -8169771798327968586L;

    JobParameterValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    public <T,C> C get(JobParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(JobParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> C get(CommonParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> C get(SchedulingParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(SchedulingParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> C get(NodeParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(NodeParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Returns a new creator seeded from this map; editing it and calling capture yields a separate
     * capability object, since capture always constructs a new instance.
     */
    @Override
    public JobParameterValuesCapabilityCreator uncapture() {
        return new JobParameterValuesCapabilityCreator(this);
    }
    
}
