/*
 * Records which CommonConnectorParameter tags are present, with no values attached; subclasses
 * supply uncapture, narrowed to return the matching tag creator.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public abstract class ConnectorParameterValuesTags extends ValueTagSet {

    private static final long serialVersionUID = 1150228106411667557L;

    protected ConnectorParameterValuesTags(ValueTagSetBase other) {
        super(other);
    }

    public <T,C> boolean containsTag(CommonConnectorParameter<T,C> tag) {
        // Only tags of this family can be asked about through this overload.
        return super.containsTagUnchecked(tag);
    }

    @Override
    public abstract ConnectorParameterValuesTagsCreator uncapture();
}
