/*
 * Status saying that locks are engaged that stop the scanner from moving. It adds no fields, so
 * the four constructor arguments make up all of its data and go unchanged to ScanDevStatus.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Locks disabling scanner movement are engaged.
 */
public final class ScanDevTransportLockEngagedStatus extends ScanDevStatus {
  private static final long serialVersionUID = 7766710006576218200L;

  /**
   * Public, so code outside this package can report this status even though the ScanDevStatus
   * constructor is package-private.
   */
  public ScanDevTransportLockEngagedStatus(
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
