/*
 * Abstract base for scan events; the package-private constructor keeps subclasses in this package.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class ScanEvent extends Event
{
  private static final long serialVersionUID = -2411535228419924496L;

  ScanEvent(Observable source_p)
  {
    super(source_p);
  }
}
