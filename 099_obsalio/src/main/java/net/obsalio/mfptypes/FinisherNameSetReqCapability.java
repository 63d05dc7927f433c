/*
 * Describes what a FinisherNameSetReq may hold: a values length range and the
 * FinisherNameCapability listing the allowed finisher forms.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class FinisherNameSetReqCapability extends StructuredDataType
{
  private static final long serialVersionUID = 6021608763789255908L;


  public FinisherNameSetReqCapability(final int valuesMinLength_p, 
                                      final int valuesMaxLength_p,
                                      final FinisherNameCapability valuesCapabilities_p)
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
  public final FinisherNameCapability valuesCapabilities; 
}
