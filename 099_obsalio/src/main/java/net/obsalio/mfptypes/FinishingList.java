/*
 * Holds a job's finishing steps, of any Finishing subclass, in an XOAList built from the caller's
 * collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class FinishingList extends StructuredDataType
{
  private static final long serialVersionUID = 9087366446046725633L;


  public FinishingList(final Collection<Finishing> values_p)
  {
    assert values_p != null : "values is not optional";
    // Passes 0 as the first int argument, where the SetReq types pass 1; null is caught only with
    // -ea.
    values = new XOAList<Finishing>(values_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOAList<Finishing> values; 
}
