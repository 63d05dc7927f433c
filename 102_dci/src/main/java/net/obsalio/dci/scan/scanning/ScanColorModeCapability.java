package net.obsalio.dci.scan.scanning;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * This data type is used to specify the type of color effects which can be applied to jobs processed by a scanner
 * device.
 *
 * Constraints:
 * pre-condition: allowedValues != null : "allowedValues is not optional"
 */
public final class ScanColorModeCapability extends StructuredDataType
{
  private static final long serialVersionUID = -5552907722738369562L;

  /**
   * Set of allowed color modes for this device.
   *
   * Constraints:
   * invariant: allowedValues != null : "allowedValues is not optional"
   */
  public final XOASet<ScanColorMode> allowedValues;

  /**
   * Relevant constructor.
   */
  public ScanColorModeCapability(final Collection<ScanColorMode> allowedValues_p)
  {

    assert allowedValues_p != null : "allowedValues is not optional";
    // The bounds 0 and Integer.MAX_VALUE place no limit on size, so an empty collection is
    // accepted; the assert above only rejects null, and only when assertions are enabled.
    this.allowedValues = new XOASet<>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
}
