package net.obsalio.dci.datatransfer;

/**
 * Event signalling that segment attributes have been added.
 */
public final class DataSourceSegmentAttrsAddedEv
extends DataSourceEvent
{
  private static final long serialVersionUID = 7763184762738738445L;

  /**
   * Carries no data; listeners read the attributes from the source.
   */
  public DataSourceSegmentAttrsAddedEv(net.obsalio.dci.events.Observable source_p) {
    super(source_p);
  }
}
