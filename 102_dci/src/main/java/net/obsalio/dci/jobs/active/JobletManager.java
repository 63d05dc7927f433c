package net.obsalio.dci.jobs.active;

import net.obsalio.dci.jobs.history.JobletNodeHistoryEntry;
import net.obsalio.dci.jobs.parameters.SchedulingParameterValues;
import net.obsalio.dci.jobs.parameters.SchedulingParameterValuesCapability;
import net.obsalio.dci.jobs.state.JobletManagerState;
import net.obsalio.dci.leases.Lease;
import net.obsalio.types.CommonFailureEx;

/**
 * Manages multiple concurrent {@link ManagedJoblet} instances.
 */
public interface JobletManager extends NodeManager {
  /**
   * The current availability of this <code>JobletManager</code>.
   * See {@link JobletManagerState} for more discussion of operational state.
   * {@link InteropPoint}
   */
  JobletManagerState jobletManagerState();

  /**
   * The historical information related to this {@link JobletManager}.
   */
  JobletNodeHistoryEntry jobletHistoryEntry();

  /**
   * The currently available parameter capability values for scheduling items for this
   * <code>JobletManager</code>.
   * {@link InteropPoint}
   */
  SchedulingParameterValuesCapability schedulingCapabilities();

  /**
   * The current scheduling parameter values.
   */
  SchedulingParameterValues schedulingEffectives();

  /**
   *  See {@link JobletManagerState} for discussion of jobletManager lifecycle.
   *
   * {@link InteropPoint}
   */
  void cancelJobletManager() throws CommonFailureEx;

  /**
   * Cause the {@link JobletManager} to pause activities.
   */
  void pauseJobletManager() throws CommonFailureEx;

  /**
   * Resumes the specified {@link JobletManager}.
   */
  void resumeJobletManager() throws CommonFailureEx;

  /**
   * Associates a {@link Lease} with the {@link JobletManager}.
   * <p>
   * {@link InteropPoint}
   */
  void associateLease(Lease lease) throws CommonFailureEx;
}
