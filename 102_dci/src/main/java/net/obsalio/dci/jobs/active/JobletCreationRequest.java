package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.ObservationInfo;
import net.obsalio.dci.jobs.parameters.JobletParameterValues;
import net.obsalio.dci.jobs.quotas.QuotaContext;
import net.obsalio.dci.leases.Lease;
import net.obsalio.types.support.StructuredDataType;

/**
 * Encapsulation of all the information necessary to create a {@link ManagedJoblet} in a
 * {@link JobletFactory#createJoblet(JobletCreationRequestListReq, int)} operation.
 */
public final class JobletCreationRequest extends StructuredDataType {
  /**
   * Fixed serial id; the field order and types below make up the serialized shape.
   */
  private static final long serialVersionUID = -5816535241613578383L;

  /**
   * The {@link Observer} reference for the observer to be associated with the newly
   * created {@link ManagedJoblet}, if the lease is granted. This may be optional, if
   * the Joblet is for an internal-only use case and no notifications are needed for
   * the ManagedJoblet it creates.
   */
  public final ObservationInfo observer;

  /**
   * The {@link ActiveNodeContext} context information.
   */
  public final ActiveNodeContext context;

  /**
   * The specific set of values for the Joblet parameters for which the Joblet is being created.
   * Specific subclasses of {@link JobletParameterValues} are used for different types of
   * {@link Joblet}.
   *
   * @note It is quite possible that a <code>Joblet</code>'s implementation will require
   * additional internal resources/work to properly function. This is acceptable as long
   * as those things are required for the core functionality of the <code>Joblet</code>
   * and wouldn't be otherwise expressed as parameters in the <code>jobletParams</code>.
   * For example, if a <code>SourceJoblet</code> implementation relies on a
   * {@link FormatConverter} service to connect the source file to a
   * <code>DataConnector</code>, then that appropriate service reference should be included
   * in the <code>jobletParams</code> (i.e. a <code>SourceJobletParameterValues.converter</code>
   * parameter value) and made part of the value check.
   */
  public final JobletParameterValues jobletParams;

  /**
   * The requested {@link Lease} representing the duration of the resource allocation.
   * No resources should be actually allocated if this parameter is not provided.
   */
  public final Lease lease;

  /**
   * Optional second set of parameter values, with no check and no default. The shown code gives no
   * further use for it.
   */
  public final JobletParameterValues retryParams;

  /**
   * The {@link QuotaContext} which should be created for the accounting of a
   * {@link ManagedJoblet}.
   */
  public final QuotaContext quotaContext;

  /**
   * Only context and jobletParams are required. Observer, lease, retryParams and quotaContext may
   * all be null.
   */
  public JobletCreationRequest(
      ObservationInfo observer_p,
      ActiveNodeContext context_p,
      JobletParameterValues jobletParams_p,
      Lease lease_p,
      JobletParameterValues retryParams_p,
      QuotaContext quotaContext_p) {
    // May be null, for internal joblets that need no notifications.
    this.observer = observer_p;

    // The required fields are checked only when assertions are on. Without them, a null slips
    // through to later users.
    assert context_p != null: "context is not optional";
    this.context = context_p;

    assert jobletParams_p != null: "jobletParams is not optional";
    this.jobletParams = jobletParams_p;

    // A null lease means no resources should be allocated for this request.
    this.lease = lease_p;

    this.retryParams = retryParams_p;

    // May be null; no quota context is supplied in that case.
    this.quotaContext = quotaContext_p;
  }
}
