/*
 * Joblet factory event for work leaving the active set; it carries only the removed item's
 * ObjectIdentity rather than a joblet reference, and that identity is asserted non-null.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;
import net.obsalio.types.ObjectIdentity;

public final class JobletFactoryActiveWorkArchivedEv extends JobletFactoryEvent {
  private static final long serialVersionUID = 1109606901727264211L;

  public final ObjectIdentity removed;

  public JobletFactoryActiveWorkArchivedEv(Observable source_p, ObjectIdentity removed_p) {
    super(source_p);

    assert removed_p != null : "removed is not optional";
    this.removed = removed_p;
  }
}
