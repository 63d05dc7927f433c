package net.obsalio.dci.scan.scanning;

import net.obsalio.mfptypes.ScaledSettingCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * This data type represents the composition color pair capabilities for scanning jobs. The parameter is used for
 * scanning full color documents. The field names signify the range of the source colors; if the color value
 * setting is non-zero, the assigned field name is used as the base color in composing the output image. For example,
 * if the cyanSetting is non-zero, it will influence the red areas in the scanning job.
 */
public final class ScanCMYRGBSettingsCapability extends StructuredDataType
{
  /**
   * Part of the serialized form; changing it makes data written by older builds fail to
   * deserialize.
   */
  private static final long serialVersionUID = 5033639903639098015L;

  /**
   * Cyan color scanning influence value. Color value for specifying that red areas in the
   * scanned image should be made more prominent.
   *
   * Constraints:
   * invariant: cyanSettingCapabilities != null : "cyanSettingCapabilities is not optional"
   */
  public final ScaledSettingCapability cyanSettingCapabilities;

  /**
   * Magenta color scanning influence value. Color value for specifying that green areas in the
   * scanned image should be made more prominent.
   *
   * Constraints:
   * invariant: magentaSettingCapabilities != null : "magentaSettingCapabilities is not optional"
   */
  public final ScaledSettingCapability magentaSettingCapabilities;

  /**
   * Yellow color scanning influence value. Color value for specifying that blue areas in the
   * scanned image should be made more prominent.
   *
   * Constraints:
   * invariant: yellowSettingCapabilities != null : "yellowSettingCapabilities is not optional"
   */
  public final ScaledSettingCapability yellowSettingCapabilities;

  /**
   * Red color scanning influence value. Color value for specifying that magenta-yellow boundaries in the
   * scanned image should be made more smooth.
   *
   * Constraints:
   * invariant: redSettingCapabilities != null : "redSettingCapabilities is not optional"
   */
  public final ScaledSettingCapability redSettingCapabilities;

  /**
   * Green color scanning influence value. Color value for specifying that cyan-yellow boundaries in the
   * scanned image should be made more smooth.
   *
   * Constraints:
   * invariant: greenSettingCapabilities != null : "greenSettingCapabilities is not optional"
   */
  public final ScaledSettingCapability greenSettingCapabilities;

  /**
   * Blue color scanning influence value. Color value for specifying that cyan-magenta boundaries in the
   * scanned image should be made more smooth.
   *
   * Constraints:
   * invariant: blueSettingCapabilities != null : "blueSettingCapabilities is not optional"
   */
  public final ScaledSettingCapability blueSettingCapabilities;

  /**
   * Relevant constructor.
   */
  public ScanCMYRGBSettingsCapability(final ScaledSettingCapability cyanSettingCapabilities_p,
    final ScaledSettingCapability magentaSettingCapabilities_p, final ScaledSettingCapability yellowSettingCapabilities_p,
    final ScaledSettingCapability redSettingCapabilities_p, final ScaledSettingCapability greenSettingCapabilities_p,
    final ScaledSettingCapability blueSettingCapabilities_p)
  {

    // The null checks are plain assert statements, so they run only when assertions are enabled;
    // otherwise a null is stored and surfaces only when the field is used.
    assert cyanSettingCapabilities_p != null : "cyanSettingCapabilities is not optional";
    this.cyanSettingCapabilities = cyanSettingCapabilities_p;

    assert magentaSettingCapabilities_p != null : "magentaSettingCapabilities is not optional";
    this.magentaSettingCapabilities = magentaSettingCapabilities_p;

    assert yellowSettingCapabilities_p != null : "yellowSettingCapabilities is not optional";
    this.yellowSettingCapabilities = yellowSettingCapabilities_p;

    // Each field holds the allowed scale for the byte of the same color in ScanCMYRGBSettings, so
    // a settings value is checked against the matching capability field.
    assert redSettingCapabilities_p != null : "redSettingCapabilities is not optional";
    this.redSettingCapabilities = redSettingCapabilities_p;

    assert greenSettingCapabilities_p != null : "greenSettingCapabilities is not optional";
    this.greenSettingCapabilities = greenSettingCapabilities_p;

    assert blueSettingCapabilities_p != null : "blueSettingCapabilities is not optional";
    // The fields are final and assigned only here, so every capability stays as constructed for
    // the object's lifetime.
    this.blueSettingCapabilities = blueSettingCapabilities_p;
  }
}
