package net.obsalio.dci.queue;

import net.obsalio.dci.events.Observable;
import net.obsalio.dci.jobs.active.Job;

/** Indicates that a new Job has been created and is now part of the queue 
 */
public final class QueueJobCreatedEv extends QueueEvent
{
  public QueueJobCreatedEv(Observable source_p, Job newJob_p)
  {
    super(source_p);
    // Null is rejected only when assertions are enabled.
    assert newJob_p != null : "newJob is not optional";
    this.newJob = newJob_p;
  }
  
  /** The newly created Job */
  public final Job newJob;

  private static final long serialVersionUID = 7338611572706217758L;
}
