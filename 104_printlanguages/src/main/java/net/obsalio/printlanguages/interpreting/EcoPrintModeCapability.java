package net.obsalio.printlanguages.interpreting;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Indicates the supported values for the given parameter.
 *
 */
public final class EcoPrintModeCapability extends StructuredDataType {

  private static final long serialVersionUID = 4431320258368534771L;


  /**
   * The list of allowed values for the given parameter.
   */
  public final XOASet<EcoPrintMode> allowedValues;

  /**
   * Creates a new EcoPrintModeCapability with the given values.
   *
   * @param allowedValues
   *          list of allowed values for the {@link EcoPrintMode}
   *          capability
   */
  public EcoPrintModeCapability(Collection<EcoPrintMode> allowedValues) {
    super();
    assert allowedValues != null : "allowedValues is not optional";

    // Bounds 0 to Integer.MAX_VALUE allow an empty set; null is rejected only by the assert, and
    // only when assertions are enabled.
    this.allowedValues = new XOASet<>(allowedValues, 0, Integer.MAX_VALUE);
  }
}
