/*
 * Status for when the scanner is busy reordering media. It adds no fields of its own, so an
 * instance holds only the source, severity, intervention flag and time that it hands to
 * ScannerADFStatus.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * The scanner is busy reordering the media.
 */
public final class ScanDevBusyReorderingStatus extends ScannerADFStatus {
  private static final long serialVersionUID = 2137801750164804488L;

  /**
   * Public, unlike the package-private ScannerADFStatus constructor, so code outside this package
   * can raise this status.
   */
  public ScanDevBusyReorderingStatus(
          StatusedInterface source_p,
          StatusSeverity statusSeverity_p,
          boolean externalInterventionRequired_p,
          PointInTime timeOccurred_p
  ) {
    super(source_p,
            statusSeverity_p,
            externalInterventionRequired_p,
            timeOccurred_p);
  }
}
