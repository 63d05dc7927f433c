package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * Generic base for all {@link ScanDev} related events
 */
public abstract class ScanDevEvent extends Event {
  private static final long serialVersionUID = -8906410518181858593L;
  
  /**
   * Package-private, so only event types in this package can extend it.
   */
  ScanDevEvent(Observable source_p) {
    super(source_p);
  }
}
