package net.obsalio.dci.jobs.active;

import net.obsalio.dci.accountingbasics.CountableItemTemplate;
import net.obsalio.dci.events.Observer;
import net.obsalio.dci.jobs.parameters.JobletCapabilities;
import net.obsalio.dci.jobs.parameters.JobletCapabilitiesTSet;
import net.obsalio.dci.jobs.parameters.JobletParameterValues;
import net.obsalio.dci.jobs.parameters.JobletParameterValuesTSet;
import net.obsalio.dci.leases.Lease;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.support.ServiceInterface;

/**
 * Service that validates parameters, grants leases and creates ManagedJoblets. Parameters flow
 * from validate and isAvailable through createLease, then on to createJoblet.
 */
@ServiceInterface
public interface JobletFactory extends LifecycleObject {
  /**
   * The current backstop values, that is, the maximum parameters that the <code>Joblets</code>
   * created by this factory are allowed to use.
   */
  JobletParameterValuesTSet backstopParameters();

  /**
   * The current set of ManagedJoblets that are currently active or have active resource allocations.
   */
  JobletOrdSet activeWork();

  /**
   * Returns the {@link CountableItemTemplate} that defines the general impact of activating a single
   * {@link Joblet} from this <code>JobletFactory</code>.
   * <p>
   * Note that this serves two purposes. First, it serves to help in taking on work when creating a
   * new <code>Joblet</code>, as the current resource availability is provided to the
   * <code>JobletFactory</code> and therefore the overall impact of the new <code>Joblet</code> can
   * be calculated. When used for this, additional impact from the existing <code>Joblets</code>
   * should taken into account. For example, a <code>CopyOperatorJoblet</code> may take
   * SD capacity for the credential associated with each <code>Joblet</code>, so additional checks
   * for valid credentials may be needed.
   * <p>
   * Secondly, it is also used to retrieve the current reserved levels for each item associated
   * with this <code>JobletFactory</code>. This also includes all the impacts associated with the
   * reserve values for each item that may be used by the <code>Joblets</code>. For example, if a
   * <code>JobletFactory</code> is managing multiple instances of <code>CopyOperatorJoblet</code>,
   * then the additional needs for secure disk for each unique <code>ScepCredential</code> that
   * could be used must be included.
   * <p>
   * For example, a single {@link CountableItemKey} representation of the CPU action of the
   * <code>Joblets</code> is reported by {@link JobletManager#getCpuInfo()} and used by the
   * <code>JobManager</code> to calculate what CPU capacity is available or may need to be addressed
   * in rebalancing.
   */
  CountableItemTemplate jobletCountableItemTemplate();

  /**
   * Checks the validity of the specified joblet parameters with
   * the factory.
   *
   * {@link InteropPoint}
   */
  JobletParameterValues validate(JobletParameterValues jobletParams) throws CommonFailureEx;

  /**
   * Checks the general availability of the {@link JobletFactory} under the specified
   * <code>jobletParams</code>. Indicates if the <code>JobletFactory</code> is generally available
   * to attempt to create new {@link ManagedJoblet} instances based on these specific parameters or
   * that there is some general condition preventing the creation.
   * <p>
   * Note that this does not take into account any specifically reserved levels for active
   * <code>ManagedJoblets</code> or easily accounted for reserved levels. The general availability
   * check is focused on general availability for the given set of parameters, not on
   * reservation and prioritization schemes.
   *
   * @return {@code true} if the factory is generally available for creating Joblets with
   *         <code>jobletParams</code>.
   */
  boolean isAvailable(JobletParameterValues jobletParams) throws CommonFailureEx;

  /**
   * Returns the general characteristics for the specific Joblet instance that would be created
   * using the specified <code>jobletParams</code>.
   */
  JobletCharacteristics determineJobletCharacteristics(JobletParameterValues jobletParams) throws CommonFailureEx;

  /**
   * Retrieves the allowed values for the specified joblet parameters. Defaults to returning the
   * general backstop values. If a JobletFactory is restricting parameter values for particular
   * <code>jobletParams</code> specified (e.g., third dimension of the <code>jobletParams</code> or
   * the first dimension of the backstop values), then those restrictions are enforced in the returned
   * capabilities.
   * <p>
   * Extra <code>jobletParams</code> values are ignored if they do not provide additional information
   * to determine capabilities (e.g., a priority parameter).
   * <p>
   * <b>The returned ScalarValueSet representing the capabilities must have all options specified
   * and should not include abstraction values.</b>
   * <p>
   * Note that this method is not responsible for supplying the minimal 'value' (a singular scalar
   * value must be provided by the user when creating a Joblet.
   * <p>
   * The provisionedCountableCapability provides any unusual restrictions or limitations on
   * provisionable values, such as requiring divisible by four requirements or maximal quantized
   * values based on additional quantities. It is optional for most scalar values and are also only
   * included if there is meaningful discerecment between different values/provisionable quantities
   * (that is, the described restrictions may be entirely implied by the <code>baseCapability</code>).
   * However, if the <code>restricted</code> parameter is set to <code>true</code>, it is acceptable
   * to return a provisionedCountableCapability identical to the <code>provisionedCountableCap</code>
   * if it is also identical to the provisionedCountableCapability for maximum usable capability,
   * and there is no discerible or meaningful choice in choosing values within the
   * <code>provisionedCountableCap</code>.
   * <p>
   * Equally, an unspecified (null) provisionedCountableCabability should not be interpreted as
   * an error when input and result are otherwise identical. The result is still valid in this
   * situation.
   * <p>
   * Example Behaviors:<br>
   *   <code>quantize(x, valueCountableItemKey) = 4x</code><br>
   *   {@link JobletFactory#getRestrictedCreationCapabilities(JobletParameterValues, boolean)} returns
   *      <code>provisionedCountableCapability</code> = max<br>
   *   <br>
   *   <code>quantize(x, valueCountableItemKey) = 4x</code><br>
   *   {@link JobletFactory#getRestrictedCreationCapabilities(JobletParameterValues, boolean)} returns
   *      <code>provisionedCountableCapability</code> = 2<sup>24</sup> (proper step value)<br>
   *   {@link JobletFactory#getCreationCapabilities(boolean)} returns
   *      <code>provisionedCountableCapability</code> = max
   *   <p>
   *   <code>quantize(x, valueCountableItemKey) = 4x</code><br>
   *   {@link JobletFactory#getCreationCapabilities(boolean)} returns
   *      <code>provisionedCountalbeCapability</code> = 2<sup>N</sup> - 1 unknown max (but fairly large)<br>
   *   {@link JobletFactory#getRestrictedCreationCapabilities(JobletParameterValues, boolean)} returns
   *      <code>provisionedCountalbeCapability</code> = 2<sup>M</sup><br>
   *      (where M is an integer and 2<sup>M</sup> is the max allowable provisionable value under the
   *       specified parameters)
   * <p>
   *
   * @see JobManager#getRestrictedCreationCapabilities(String, ScalarValueScpL)
   */
  JobletCapabilities getRestrictedCreationCapabilities(
      JobletParameterValues jobletParams,
      boolean restrictToReserve) throws CommonFailureEx;

  /**
   * Creates a {@link Lease} for the resources necesssary for a {@link ManagedJoblet} with the
   * specified parameters for the current requestor.
   *
   * @see JobManager#createLease(ObservationInfo, JobletParameterValues, LeaseKey, QuotaContext)
   */
  Lease createLease(Observer observer, JobletParameterValues jobletParams) throws CommonFailureEx;

  /**
   * Creates a {@link Lease} that will represent resource allocations necessary for a
   * {@link ManagedJoblet} with the specified parameters for the current requestor.
   *
   * @see JobManager#createPreemptiveLease(ObservationInfo, JobletParameterValues, LeaseKey, QuotaContext, JobletBoundaryOption)
   */
  Lease createPreemptiveLease(
      Observer observer,
      JobletParameterValues jobletParams,
      JobletBoundaryOption boundaryOption) throws CommonFailureEx;

  /**
   * Verifies the appropriate workflow elements exist to create {@link Joblet}s with the
   * specified parameters. The expectation is that {@link Joblet} implementations will
   * setup workflow elements here that should be kept for all {@link Joblet}s that are
   * instances of the same {@link Joblet} implementation and have identical parameters.
   */
  void prepareWorkflowElements(JobletParameterValues jobletParams) throws CommonFailureEx;

  /**
   * Sets the {@link CountableItemTemplate} representing the CountableItemKeys and
   * nominal/representative impacts of a {@link Joblet} created by this {@link JobletFactory}.
   */
  void setCountableItemTemplate(CountableItemTemplate template) throws CommonFailureEx;

  /**
   * Queries the current capabilities for creating the managed representations with current
   * availability/contraints and/or a restricted set of values only covering user options that
   * are still available.
   * <p>
   * Note: This is ONLY a snapshot of the current system capabilities, which may change over time.
   * Modifications to the system or workflow may result in updated parameters or allow for
   * creation of new <code>ManagedJobletValues</code>.
   *
   * @see JobletFactory#getRestrictedCreationCapabilities(JobletParameterValues, boolean)
   *
   * {@link InteropPoint}
   */
  JobletCapabilitiesTSet getCreationCapabilities(boolean restrictToReserve) throws CommonFailureEx;

  /**
   * Attempts to create a {@link ManagedJoblet} with specific parameters for the current requestor.
   * If an operation order is specified, the operations will be performed in
   * the order listed and any failure halts the processing. This might mean that validation could
   * fail and a variety of status conditions must be resolved but the creation itself continues. If
   * a request fails partway through, successful results are still returned in order to record which
   * actions took place.
   *
   * See appropriate parameter and result descriptions for additional details.
   *
   * @see JobManager#createJob(JobManagerOperationId, String, JobletCreationRequestListReq)
   *
   * @param requests the requests for the resources necessary and the requested parameters
   * @param ceiling the number of requests that must be provisioned in order for this operation to be successful.
   *   If ceiling not specified, then it is treated as being equal to the number of {@code requests}.
   */
  JobletCreationResultListReq createJoblet(JobletCreationRequestListReq requests, int ceiling) throws CommonFailureEx;
}
