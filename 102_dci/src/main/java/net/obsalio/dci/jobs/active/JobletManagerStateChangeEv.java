/*
 * Joblet manager event carrying the JobletManagerState the manager moved to; the state is
 * required, checked by an assert that runs only when assertions are enabled.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;
import net.obsalio.dci.jobs.state.JobletManagerState;

public final class JobletManagerStateChangeEv extends JobletManagerEvent {
  private static final long serialVersionUID = 8549689068853449511L;

  public final JobletManagerState newState;

  public JobletManagerStateChangeEv(Observable source_p, JobletManagerState newState_p) {
    super(source_p);

    assert newState_p != null : "newState is not optional";
    this.newState = newState_p;
  }
}
