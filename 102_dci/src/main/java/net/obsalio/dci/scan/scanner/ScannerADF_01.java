package net.obsalio.dci.scan.scanner;

import net.obsalio.mfptypes.MediaSpeedSetReq;
import net.obsalio.mfptypes.Size2D;

/**
 * Base interface for the ADF submodule.
 */
public interface ScannerADF_01 extends ScannerADF {
  /* Attributes represent measured properties of the ADF path. */
  
  /**
   * The maximum scan speed per format
   * @return The collection of supported format || speed pairs, requesting multiple formats in a single capability is not permitted.
   */
  MediaSpeedSetReq maxScanSpeed();
  
  /**
   * The minimum media size the scanner can process
   * @return Media size is defined as longest dimension in the fast dimension
   */
  Size2D mediaMinSize();
  
  /**
   * The maximum media size the scanner can process
   * @return Media size is defined as longest dimension in the fast dimension
   */
  Size2D mediaMaxSize();
  
  /**
   * The minimum media weight the scanner can process
   */
  int mediaMinWeight();
  
  /**
   * The maximum media weight the scanner can process
   */
  int mediaMaxWeight();
}
