/*
 * Lists the keyword-identified fax lines a device allows; as a FaxLineCapabilityBase it can sit
 * among the alternatives in FaxLineCapability.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;

public final class FaxLineByKeywordCapability extends FaxLineCapabilityBase
{
  private static final long serialVersionUID = 5612641133778568739L;


  public FaxLineByKeywordCapability(final Collection<FaxLineByKeyword> allowedValues_p)
  {
    // The null check runs only when assertions are enabled; otherwise null reaches the XOASet
    // constructor.
    assert allowedValues_p != null : "allowedValues is not optional";
    allowedValues = new XOASet<FaxLineByKeyword>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOASet<FaxLineByKeyword> allowedValues; 
}
