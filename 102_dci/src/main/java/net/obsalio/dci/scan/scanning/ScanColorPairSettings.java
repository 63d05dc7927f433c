package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.StructuredDataType;

/**
 * This data type represents the color pair settings for scanning jobs. The parameter is used for scanning full color
 * documents.
 */
public final class ScanColorPairSettings extends StructuredDataType
{
  /**
   * Part of the serialized form; changing it makes data written by older builds fail to
   * deserialize.
   */
  private static final long serialVersionUID = -4593941028969414015L;

  /**
   * Color value for specifying that red areas in the scanned image should be made more prominent.
   */
  public final byte cyanRedSetting;

  /**
   * Color value for specifying that green areas in the scanned image should be made more prominent.
   */
  public final byte magentaGreenSetting;

  /**
   * Color value for specifying that blue areas in the scanned image should be made more prominent.
   */
  public final byte yellowBlueSetting;

  /**
   * Relevant constructor.
   */
  public ScanColorPairSettings(final byte cyanRedSetting_p,
                final byte magentaGreenSetting_p,
                final byte yellowBlueSetting_p)
  {
    // The three bytes are stored without any range check; each pairs a CMY color with the RGB area
    // it makes more prominent.
    this.cyanRedSetting = cyanRedSetting_p;

    this.magentaGreenSetting = magentaGreenSetting_p;

    this.yellowBlueSetting = yellowBlueSetting_p;
  }
}
