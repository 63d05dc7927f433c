package net.obsalio.dci.scan.scanning;

/**
 * This data type is used to specify the type of color effect to be applied to jobs processed by a scanner device.
 */
public enum ScanColorMode
{
  /**
   * Single color mode.  All the document scanned pixels converted to defined color.
   */
  SCM_CYAN,

  /**
   * Single color mode.  All the document scanned pixels converted to defined color.
   */
  SCM_MAGENTA,

  /**
   * Single color mode.  All the document scanned pixels converted to defined color.
   */
  SCM_YELLOW,

  /**
   * Single color mode.  All the document scanned pixels converted to defined color.
   */
  SCM_RED,

  /**
   * Single color mode.  All the document scanned pixels converted to defined color.
   */
  SCM_GREEN,

  /**
   * Single color mode.  All the document scanned pixels converted to defined color.
   */
  SCM_BLUE,

  /**
   * Black mode.  Scanned pixels are converted to white or to single color. Single color can be
   * defined with some standard color match eg., try to match specified color or RGB or CMYK value
   * given as scan parameter data.
   */
  SCM_CYAN_BLACK,

  /**
   * Black mode.  Scanned pixels are converted to white or to single color. Single color can be
   * defined with some standard color match eg., try to match specified color or RGB or CMYK value
   * given as scan parameter data.
   */
  SCM_MAGENTA_BLACK,

  /**
   * Black mode.  Scanned pixels are converted to white or to single color. Single color can be
   * defined with some standard color match eg., try to match specified color or RGB or CMYK value
   * given as scan parameter data.
   */
  SCM_YELLOW_BLACK,

  /**
   * Black mode.  Scanned pixels are converted to white or to single color. Single color can be
   * defined with some standard color match eg., try to match specified color or RGB or CMYK value
   * given as scan parameter data.
   */
  SCM_RED_BLACK,

  /**
   * Black mode.  Scanned pixels are converted to white or to single color. Single color can be
   * defined with some standard color match eg., try to match specified color or RGB or CMYK value
   * given as scan parameter data.
   */
  SCM_GREEN_BLACK,

  /**
   * Black mode.  Scanned pixels are converted to white or to single color. Single color can be
   * defined with some standard color match eg., try to match specified color or RGB or CMYK value
   * given as scan parameter data.
   */
  SCM_BLUE_BLACK,

  /**
   * Creates scanned document with red outlined colors.
   */
  SCM_WARM,

  /**
   * Creates scanned document with blue outlined colors.
   */
  SCM_COOL,

  /**
   * Creates scanned document with magenta outlined colors.
   */
  SCM_SEPIA,

  /**
   * Full color mode.  Full color as configured for scanner device.
   */
  SCM_FULL_COLOR,

  /**
   * Black and white color mode. Scanned image is converted to black and white.
   */
  SCM_BLACK,

  /**
   * Auto color mode.  Automatically selected representation of full color or grayscale
   * for best result.
   */
  SCM_AUTO
}
