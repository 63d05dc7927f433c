/*
 * Request value holding FinisherName identifiers in an XOASet built from the caller's collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FinisherNameSetReq extends StructuredDataType
{
  private static final long serialVersionUID = 4896739042116683022L;


  public FinisherNameSetReq(final Collection<FinisherName> values_p)
  {
    assert values_p != null : "values is not optional";
    // Passes 1 as the first int argument, where the capability sets pass 0; null is caught only
    // with assertions enabled.
    values = new XOASet<FinisherName>(values_p, 1, Integer.MAX_VALUE);
  }
  
  public final XOASet<FinisherName> values; 
}
