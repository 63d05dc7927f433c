/*
 * Carries a page selection as an XOABag of PageSelectionCriterion values, built from the caller's
 * collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOABag;
import net.obsalio.types.support.StructuredDataType;

public final class ExtendedPageSelection extends StructuredDataType
{
  private static final long serialVersionUID = 261907098394922599L;


  public ExtendedPageSelection(final Collection<PageSelectionCriterion> values_p)
  {
    assert values_p != null : "values is not optional";
    // Passes 0 as the first int argument to XOABag, where the FaxLine and FinisherName request
    // types pass 1; the null check above is assert-only.
    values = new XOABag<PageSelectionCriterion>(values_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOABag<PageSelectionCriterion> values; 
}
