/*
 * Describes the allowed punches: a FinishPunchTypeCapability for the hole pattern and a
 * PunchPositionCapability for placement, mirroring FinishingSimplePunch field for field.
 */
package net.obsalio.mfptypes;

public final class FinishingSimplePunchCapability extends FinishingCapabilityBase
{
  private static final long serialVersionUID = -3283779418680722402L;


  public FinishingSimplePunchCapability(final FinishPunchTypeCapability typeCapabilities_p, 
                                        final PunchPositionCapability positionCapabilities_p)
  {
    // Both checks are asserts that run only with -ea; with assertions disabled a null argument is
    // stored in its field.
    assert typeCapabilities_p != null : "typeCapabilities is not optional";
    typeCapabilities = typeCapabilities_p;
    assert positionCapabilities_p != null : "positionCapabilities is not optional";
    positionCapabilities = positionCapabilities_p;
  }
  
  public final FinishPunchTypeCapability typeCapabilities; 
  public final PunchPositionCapability positionCapabilities; 
}
