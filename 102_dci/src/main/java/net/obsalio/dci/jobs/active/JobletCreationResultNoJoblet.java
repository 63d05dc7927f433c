package net.obsalio.dci.jobs.active;

import net.obsalio.dci.statusbasics.ObjectStatusSet;

/**
 * Structure returned as part of an unsuccessful {@link JobletFactory#createJoblet(JobletCreationRequestListReq, int)}
 * operation.
 */
public final class JobletCreationResultNoJoblet extends JobletCreationResult {
  /**
   * Fixed serial id for the failure variant.
   */
  private static final long serialVersionUID = -9149613623129243153L;

  /**
   * The status indicating resources were not available for the requested {@link ManagedJoblet}
   * or other reason for failure.
   */
  public final ObjectStatusSet status;

  /**
   * Status is not checked, so a failure result may carry a null status.
   */
  public JobletCreationResultNoJoblet(ObjectStatusSet status_p) {
    this.status = status_p;
  }
}
