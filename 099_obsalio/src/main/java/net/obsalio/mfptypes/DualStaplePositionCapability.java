/*
 * Holds the DualStaplePosition values a setting allows, kept in an XOASet that is built once from
 * the caller's collection and never reassigned.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class DualStaplePositionCapability extends StructuredDataType
{
  private static final long serialVersionUID = -8513890715051744220L;


  public DualStaplePositionCapability(final Collection<DualStaplePosition> allowedValues_p)
  {
    // The null check is an assert, so it runs only when assertions are enabled (-ea); otherwise a
    // null collection is passed straight to the XOASet constructor.
    assert allowedValues_p != null : "allowedValues is not optional";
    allowedValues = new XOASet<DualStaplePosition>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOASet<DualStaplePosition> allowedValues; 
}
