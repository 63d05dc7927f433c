package net.obsalio.printlanguages.interpreting;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capabilities for an InterpretColorMode parameter.
 *
 */
public final class InterpretColorModeCapability extends StructuredDataType {

  private static final long serialVersionUID = -1862023469056957195L;


  /**
   * Allowed values for InterpretColorMode capability parameter value.
   */
  public final XOASet<InterpretColorMode> allowedValues;

  /**
   * Creates a new InterpretColorModeCapability with the given values.
   *
   * @param allowedValues
   *          allowed values for InterpretColorMode capability parameter value
   */
  public InterpretColorModeCapability(Collection<InterpretColorMode> allowedValues) {
    super();
    // Null is rejected only when assertions are enabled.
    assert allowedValues != null : "allowedValues is not optional";

    // Bounds 0 to Integer.MAX_VALUE, so an empty set of color modes is accepted.
    this.allowedValues = new XOASet<>(allowedValues, 0, Integer.MAX_VALUE);
  }
}
