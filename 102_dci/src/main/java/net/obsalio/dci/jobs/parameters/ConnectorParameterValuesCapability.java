/*
 * Read-only capability map for connector parameters: each tag maps to its capability type C rather
 * than its value type T, and uncapture returns a creator so a subclass's entries can be edited and
 * captured again.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class ConnectorParameterValuesCapability extends ValueSetMap {

    private static final long serialVersionUID = 6815679353495046197L;

    protected ConnectorParameterValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    public <T,C> C get(CommonConnectorParameter<T,C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(CommonConnectorParameter<T,C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public abstract ConnectorParameterValuesCapabilityCreator uncapture();
    
}
