/*
 * Describes what an ExtendedPageSelection may hold: a min and max length for its values plus a
 * PageSelectionCriterionCapability describing the criteria.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class ExtendedPageSelectionCapability extends StructuredDataType
{
  private static final long serialVersionUID = -3227603065264381334L;


  public ExtendedPageSelectionCapability(final int valuesMinLength_p, 
                                         final int valuesMaxLength_p,
                                         final PageSelectionCriterionCapability valuesCapabilities_p)
  {
    // Both lengths are stored exactly as passed, so keeping them non-negative and min no greater
    // than max is up to the caller.
    valuesMinLength = valuesMinLength_p;
    valuesMaxLength = valuesMaxLength_p;
    // This null check is an assert and runs only with assertions enabled.
    assert valuesCapabilities_p != null : "valuesCapabilities is not optional";
    valuesCapabilities = valuesCapabilities_p;
  }
  
  public final int valuesMinLength; 
  public final int valuesMaxLength; 
  public final PageSelectionCriterionCapability valuesCapabilities; 
}
