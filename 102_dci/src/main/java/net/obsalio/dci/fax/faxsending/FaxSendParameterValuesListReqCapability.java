/*
 * Capability that describes a list of fax send parameter value sets: a minimum length, a maximum
 * length, and the capabilities each entry may use.
 */
package net.obsalio.dci.fax.faxsending;

import net.obsalio.types.support.StructuredDataType;

public final class FaxSendParameterValuesListReqCapability extends StructuredDataType
{
    public FaxSendParameterValuesListReqCapability(
           int valuesMinLength_p,
           int valuesMaxLength_p,
           FaxSendParameterValuesCapability valuesCapabilities_p)
    {
        // Only valuesCapabilities is asserted non-null; the lengths accept any int, for example 1
        // and Integer.MAX_VALUE to match the bounds FaxSendParameterValuesListReq uses.
        this.valuesMinLength = valuesMinLength_p;
        this.valuesMaxLength = valuesMaxLength_p;
        assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities_p;
    }

    public final int valuesMinLength;

    public final int valuesMaxLength;

    public final FaxSendParameterValuesCapability valuesCapabilities;

    private static final long serialVersionUID = 5901498000642032580L;

}
