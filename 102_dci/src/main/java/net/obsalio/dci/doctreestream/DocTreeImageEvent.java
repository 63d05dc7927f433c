package net.obsalio.dci.doctreestream;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * Base class of the events of the DocTree image interfaces. For documentation of the specific events see their
 * own API-documentation.
 */
public abstract class DocTreeImageEvent extends Event {
  /**
   * @exclude
   */
  DocTreeImageEvent(Observable source_p) {
    // The constructor is package-private, so only event classes in this package can extend this
    // base.
    super(source_p);
  }

  private static final long serialVersionUID = 4780018750180673971L;
}
