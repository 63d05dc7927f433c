/*
 * Abstract base for ADF status objects. ScanDevBusyReorderingStatus and
 * ScanDevDocumentDetectedStatus extend it. Its constructor is package-private, so only this
 * package can add subclasses.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/** States that represent ADF.
 *
 */
public abstract class ScannerADFStatus extends ObjectStatus {
  private static final long serialVersionUID = 4997487377194116262L;
  
  /**
   * Adds no state. The source, severity, intervention flag and time go straight to ObjectStatus.
   */
  ScannerADFStatus(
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
