package net.obsalio.dci.queue;

import net.obsalio.dci.events.Observable;

/** Indicates that an observer of the Queue-Events EventSource
 * (and class) should re-get the "uncompleted jobs".
 * 
 * Other typed Events (completed, created,...) also result
 * in changed uncompleted jobs. 
 * This Events is used when something has changed in one or more jobs that doesn't 
 * make them completed, created, etc. (e.g. display-name changed, priority modified 
 * or restricted by quota-update).
 * (changes to "uncompleted jobs" that result from modifying existing jobs 
 * can be notified with this event. In these cases no other typed event class is
 * sent for the modified uncompletedjobs. 
 */
public final class QueueUncompletedJobsChangedEv extends QueueEvent
{
  /**
   * Carries no data; observers must fetch uncompletedJobs() again to see what changed.
   */
  public QueueUncompletedJobsChangedEv(Observable source_p)
  {
    super(source_p);
  }

  private static final long serialVersionUID = -6480826110471309154L;
}
