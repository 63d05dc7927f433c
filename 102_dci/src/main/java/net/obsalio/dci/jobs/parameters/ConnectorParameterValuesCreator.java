/*
 * Mutable builder for connector parameter values keyed by CommonConnectorParameter; entries hold
 * the tag's value type T, and a subclass's capture turns the builder into a
 * ConnectorParameterValues.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public abstract class ConnectorParameterValuesCreator extends ValueMapCreator {

    private static final long serialVersionUID = 129846460985059164L;

    public ConnectorParameterValuesCreator() {
    }

    protected ConnectorParameterValuesCreator(ValueMapBase other) {
        super(other);
    }

    public <T,C> T get(CommonConnectorParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonConnectorParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T,C> void put(CommonConnectorParameter<T,C> tag, T value) {
        super.putUnsafe(tag, value);
    }
    
    /**
     * Returns the removed value typed as T; what comes back for an absent tag is decided by
     * removeUnchecked in the superclass.
     */
    public <T,C> T remove(CommonConnectorParameter<T,C> tag) {
        return super.removeUnchecked(tag);
    }

    @Override
    public abstract ConnectorParameterValues capture();

}
