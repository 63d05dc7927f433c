package net.obsalio.dci.jobs.active;

import net.obsalio.dci.jobs.state.JobletState;
import net.obsalio.types.CommonFailureEx;

/**
 * Active node for one unit of job work. Every control call takes a boundary option, except resume.
 */
public interface Joblet extends ActiveNode {
  /**
   * The {@link Stage} nodes owned by this {@link Joblet}.
   *
   * This provides the Joblet perspective of the Stage and provides
   * read-only access, regardless of the state of the Stage.
   */
  StageOrdSet stages();

  /**
   * The current lifecycle state of the Joblet. Lifecycle refers to overall
   * state whereas execution state refers to processing state.
   * See {@link JobletState} for more discussion of object lifecycle.
   * {@link InteropPoint}
   */
  JobletState jobletState();

  /**
   * Resumes a joblet paused by pauseJobletAtBoundary. It takes no boundary option.
   */
  void resumeJoblet() throws CommonFailureEx;

  /**
   * The boundary decides whether the cancel acts now or at the next boundary within the Joblet.
   */
  void cancelJobletAtBoundary(JobletBoundaryOption boundary) throws CommonFailureEx;

  /**
   * Uses the same boundary rules as cancel. Undo it with resumeJoblet.
   */
  void pauseJobletAtBoundary(JobletBoundaryOption boundary) throws CommonFailureEx;

  /**
   * Same boundary rules as the other control calls.
   */
  void interruptJobletAtBoundary(JobletBoundaryOption boundary) throws CommonFailureEx;
}
