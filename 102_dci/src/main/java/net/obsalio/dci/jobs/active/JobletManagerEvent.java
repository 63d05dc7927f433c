/*
 * Abstract base for joblet manager events; the package-private constructor keeps subclasses inside
 * this package.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class JobletManagerEvent extends Event {
  private static final long serialVersionUID = -2704370819663490517L;

  JobletManagerEvent(Observable source_p) {
    super(source_p);
  }
}
