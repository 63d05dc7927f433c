/*
 * Lists the number-identified finishers a device allows; as a FinisherNameCapabilityBase it can be
 * one entry in FinisherNameCapability.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;

public final class FinisherByNumberCapability extends FinisherNameCapabilityBase
{
  private static final long serialVersionUID = 2756126573178371877L;


  public FinisherByNumberCapability(final Collection<FinisherByNumber> allowedValues_p)
  {
    // The null check runs only when assertions are enabled; otherwise null reaches the XOASet
    // constructor.
    assert allowedValues_p != null : "allowedValues is not optional";
    allowedValues = new XOASet<FinisherByNumber>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOASet<FinisherByNumber> allowedValues; 
}
