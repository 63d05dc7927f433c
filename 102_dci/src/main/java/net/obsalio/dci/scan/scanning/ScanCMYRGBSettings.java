package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

/**
 * This data type represents the composition color pair settings for scanning jobs. The parameter is used for scanning
 * full color documents. The field names signify the range of the source colors; if the color value setting is
 * non-zero, the assigned field name is used as the base color in composing the output image. For example, if the
 * cyanSetting is non-zero, it will influence the red areas in the scanning job.
 */
public final class ScanCMYRGBSettings extends StructuredDataType
{
  /**
   * Part of the serialized form; changing it makes data written by older builds fail to
   * deserialize.
   */
  private static final long serialVersionUID = -7006610801334208825L;

  /**
   * Cyan color scanning influence value. Color value for specifying that red areas in the
   * scanned image should be made more prominent.
   */
  public final byte cyanSetting;

  /**
   * Magenta color scanning influence value. Color value for specifying that green areas in the
   * scanned image should be made more prominent.
   */
  public final byte magentaSetting;

  /**
   * Yellow color scanning influence value. Color value for specifying that blue areas in the
   * scanned image should be made more prominent.
   */
  public final byte yellowSetting;

  /**
   * Red color scanning influence value. Color value for specifying that magenta-yellow boundaries in the
   * scanned image should be made more smooth.
   */
  public final byte redSetting;

  /**
   * Green color scanning influence value. Color value for specifying that cyan-yellow boundaries in the
   * scanned image should be made more smooth.
   */
  public final byte greenSetting;

  /**
   * Blue color scanning influence value. Color value for specifying that cyan-magenta boundaries in the
   * scanned image should be made more smooth.
   */
  public final byte blueSetting;

  /**
   * Relevant constructor.
   */
  public ScanCMYRGBSettings(final byte cyanSetting_p, final byte magentaSetting_p, final byte yellowSetting_p,
    final byte redSetting_p, final byte greenSetting_p, final byte blueSetting_p)
  {
    // The six bytes are stored as given, with no range check, so any value from -128 to 127 is
    // kept; only a non-zero value makes a color act as a base color.
    this.cyanSetting = cyanSetting_p;

    this.magentaSetting = magentaSetting_p;

    this.yellowSetting = yellowSetting_p;

    // Red, green and blue smooth boundaries between two colors, while cyan, magenta and yellow
    // make a single color area more prominent.
    this.redSetting = redSetting_p;

    this.greenSetting = greenSetting_p;

    this.blueSetting = blueSetting_p;
  }
}
