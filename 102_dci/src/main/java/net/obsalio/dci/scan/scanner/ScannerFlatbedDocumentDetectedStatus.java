/*
 * Status for when media has been loaded on the flatbed. Unlike ScanDevDocumentDetectedStatus, it
 * carries a ScannerDetectedMediaInfo, so the media description comes together with whether it was
 * auto-detected or explicitly detected.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * The device has loaded media into the scanner.
 */
public final class ScannerFlatbedDocumentDetectedStatus extends ScannerFlatbedStatus {
  private static final long serialVersionUID = 6234974489489763359L;
  
  public final ScannerDetectedMediaInfo mediaInfo;

  public ScannerFlatbedDocumentDetectedStatus(
      StatusedInterface source_p,
      StatusSeverity statusSeverity_p,
      boolean externalInterventionRequired_p,
      PointInTime timeOccurred_p,
      ScannerDetectedMediaInfo mediaInfo_p
  ) {
    super(source_p,
            statusSeverity_p,
            externalInterventionRequired_p,
            timeOccurred_p);
    // No null check is made, so mediaInfo may be null even though both fields inside
    // ScannerDetectedMediaInfo are asserted.
    this.mediaInfo = mediaInfo_p;
  }
}
