/*
 * Status for when media has been loaded into the scanner. It extends ScannerADFStatus and adds the
 * media description that was found. The other four arguments go straight to the superclass.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.mfptypes.media.MediaAvailabilityDescription;
import net.obsalio.types.PointInTime;

/**
 * The device has loaded media into the scanner.
 */
public final class ScanDevDocumentDetectedStatus extends ScannerADFStatus {
  private static final long serialVersionUID = -7946361167642644258L;
  
  public final MediaAvailabilityDescription mediaInfo;

  public ScanDevDocumentDetectedStatus(
      StatusedInterface source_p,
      StatusSeverity statusSeverity_p,
      boolean externalInterventionRequired_p,
      PointInTime timeOccurred_p,
      MediaAvailabilityDescription mediaInfo_p
  ) {
    // The superclass must be built first, as Java requires, so mediaInfo is set after the shared
    // status fields.
    super(source_p,
            statusSeverity_p,
            externalInterventionRequired_p,
            timeOccurred_p);
    // Nothing checks mediaInfo for null here, unlike the asserted fields in
    // ScannerDetectedMediaInfo, so readers of this field must handle null.
    this.mediaInfo = mediaInfo_p;
  }
}
