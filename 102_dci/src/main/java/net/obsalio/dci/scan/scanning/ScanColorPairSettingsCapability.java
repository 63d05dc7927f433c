package net.obsalio.dci.scan.scanning;

import net.obsalio.mfptypes.ScaledSettingCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * This data type represents the color pair setting capabilities for scanning jobs. The parameter is used for scanning
 * full color documents.
 */
public final class ScanColorPairSettingsCapability extends StructuredDataType
{
  private static final long serialVersionUID = -606289318633326070L;

  /**
   * Color value for specifying that red areas in the scanned image should be made more prominent.
   *
   * Constraints:
   * invariant: cyanRedSettingCapabilities != null : "cyanRedSettingCapabilities is not optional"
   */
  public final ScaledSettingCapability cyanRedSettingCapabilities;

  /**
   * Color value for specifying that green areas in the scanned image should be made more prominent.
   *
   * Constraints:
   * invariant: magentaGreenSettingCapabilities != null : "magentaGreenSettingCapabilities is not optional"
   */
  public final ScaledSettingCapability magentaGreenSettingCapabilities;

  /**
   * Color value for specifying that blue areas in the scanned image should be made more prominent.
   *
   * Constraints:
   * invariant: yellowBlueSettingCapabilities != null : "yellowBlueSettingCapabilities is not optional"
   */
  public final ScaledSettingCapability yellowBlueSettingCapabilities;

  /**
   * Relevant constructor.
   */
  public ScanColorPairSettingsCapability(final ScaledSettingCapability cyanRedSettingCapabilities_p,
                          final ScaledSettingCapability magentaGreenSettingCapabilities_p,
                          final ScaledSettingCapability yellowBlueSettingCapabilities_p)
  {

    // The null checks are plain assert statements, so they hold only when assertions are enabled;
    // otherwise a null is stored silently.
    assert cyanRedSettingCapabilities_p != null : "cyanRedSettingCapabilities is not optional";
    this.cyanRedSettingCapabilities = cyanRedSettingCapabilities_p;

    // Each field gives the allowed scale for the byte of the same name in ScanColorPairSettings,
    // so both classes must keep the same three pairs.
    assert magentaGreenSettingCapabilities_p != null : "magentaGreenSettingCapabilities is not optional";
    this.magentaGreenSettingCapabilities = magentaGreenSettingCapabilities_p;

    assert yellowBlueSettingCapabilities_p != null : "yellowBlueSettingCapabilities is not optional";
    this.yellowBlueSettingCapabilities = yellowBlueSettingCapabilities_p;
  }
}
