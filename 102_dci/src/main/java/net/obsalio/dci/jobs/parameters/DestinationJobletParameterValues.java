/*
 * Narrows joblet parameter values to destination parameters: get and containsTag accept
 * CommonDestinationParameter tags, and uncapture is redeclared to return the destination-specific
 * creator, which concrete subclasses must provide.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;

public abstract class DestinationJobletParameterValues extends JobletParameterValues {

    private static final long serialVersionUID = -2536957439637229600L;

    protected DestinationJobletParameterValues(ValueMapBase other) {
        super(other);
    }

    public <T,C> T get(CommonDestinationParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonDestinationParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public abstract DestinationJobletParameterValuesCreator uncapture();
}
