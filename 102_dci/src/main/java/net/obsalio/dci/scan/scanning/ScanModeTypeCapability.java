package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * This data type contains the capabilities for Scan Mode Type for the device.
 *
 * Constraints:
 * pre-condition: allowedValues != null : "allowedValues is not optional"
 */
public final class ScanModeTypeCapability extends StructuredDataType
{
  private static final long serialVersionUID = -3681754312261051791L;

  /**
   * Set of allowed scan mode types for this device.
   *
   * Constraints:
   * invariant: allowedValues != null : "allowedValues is not optional"
   */
  public final XOASet<ScanModeType> allowedValues;

  /**
   * Relevant constructor.
   */
  public ScanModeTypeCapability(final Collection<ScanModeType> allowedValues_p)
  {

    assert allowedValues_p != null : "allowedValues is not optional";
    // The bounds 0 and Integer.MAX_VALUE place no limit on size, so an empty collection gives an
    // empty allowed set; the assert rejects null only when assertions are enabled.
    this.allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
}
