/*
 * Job event carrying the state a job moved to; the new state is required, checked by an assert
 * that runs only when assertions are enabled.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;
import net.obsalio.dci.jobs.state.JobState;

public final class JobStateChangeEv extends JobEvent {
  private static final long serialVersionUID = -5348705866798055990L;

  public final JobState newState;

  public JobStateChangeEv(Observable source_p, JobState newState_p) {
    super(source_p);

    assert newState_p != null : "newState is not optional";
    this.newState = newState_p;
  }
}
