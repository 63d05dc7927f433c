/*
 * Abstract base for joblet events; the package-private constructor keeps subclasses inside this
 * package.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class JobletEvent extends Event {
  private static final long serialVersionUID = 6625212702390936525L;

  JobletEvent(Observable source_p) {
    super(source_p);
  }
}
