package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class ExplictiLogicalPageDefListReq extends StructuredDataType {
  private static final long serialVersionUID = 799258425219750448L;
  public final XOAList<ExplictLogicalPageDef> pages;

  /** Creates a new ExplictiLogicalPageDefListReq instance with given parameters.
  	@param pages_p the pages member
  */
  public ExplictiLogicalPageDefListReq( Collection<ExplictLogicalPageDef> pages_p ) {
    assert( pages_p != null ) : "pages is not optional";
    // At least one page definition is required, so an empty collection falls below the lower
    // bound.
    this.pages = new XOAList<ExplictLogicalPageDef>( pages_p, 1, Integer.MAX_VALUE /*unlimited*/ );
  }
}
