package net.obsalio.solutionplatform.reportgenerator.types;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Generic allowed values capability
 *
 * @param <T>
 *          type of allowed value
 */
public class AllowedValuesCapability<T> extends StructuredDataType {

  private static final long serialVersionUID = -4269927172935125317L;

  /**
   * Built once in the constructor and never reassigned; callers of the getter see this same set
   * instance.
   */
  private final XOASet<T> allowedValues;

  /**
   * Creates a new instance.
   *
   * @param allowedValues
   *          list of allowed values, mandatory field
   */
  public AllowedValuesCapability(final Collection<T> allowedValues) {
    assert allowedValues != null : "allowedValues is not optional";
    // Passing the maximum int as the upper bound means only the lower bound of zero is in force,
    // so an empty collection is accepted.
    this.allowedValues = new XOASet<T>(allowedValues, 0, Integer.MAX_VALUE);
  }

  public XOASet<T> getAllowedValues() {
    return allowedValues;
  }

}
