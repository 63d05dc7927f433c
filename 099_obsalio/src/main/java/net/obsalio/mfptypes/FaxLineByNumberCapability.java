/*
 * Lists the number-identified fax lines a device allows; as a FaxLineCapabilityBase it can be one
 * entry in FaxLineCapability.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;

public final class FaxLineByNumberCapability extends FaxLineCapabilityBase
{
  private static final long serialVersionUID = 8788447811770944990L;


  public FaxLineByNumberCapability(final Collection<FaxLineByNumber> allowedValues_p)
  {
    // The null check runs only when assertions are enabled; otherwise null reaches the XOASet
    // constructor.
    assert allowedValues_p != null : "allowedValues is not optional";
    allowedValues = new XOASet<FaxLineByNumber>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOASet<FaxLineByNumber> allowedValues; 
}
