package net.obsalio.dci.datatransfer;

/**
 * base class for DataSource events
 */
public abstract class DataSourceEvent
extends net.obsalio.dci.events.Event
{
  private static final long serialVersionUID = 1555817353945115402L;

  /**
   * constructor required for subclasses
   */
  public DataSourceEvent(net.obsalio.dci.events.Observable source_p) {
    super(source_p);
  }
}
