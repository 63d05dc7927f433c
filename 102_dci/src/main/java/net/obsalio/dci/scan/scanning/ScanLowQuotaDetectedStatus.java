package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.accountingbasics.CountableItemCount;
import net.obsalio.dci.statusbasics.StatusClearingCallback;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Essential low quota threshold reached status for WORKING state.
 */
public final class ScanLowQuotaDetectedStatus extends ScanStatus
{
  private static final long serialVersionUID = -8441439057079248239L;

  /**
   * An optional (may be null) callback.
   * Query of this interface matching the status is used to clear the low
   * quota warning and cancel the impending shutdown.
   */
  public final StatusClearingCallback callback;

  /**
   * Allocated amount of keys,
   * which is approaching low.
   *
   * Constraints:
   * invariant: allocated != null : "allocated is not optional"
   */
  public final CountableItemCount allocated;

  /**
   * Relevant constructor.
   */
  public ScanLowQuotaDetectedStatus(final StatusedInterface source_p,
                      final StatusSeverity statusSeverity_p,
                      final boolean externalInterventionRequired_p,
                      final PointInTime timeOccurred_p,
                      final StatusClearingCallback callback_p,
                      final CountableItemCount allocated_p )
  {
    // The superclass receives the source, severity, intervention flag and time before the fields
    // below are assigned.
    super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);

    // A null callback is allowed; in that case this status offers no way to clear the warning.
    this.callback = callback_p;

    // This assert runs only when assertions are enabled; with them off, a null count is stored.
    assert allocated_p != null : "allocated is not optional";
    this.allocated = allocated_p;
  }
}
