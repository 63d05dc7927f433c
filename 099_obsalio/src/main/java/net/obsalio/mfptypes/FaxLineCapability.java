/*
 * Groups the fax line capability alternatives, such as FaxLineByKeywordCapability and
 * FaxLineByNumberCapability, in an XOATSet typed on their common FaxLineCapabilityBase.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxLineCapability extends StructuredDataType
{
  private static final long serialVersionUID = -3127589911451959575L;


  public FaxLineCapability(final Collection<FaxLineCapabilityBase> allowedValues_p)
  {
    // The assert runs only with -ea; without it, a null collection reaches the XOATSet
    // constructor.
    assert allowedValues_p != null : "allowedValues is not optional";
    allowedValues = new XOATSet<FaxLineCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOATSet<FaxLineCapabilityBase> allowedValues; 
}
