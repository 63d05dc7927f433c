/*
 * Wraps a single node capability map as a structured value; the reference is stored as given and
 * the field cannot be reassigned.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.StructuredDataType;

public final class ConnectorNodeCapabilities extends StructuredDataType {

    private static final long serialVersionUID = 8036179262774570155L;

    public final NodeParameterValuesCapability nodeCapabilities;

    public ConnectorNodeCapabilities(NodeParameterValuesCapability nodeCapabilities_p) {
        // Checked only when assertions are enabled; otherwise a null argument is stored.
        assert nodeCapabilities_p != null : "nodeCapabilities is not optional";
        this.nodeCapabilities = nodeCapabilities_p;
    }
    
}
