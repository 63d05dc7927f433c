/*
 * Describes the allowed corner for FinishingCornerStaple through a CornerStapleCornerCapability,
 * which must not be null when assertions are enabled.
 */
package net.obsalio.mfptypes;

public final class FinishingCornerStapleCapability extends FinishingCapabilityBase
{
  private static final long serialVersionUID = -4656427588622188215L;


  public FinishingCornerStapleCapability(final CornerStapleCornerCapability typeCapabilities_p)
  {
    assert typeCapabilities_p != null : "typeCapabilities is not optional";
    typeCapabilities = typeCapabilities_p;
  }
  
  public final CornerStapleCornerCapability typeCapabilities; 
}
