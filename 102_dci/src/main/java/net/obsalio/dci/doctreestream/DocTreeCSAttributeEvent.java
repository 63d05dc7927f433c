package net.obsalio.dci.doctreestream;

import net.obsalio.dci.attributebasics.AttributeEvent;
import net.obsalio.dci.events.Observable;

/**
 * Base class for doc tree CS attribute events
 *
 */
public abstract class DocTreeCSAttributeEvent extends AttributeEvent
{
    /**
     * Package-private constructor, so only this package can define CS attribute events.
     */
    private static final long serialVersionUID = 8284058828125389468L;

    DocTreeCSAttributeEvent(Observable source_p)
    {
        super(source_p);
    }
}
