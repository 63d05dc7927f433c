package net.obsalio.dci.datatransfer;

/**
 * Event signalling that the data source was closed.
 */
public final class DataSourceClosedEv
extends DataSourceEvent
{
  private static final long serialVersionUID = -7031638419458974680L;

  /**
   * Carries no data beyond the source it is raised from.
   */
  public DataSourceClosedEv(net.obsalio.dci.events.Observable source_p) {
    super(source_p);
  }
}
