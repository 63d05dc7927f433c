/*
 * Holds a set of connector parameter value maps as one structured value, built from a non-null
 * collection.
 */
package net.obsalio.dci.jobs.parameters;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class ConnectorParameterValuesTSet extends StructuredDataType {

    private static final long serialVersionUID = 2214986780238744406L;

    public final XOATSet<ConnectorParameterValues> values;

    public ConnectorParameterValuesTSet(Collection<ConnectorParameterValues> values_p) {
        // The assert runs only when assertions are enabled; without them a null collection is
        // passed on to XOATSet.
        assert values_p != null : "values is not optional";
        this.values = new XOATSet<ConnectorParameterValues>(values_p, 0, Integer.MAX_VALUE);
    }
    
}
