/*
 * Describes what a FaxLineOrderedSetReq may hold: a length range for its values and the
 * FaxLineCapability listing the allowed fax line forms.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class FaxLineOrderedSetReqCapability extends StructuredDataType
{
  private static final long serialVersionUID = -3845437336209020387L;


  public FaxLineOrderedSetReqCapability(final int valuesMinLength_p, 
                                        final int valuesMaxLength_p,
                                        final FaxLineCapability valuesCapabilities_p)
  {
    // The lengths are stored unchecked, so callers must keep them non-negative with min no greater
    // than max.
    valuesMinLength = valuesMinLength_p;
    valuesMaxLength = valuesMaxLength_p;
    // This null check is an assert and runs only with assertions enabled.
    assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
    valuesCapabilities = valuesCapabilities_p;
  }
  
  public final int valuesMinLength; 
  public final int valuesMaxLength; 
  public final FaxLineCapability valuesCapabilities; 
}
