/*
 * Mutable builder for destination joblet parameter values; put and remove take
 * CommonDestinationParameter tags with values of type T, and capture, implemented by subclasses,
 * narrows the result to DestinationJobletParameterValues.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;

public abstract class DestinationJobletParameterValuesCreator extends JobletParameterValuesCreator {

    private static final long serialVersionUID = 5186412986578668011L;

    public DestinationJobletParameterValuesCreator() {
    }

    protected DestinationJobletParameterValuesCreator(ValueMapBase other) {
        super(other);
    }

    public <T,C> T get(CommonDestinationParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonDestinationParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * The generic signature ties the value's type to the tag before putUnsafe stores it without
     * checks.
     */
    public <T,C> void put(CommonDestinationParameter<T,C> tag, T value) {
        super.putUnsafe(tag, value);
    }
    
    public <T,C> T remove(CommonDestinationParameter<T,C> tag) {
        return super.removeUnchecked(tag);
    }

    @Override
    public abstract DestinationJobletParameterValues capture();

}
