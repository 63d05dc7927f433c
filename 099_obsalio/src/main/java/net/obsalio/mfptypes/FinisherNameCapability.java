/*
 * Groups the finisher capability alternatives, keyword- and number-based, in an XOATSet typed on
 * their common FinisherNameCapabilityBase.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class FinisherNameCapability extends StructuredDataType
{
  private static final long serialVersionUID = -7166316455466426938L;


  public FinisherNameCapability(final Collection<FinisherNameCapabilityBase> allowedValues_p)
  {
    // The assert runs only with -ea; without it, a null collection reaches the XOATSet
    // constructor.
    assert allowedValues_p != null : "allowedValues is not optional";
    allowedValues = new XOATSet<FinisherNameCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOATSet<FinisherNameCapabilityBase> allowedValues; 
}
