/*
 * Joblet factory event carrying the new paused flag; since it is a primitive boolean, it needs no
 * null check.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;

public final class JobletFactoryPausedChangeEv extends JobletFactoryEvent {
  private static final long serialVersionUID = -4296976040406250225L;

  public final boolean newValue;

  public JobletFactoryPausedChangeEv(Observable source_p, boolean newValue_p) {
    super(source_p);

    this.newValue = newValue_p;
  }
}
