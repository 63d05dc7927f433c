package net.obsalio.dci.jobs.active;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.jobs.graph.JobGraphEditor;
import net.obsalio.dci.jobs.parameters.JobParameterValues;
import net.obsalio.dci.jobs.parameters.JobParameterValuesCapability;
import net.obsalio.dci.jobs.state.JobState;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.CommonFailureEx;

/**
 * Facade for a running job. Lifecycle calls only request a transition; the resulting state is read
 * through jobState and reported by JobStateChangeEv events.
 */
public interface Job
  extends StatusedInterface, JobGraphEditor, AttributedInterface, LifecycleObject {
  /**
   * The effective values for all job parameters.
   * The returned {@link JobParameterValues} represents the actual values currently
   * in effect for the job or that will be in effect once the job is started.
   */
  JobParameterValues effectives();

  /**
   * The currently available capabilities related to changing job parameters.
   * <p>
   * {@link InteropPoint}
   */
  JobParameterValuesCapability capabilities();

  /**
   * A {@link NodeManagerSet} representing the managers available for the
   * active nodes which are part of this job, <b>in order</b>.
   */
  NodeManagerSet nodeManagers();

  /**
   * The current {@link JobState}. {@link InteropPoint}
   */
  JobState jobState();

  /**
   *  See {@link JobState} for discussion of job lifecycle.
   */
  void startJob() throws CommonFailureEx;

  /**
   *  See {@link JobState} for discussion of job lifecycle.
   */
  void cancelJob() throws CommonFailureEx;

  /**
   *  See {@link JobState} for discussion of job lifecycle.
   */
  void releaseJob() throws CommonFailureEx;

  /**
   * Lifecycle request alongside startJob, cancelJob and releaseJob; any failure is reported as
   * CommonFailureEx.
   */
  void holdJob() throws CommonFailureEx;

  /**
   * Lifecycle request; failure surfaces as CommonFailureEx, and the job keeps whatever state it
   * had.
   */
  void promote() throws CommonFailureEx;

  /**
   * May require one or more reorders of the execution priority lists of the job's
   * managers to satisfy constraints.
   */
  void moveBefore(Job other) throws CommonFailureEx;

  /**
   * The index is a short, so at most 32767 managers can be addressed this way. It follows the
   * order of nodeManagers.
   */
  NodeManager getNodeManager(short index) throws CommonFailureEx;
}
