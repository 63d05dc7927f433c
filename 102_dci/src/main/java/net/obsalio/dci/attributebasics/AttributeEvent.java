package net.obsalio.dci.attributebasics;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * An AttributeEvent describes that attributes of a Observable have been changed.
  *
 */
public abstract class AttributeEvent extends Event {
    private static final long serialVersionUID = -4849868377402081543L;

    /**
     * Abstract base that only passes the source up to Event, so every attribute event carries the
     * Observable it came from.
     */
    public AttributeEvent(Observable source_p) {
        super(source_p);
    }
}
