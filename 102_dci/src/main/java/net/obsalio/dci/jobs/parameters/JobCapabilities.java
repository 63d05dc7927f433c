/*
 * Wraps one job capability map as a structured value; the reference is stored as given in a field
 * that cannot be reassigned.
 */
package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.StructuredDataType;

public final class JobCapabilities extends StructuredDataType {

    private static final long serialVersionUID = 7937580304042730680L;

    public final JobParameterValuesCapability capabilities;

    public JobCapabilities(JobParameterValuesCapability capabilities_p) {
        // Checked only when assertions are enabled; otherwise null is stored.
        assert capabilities_p != null : "capabilities is not optional";
        this.capabilities = capabilities_p;
    }
    
}
