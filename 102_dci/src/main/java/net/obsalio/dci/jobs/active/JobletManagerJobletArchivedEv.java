package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;
import net.obsalio.dci.jobs.history.JobletHistoryEntry;

/**
 * <code>JobletManager</code> has archived a <code>Joblet</code>'s history, and that
 * <code>ActiveNode</code> is no longer operating in the <code>JobletManager</code>.
 */
public final class JobletManagerJobletArchivedEv extends JobletManagerEvent {
  /**
   * Fixed serial id for the archive event.
   */
  private static final long serialVersionUID = -1410049895815333512L;

  public final JobletHistoryEntry history;

  /**
   * Carries the archived history rather than the node, because the node no longer runs in the
   * manager.
   */
  public JobletManagerJobletArchivedEv(Observable source_p, JobletHistoryEntry history_p) {
    super(source_p);

    assert history_p != null : "history is not optional";
    this.history = history_p;
  }
}
