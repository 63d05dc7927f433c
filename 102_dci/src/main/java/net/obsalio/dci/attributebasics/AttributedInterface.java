package net.obsalio.dci.attributebasics;

import net.obsalio.dci.events.Observable;

/**
 * An AttributedInterface offers attributes.
  *
 */
public interface AttributedInterface extends Observable {
    /**
     * @return Current attributes.
     */
    AttributeValues objAttributes();
}
