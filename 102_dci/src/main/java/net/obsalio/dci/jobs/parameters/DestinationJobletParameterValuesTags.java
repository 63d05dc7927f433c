/*
 * Adds a CommonDestinationParameter overload of containsTag to the joblet tag set it extends;
 * subclasses must return the destination tag creator from uncapture.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;

public abstract class DestinationJobletParameterValuesTags extends JobletParameterValuesTags {

    private static final long serialVersionUID = 7287158234995200757L;

    protected DestinationJobletParameterValuesTags(ValueTagSetBase other) {
        super(other);
    }

    public <T,C> boolean containsTag(CommonDestinationParameter<T,C> tag) {
        // Delegates straight to containsTagUnchecked; the overload only narrows which tags
        // compile.
        return super.containsTagUnchecked(tag);
    }

    @Override
    public abstract DestinationJobletParameterValuesTagsCreator uncapture();
}
