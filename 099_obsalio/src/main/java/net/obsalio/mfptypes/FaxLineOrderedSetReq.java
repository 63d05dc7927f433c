/*
 * Request value listing one or more FaxLine identifiers, by keyword or number, in an XOAOrderedSet
 * built from the caller's collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxLineOrderedSetReq extends StructuredDataType
{
  private static final long serialVersionUID = -179099953917150782L;


  public FaxLineOrderedSetReq(final Collection<FaxLine> values_p)
  {
    assert values_p != null : "values is not optional";
    // The first int argument is 1 here, where the capability sets in this package pass 0; the null
    // check above is assert-only.
    values = new XOAOrderedSet<FaxLine>(values_p, 1, Integer.MAX_VALUE);
  }
  
  public final XOAOrderedSet<FaxLine> values; 
}
