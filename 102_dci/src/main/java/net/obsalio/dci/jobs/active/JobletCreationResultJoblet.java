package net.obsalio.dci.jobs.active;

/**
 * Structure returned as part of a successful {@link JobletFactory#createJoblet(JobletCreationRequestListReq, int)}
 * operation.
 */
public final class JobletCreationResultJoblet extends JobletCreationResult {
  /**
   * Fixed serial id for the success variant.
   */
  private static final long serialVersionUID = -919383113399617099L;

  public final ManagedJoblet joblet;

  /**
   * A success result must always carry the joblet it created.
   */
  public JobletCreationResultJoblet(ManagedJoblet joblet_p) {
    assert joblet_p != null: "joblet is not optional";
    this.joblet = joblet_p;
  }
}
