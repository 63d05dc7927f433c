/*
 * Describes what a FaxLineSetReq may hold: a values length range and the FaxLineCapability listing
 * the allowed fax line forms.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class FaxLineSetReqCapability extends StructuredDataType
{
  private static final long serialVersionUID = 21714397202138672L;


  public FaxLineSetReqCapability(final int valuesMinLength_p, 
                                 final int valuesMaxLength_p,
                                 final FaxLineCapability valuesCapabilities_p)
  {
    // The lengths are stored unchecked; callers must keep them non-negative with min no greater
    // than max.
    valuesMinLength = valuesMinLength_p;
    valuesMaxLength = valuesMaxLength_p;
    // This null check runs only with -ea.
    assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
    valuesCapabilities = valuesCapabilities_p;
  }
  
  public final int valuesMinLength; 
  public final int valuesMaxLength; 
  public final FaxLineCapability valuesCapabilities; 
}
