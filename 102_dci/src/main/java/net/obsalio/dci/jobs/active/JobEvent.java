/*
 * Abstract base for job events; the package-private constructor keeps subclasses inside this
 * package.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class JobEvent extends Event {
  private static final long serialVersionUID = -8063989379021012290L;

  JobEvent(Observable source_p) {
    super(source_p);
  }
}
