/*
 * Lists the keyword-identified finishers a device allows; as a FinisherNameCapabilityBase it can
 * be one entry in FinisherNameCapability.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;

public final class FinisherByKeywordCapability extends FinisherNameCapabilityBase
{
  private static final long serialVersionUID = -3284799768000562559L;


  public FinisherByKeywordCapability(final Collection<FinisherByKeyword> allowedValues_p)
  {
    // The null check runs only when assertions are enabled; otherwise null reaches the XOASet
    // constructor.
    assert allowedValues_p != null : "allowedValues is not optional";
    allowedValues = new XOASet<FinisherByKeyword>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOASet<FinisherByKeyword> allowedValues; 
}
