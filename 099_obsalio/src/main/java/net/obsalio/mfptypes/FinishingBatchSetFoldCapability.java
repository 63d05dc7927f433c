/*
 * Describes the allowed values for FinishingBatchSetFold: a SetFoldCapability for the fold type
 * and an ItemPositiveNumberCapability for the segment size.
 */
package net.obsalio.mfptypes;

public final class FinishingBatchSetFoldCapability extends FinishingCapabilityBase
{
  private static final long serialVersionUID = 9008647890954226955L;


  public FinishingBatchSetFoldCapability(final SetFoldCapability typeCapabilities_p, 
                                         final ItemPositiveNumberCapability segmentSizeInSheetsCapabilities_p)
  {
    // Both null checks are asserts, active only with -ea, so with assertions disabled either field
    // can end up null.
    assert typeCapabilities_p != null : "typeCapabilities is not optional";
    typeCapabilities = typeCapabilities_p;
    assert segmentSizeInSheetsCapabilities_p != null : "segmentSizeInSheetsCapabilities is not optional";
    segmentSizeInSheetsCapabilities = segmentSizeInSheetsCapabilities_p;
  }
  
  public final SetFoldCapability typeCapabilities; 
  public final ItemPositiveNumberCapability segmentSizeInSheetsCapabilities; 
}
