/*
 * Abstract base for joblet factory events; the package-private constructor keeps subclasses inside
 * this package.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class JobletFactoryEvent extends Event {
  private static final long serialVersionUID = 4715757800092029239L;

  JobletFactoryEvent(Observable source_p) {
    super(source_p);
  }
}
