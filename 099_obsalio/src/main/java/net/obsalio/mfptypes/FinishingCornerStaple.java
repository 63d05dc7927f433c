/*
 * Finishing step that staples at the CornerStapleCorner given by type; the null check is
 * assert-only.
 */
package net.obsalio.mfptypes;

public final class FinishingCornerStaple extends Finishing
{
  private static final long serialVersionUID = -2523799405653939510L;


  public FinishingCornerStaple(final CornerStapleCorner type_p)
  {
    assert type_p != null : "type is not optional";
    type = type_p;
  }
  
  public final CornerStapleCorner type; 
}
