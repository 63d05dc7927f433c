package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * This data type contains the capabilities for Mechanical Type for the device.
 *
 * Constraints:
 * pre-condition: allowedValues != null : "allowedValues is not optional"
 */
public final class ScanMechanicalTypeCapability extends StructuredDataType
{
  private static final long serialVersionUID = 6007475110870090116L;

  /**
   * Set of allowed mechanical types for this device.
   *
   * Constraints:
   * invariant: allowedValues != null : "allowedValues is not optional"
   */
  public final XOASet<ScanMechanicalType> allowedValues;

  /**
   * Relevant constructor.
   */
  public ScanMechanicalTypeCapability(final Collection<ScanMechanicalType> allowedValues_p)
  {

    assert allowedValues_p != null : "allowedValues is not optional";
    // The bounds 0 and Integer.MAX_VALUE place no limit on size, so an empty set of mechanical
    // types is accepted; only null is rejected, and only under assertions.
    this.allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
}
