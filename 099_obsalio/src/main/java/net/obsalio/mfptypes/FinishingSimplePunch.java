/*
 * Finishing step that punches holes of a FinishPunchType at a PunchPosition, both required.
 */
package net.obsalio.mfptypes;

public final class FinishingSimplePunch extends Finishing
{
  private static final long serialVersionUID = -3779394009318462634L;


  public FinishingSimplePunch(final FinishPunchType type_p, 
                              final PunchPosition position_p)
  {
    // Each null check is an assert, so with assertions off a null type or position is stored as
    // is.
    assert type_p != null : "type is not optional";
    type = type_p;
    assert position_p != null : "position is not optional";
    position = position_p;
  }
  
  public final FinishPunchType type; 
  public final PunchPosition position; 
}
