/*
 * Wraps a collection of connector capability maps in an XOATSet so it can travel as one structured
 * value; the public final field is set once in the constructor and callers read it directly.
 */
package net.obsalio.dci.jobs.parameters;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class ConnectorCapabilitiesTSet extends StructuredDataType {

    private static final long serialVersionUID = 6338921166854387822L;

    public final XOATSet<ConnectorParameterValuesCapability> values;

    public ConnectorCapabilitiesTSet(Collection<ConnectorParameterValuesCapability> values_p) {
        assert values_p != null : "values is not optional";
        // An upper bound of Integer.MAX_VALUE never rejects a collection by size.
        this.values = new XOATSet<ConnectorParameterValuesCapability>(values_p, 0, Integer.MAX_VALUE);
    }
    
}
