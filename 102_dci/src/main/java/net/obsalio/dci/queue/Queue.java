package net.obsalio.dci.queue;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.events.ObservationInfo;
import net.obsalio.dci.jobs.active.Job;
import net.obsalio.dci.jobs.active.JobOrdSet;
import net.obsalio.dci.jobs.graph.JobGraph;
import net.obsalio.dci.jobs.history.JobHistoryEntryList;
import net.obsalio.dci.jobs.parameters.QueueSchedulingCapabilities;
import net.obsalio.dci.jobs.quotas.QuotaContext;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.LimitExceededEx;
import net.obsalio.types.support.ServiceInterface;

/** Queue is the central manager of Joblets and JobGraphs.
 */
@ServiceInterface
public interface Queue extends LifecycleObject, AttributedInterface, StatusedInterface 
{
  /** Returns the requested settings.
   */
  QueueParameterValues settings();
   
  /** Returns all the capabilities.
   */
  QueueParameterValuesCapability capabilities();
  
  /** settings() is the set of requested settings, in opposition to these values: 
   * current values applied modified asynchronously. 
   * For example:  the {@link QueueParameter#QUEUE_IS_SCHEDULING_JOBS_PARAM}
   * settings can
   * be set , it means that at the previous specified date the "current" 
   * value is true; but the "expected" value comes from {@link #settings()}.
   * Values are read only, the QueueParameter@values 
   * are the actual values of the
   * parameters.*/
  QueueParameterValues values();

  /** It is possible to submit only one parameter or a part of the complete
   * list.
   * Modify the queue parameters settings (the {@link #settings()}), they 
   * take effect asynchronously. Then all sanity checks are 
   * done and if possible, settings are applied.  <code>putSettings()</code>
   * is an atomic operation.
   * @param valuesToUpdate
   *          the setting updates to be made
   * @throws CommonFailureEx
   *           Exception to communicate Failures
   */
  void putSettings(QueueParameterValues valuesToUpdate)
      throws CommonFailureEx; 
  
  /**
   * Restore the default value of some attributes, the request may be partially
   * done.
   * 
   * @param valuesToDelete
   *          the QueueParameter tags to be reset
   * @throws CommonFailureEx
   *           Exception to communicate Failures
   */
  void removeSettings(QueueParameterValuesTags valuesToDelete)
      throws CommonFailureEx;

  /** Get all Jobs in the Queue that remain to be processed.
   * @return Snapshot with the set of uncompleted jobs
   */
  public JobOrdSet uncompletedJobs();
  
  /** Get the JobHistory.
   * @return JobHistory of recently completed jobs.
   */
  public JobHistoryEntryList recentJobHistory();
  
  /**
   * Get the Queue-scheduling capabilities.
   * @return Capabilities.
   */
  public QueueSchedulingCapabilities schedulingCapabilities();
  
  /**
   * The result is a description
   */
  ValidateResults validate(JobGraph jobGraphDescription) 
    throws CommonFailureEx, LimitExceededEx;

  /**
   * This indicates that the application wants to debit the initial funds.
   * If no funds is needed for the created job this parameter is ignored.
   * @param obsInfo 
   *          ObservationInfo provided explicitly by application
   * @param jobDescription
   *          Description of the Graph for Jobs to create
   * @param quotaContext
   *          Reference to the Quota-context that should be debited for the
   *          created job
   * @return Internal representation of newly created Job
   * @throws CommonFailureEx
   *           Exception to communicate Failures
   */
  Job submitGraph(ObservationInfo obsInfo, JobGraph jobDescription, QuotaContext quotaContext) 
                  throws CommonFailureEx;
}
