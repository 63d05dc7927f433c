/*
 * Groups the finishing capability alternatives (batch fold, corner staple, simple punch and
 * others) in an XOATSet typed on FinishingCapabilityBase.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class FinishingCapability extends StructuredDataType
{
  private static final long serialVersionUID = -4246131553079329524L;


  public FinishingCapability(final Collection<FinishingCapabilityBase> allowedValues_p)
  {
    // The assert runs only with -ea; without it, a null collection reaches the XOATSet
    // constructor.
    assert allowedValues_p != null : "allowedValues is not optional";
    allowedValues = new XOATSet<FinishingCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOATSet<FinishingCapabilityBase> allowedValues; 
}
