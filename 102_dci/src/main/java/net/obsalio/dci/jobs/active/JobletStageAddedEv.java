package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Observable;

/**
 * Indicates that a new <code>Joblet</code>'s <code>stage</code> has transitioned from
 * <code>JS_CREATING</code> to another <code>Stage</code> state and has therefore been
 * properly added to the stage collection. The functional meaning of this event depends
 * on the type of <code>Joblet</code> since both <code>SourceJoblets</code> and
 * <code>DestinationJoblets</code> can be <code>Sources</code> or <code>Destinations</code>,
 * respectively, over different pieces of their respective complex.
 */
public final class JobletStageAddedEv extends JobletEvent {
  /**
   * Fixed serial id for the stage-added event.
   */
  private static final long serialVersionUID = 3562751124729267558L;

  public final Stage newStage;

  /**
   * Fired once a stage leaves JS_CREATING, so newStage is already in stages().
   */
  public JobletStageAddedEv(Observable source_p, Stage newStage_p) {
    super(source_p);

    assert newStage_p != null : "newStage is not optional";
    this.newStage = newStage_p;
  }
}
