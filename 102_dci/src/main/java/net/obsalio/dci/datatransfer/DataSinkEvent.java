package net.obsalio.dci.datatransfer;

/**
 * base class for DataSink events
 */
public abstract class DataSinkEvent
extends net.obsalio.dci.events.Event
{
  private static final long serialVersionUID = 793127012095897595L;

  /**
   * constructor required for subclasses
   */
  DataSinkEvent(net.obsalio.dci.events.Observable source_p) {
    super(source_p);
  }
}
