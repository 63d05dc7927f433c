/*
 * Read side of a connector parameter map: values are looked up by CommonConnectorParameter tags,
 * whose type T fixes the result type, and uncapture hands back a creator for building a changed
 * copy.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public abstract class ConnectorParameterValues extends ValueMap {

    private static final long serialVersionUID = -4831033598000935347L;

    protected ConnectorParameterValues(ValueMapBase other) {
        super(other);
    }

    public <T,C> T get(CommonConnectorParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonConnectorParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public abstract ConnectorParameterValuesCreator uncapture();
}
