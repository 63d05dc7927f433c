/*
 * Joblet factory event naming a joblet that has joined the factory's active work; the joblet is
 * required and checked by an assert.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;

public final class JobletFactoryActiveWorkAddedEv extends JobletFactoryEvent {
  private static final long serialVersionUID = -6027749069969327256L;

  public final Joblet added;

  public JobletFactoryActiveWorkAddedEv(Observable source_p, Joblet added_p) {
    super(source_p);

    assert added_p != null : "added is not optional";
    this.added = added_p;
  }
}
