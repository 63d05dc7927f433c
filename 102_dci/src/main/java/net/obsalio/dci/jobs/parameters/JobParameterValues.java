/*
 * Read-only map of a job's parameter values, addressed through four tag families: JobParameter,
 * CommonParameter, SchedulingParameter and NodeParameter. Each overload returns the tag's value
 * type T from the one shared map. The constructor is package-private, so only code in this package
 * can build an instance.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public final class JobParameterValues extends ValueMap {

    private static final long serialVersionUID = 2382992255972599111L;

    JobParameterValues(ValueMapBase other) {
        super(other);
    }

    public <T,C> T get(JobParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(JobParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> T get(CommonParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> T get(SchedulingParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(SchedulingParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> T get(NodeParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(NodeParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Hands this map to the creator's constructor; because the class is final, no subclass can
     * change which creator comes back.
     */
    @Override
    public JobParameterValuesCreator uncapture() {
        return new JobParameterValuesCreator(this);
    }
}
