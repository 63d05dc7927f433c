package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * Abstract common base class for events raised by instances
 * of {@link InterpretJoblet}.
 *
 */
public abstract class InterpretEvent extends Event {
  private static final long serialVersionUID = 8761037446674473515L;

  /**
   * Package-private, so event subclasses can only be declared in this package.
   */
  InterpretEvent(Observable source_p) {
    super(source_p);
  }
}
