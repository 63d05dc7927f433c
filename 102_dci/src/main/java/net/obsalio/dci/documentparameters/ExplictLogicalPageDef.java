package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.Coordinates2D;
import net.obsalio.mfptypes.Size2D;
import net.obsalio.types.support.StructuredDataType;

public final class ExplictLogicalPageDef extends StructuredDataType {
  private static final long serialVersionUID = -4410106991459116255L;
  public final Coordinates2D origin;
  public final Size2D size;

  /** Creates a new ExplictLogicalPageDef instance with given parameters.
  	@param origin_p the origin member
  	@param size_p the size member
  */
  public ExplictLogicalPageDef( Coordinates2D origin_p, Size2D size_p ) {
    // Origin and size are both required, but the null checks run only when assertions are enabled.
    assert( origin_p != null ) : "origin is not optional";
    this.origin = origin_p;
    assert( size_p != null ) : "size is not optional";
    this.size = size_p;
  }
}
