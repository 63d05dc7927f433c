/*
 * Editable tag set for connector parameters: tags are added or removed one at a time, keyed by
 * CommonConnectorParameter, and capture produces a ConnectorParameterValuesTags.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public abstract class ConnectorParameterValuesTagsCreator extends ValueTagSetCreator {

    private static final long serialVersionUID = -4813245561003676355L;

    public ConnectorParameterValuesTagsCreator() {
    }

    protected ConnectorParameterValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    public <T,C> boolean containsTag(CommonConnectorParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> void add(CommonConnectorParameter<T,C> tag) {
        // Stores only the tag itself; neither type argument is used at run time.
        super.addUnsafe(tag);
    }

    public <T,C> boolean remove(CommonConnectorParameter<T,C> tag) {
        // Passes on the boolean from removeUnchecked unchanged.
        return super.removeUnchecked(tag);
    }

    @Override
    public abstract ConnectorParameterValuesTags capture();
}
