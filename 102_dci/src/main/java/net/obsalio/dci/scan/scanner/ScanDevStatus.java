/*
 * Abstract base for scan-device status objects. ScanDevTransportLockEngagedStatus derives from it.
 * Its constructor is package-private, so it can be extended only from this package. ADF statuses
 * extend ScannerADFStatus, which derives from ObjectStatus on its own.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/** Model of the state of a scan device.
 * 
 */
public abstract class ScanDevStatus extends ObjectStatus {
  private static final long serialVersionUID = -3115257735351038229L;
  
  /**
   * Passes all four status fields to ObjectStatus unchanged and adds no state.
   */
  ScanDevStatus(
          StatusedInterface source_p,
          StatusSeverity statusSeverity_p,
          boolean externalInterventionRequired_p,
          PointInTime timeOccurred_p) {
    super(source_p,
            statusSeverity_p,
            externalInterventionRequired_p,
            timeOccurred_p);
  }
}
