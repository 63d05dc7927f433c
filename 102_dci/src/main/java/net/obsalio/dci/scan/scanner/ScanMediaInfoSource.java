package net.obsalio.dci.scan.scanner;

/**
 * Defines the possible sources of media info, auto detect and explicit detect.
 */
public enum ScanMediaInfoSource {
  /**
   * Media info found by the device itself.
   */
  SMIS_AUTO_DETECT,
  /**
   * Media info obtained through an explicit detection request.
   */
  SMIS_EXPLICIT_DETECT,
}
