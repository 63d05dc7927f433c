/*
 * Finishing step that applies a single SetFold, with no segment size, unlike
 * FinishingBatchSetFold.
 */
package net.obsalio.mfptypes;

public final class FinishingSimpleSetFold extends Finishing
{
  private static final long serialVersionUID = -4876616091499202829L;


  public FinishingSimpleSetFold(final SetFold type_p)
  {
    assert type_p != null : "type is not optional";
    type = type_p;
  }
  
  public final SetFold type; 
}
