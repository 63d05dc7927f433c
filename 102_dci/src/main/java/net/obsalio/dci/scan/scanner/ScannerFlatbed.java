package net.obsalio.dci.scan.scanner;

import net.obsalio.types.CommonFailureEx;

/**
 * Base interface for the Flatbed submodule.
 */
public interface ScannerFlatbed extends ScanDevModule {
  /**
   * The DetectMedia method detects the size and orientation of the media.
   * 
   * @throws CommonFailureEx CommonFailureEx
   */
  ScannerDetectedMediaInfo detectMedia()
      throws CommonFailureEx;
}
