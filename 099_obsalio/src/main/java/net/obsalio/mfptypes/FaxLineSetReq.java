/*
 * Request value holding FaxLine identifiers in an XOASet rather than the ordered set used by
 * FaxLineOrderedSetReq.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxLineSetReq extends StructuredDataType
{
  private static final long serialVersionUID = -8165078927994416809L;


  public FaxLineSetReq(final Collection<FaxLine> values_p)
  {
    assert values_p != null : "values is not optional";
    // Passes 1 as the first int argument, where the capability sets pass 0; null is caught only
    // when assertions are on.
    values = new XOASet<FaxLine>(values_p, 1, Integer.MAX_VALUE);
  }
  
  public final XOASet<FaxLine> values; 
}
