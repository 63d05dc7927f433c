package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
/** Base of the deimposition definitions; only subclassed within this package.
  */
public abstract class DeimpositionDefinition extends StructuredDataType {
  /**
   * The package-private constructor limits subclasses to this package, such as DeimpositionGrid.
   */
  private static final long serialVersionUID = -5075787308384805509L;

  DeimpositionDefinition() { }
}
