/*
 * Joblet factory event signalling an availability change; it carries nothing beyond its source.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;

public final class JobletFactoryAvailabilityChangeEv extends JobletFactoryEvent {
  private static final long serialVersionUID = -8904978983486824419L;

  public JobletFactoryAvailabilityChangeEv(Observable source_p) {
    super(source_p);
  }
}
