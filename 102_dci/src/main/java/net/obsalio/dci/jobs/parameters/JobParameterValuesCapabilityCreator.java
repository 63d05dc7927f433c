/*
 * Mutable builder for a job's capability map. Typed get, containsTag, put and remove exist for
 * each of the four tag families, all working on the one map inherited from ValueSetMapCreator, and
 * putAll copies in an existing capability map. capture wraps the current entries in a new
 * JobParameterValuesCapability, and JobParameterValuesCapability.uncapture calls the
 * package-private constructor to go the other way.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class JobParameterValuesCapabilityCreator extends ValueSetMapCreator {

    private static final long serialVersionUID = 4377575717100156295L;

    public JobParameterValuesCapabilityCreator() {}

    JobParameterValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

    public <T,C> C get(JobParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(JobParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * Every put overload takes C, the tag's capability type, so the compiler rejects a value that
     * does not match its tag before putUnsafe stores it.
     */
    public <T,C> void put(JobParameter<T,C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    public <T,C> C remove(JobParameter<T,C> tag) {
        return super.removeUnchecked(tag);
    }

    public <T,C> C get(CommonParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> void put(CommonParameter<T,C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    public <T,C> C remove(CommonParameter<T,C> tag) {
        return super.removeUnchecked(tag);
    }

    public <T,C> C get(SchedulingParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(SchedulingParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> void put(SchedulingParameter<T,C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    public <T,C> C remove(SchedulingParameter<T,C> tag) {
        return super.removeUnchecked(tag);
    }

    public <T,C> C get(NodeParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(NodeParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> void put(NodeParameter<T,C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    public <T,C> C remove(NodeParameter<T,C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Accepts only a captured job capability map, not an arbitrary ValueSetMap; how tags already
     * present are handled is up to putAllUnsafe.
     */
    public void putAll(JobParameterValuesCapability values) {
        super.putAllUnsafe(values);
    }

    @Override
    public JobParameterValuesCapability capture() {
        return new JobParameterValuesCapability(this);
    }
    
}
