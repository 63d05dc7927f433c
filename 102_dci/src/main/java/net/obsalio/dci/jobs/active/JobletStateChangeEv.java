/*
 * Joblet event carrying the JobletState the joblet moved to; the state is required, checked by an
 * assert that runs only when assertions are enabled.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;
import net.obsalio.dci.jobs.state.JobletState;

public final class JobletStateChangeEv extends JobletEvent {
  private static final long serialVersionUID = -5038241374926085380L;

  public final JobletState newState;

  public JobletStateChangeEv(Observable source_p, JobletState newState_p) {
    super(source_p);

    assert newState_p != null : "newState is not optional";
    this.newState = newState_p;
  }
}
