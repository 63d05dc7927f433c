package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;

/**
 * <code>Joblet</code> has successfully transitioned from an inactive state to an active state.
 */
public final class JobletManagerJobletActivatedEv extends JobletManagerEvent {
  /**
   * Fixed serial id for the activation event.
   */
  private static final long serialVersionUID = -2821808972902719217L;

  public final Joblet joblet;

  /**
   * Fired on the move from inactive to active; the activated joblet must be given.
   */
  public JobletManagerJobletActivatedEv(Observable source_p, Joblet joblet_p) {
    super(source_p);

    assert joblet_p != null : "joblet is not optional";
    this.joblet = joblet_p;
  }
}
