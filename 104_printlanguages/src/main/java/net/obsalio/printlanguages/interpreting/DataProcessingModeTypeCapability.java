package net.obsalio.printlanguages.interpreting;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Indicates the supported values for the given parameter.
 *
 */
public final class DataProcessingModeTypeCapability extends StructuredDataType {

  private static final long serialVersionUID = -2854262803083611774L;


  /**
   * The list of allowed values for the given parameter.
   */
  public final XOASet<DataProcessingModeType> allowedValues;

  /**
   * Creates a new DataProcessingModeTypeCapability with the given values.
   *
   * @param allowedValues
   *          list of allowed values for the {@link DataProcessingModeType}
   *          capability
   */
  public DataProcessingModeTypeCapability(Collection<DataProcessingModeType> allowedValues) {
    super();
    assert allowedValues != null : "allowedValues is not optional";

    // The set bounds are 0 to Integer.MAX_VALUE, so an empty collection is accepted; the assert
    // guards null only when assertions are enabled.
    this.allowedValues = new XOASet<>(allowedValues, 0, Integer.MAX_VALUE);
  }
}
