package net.obsalio.dci.devices;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * Base type for device module related {@link net.obsalio.dci.events.Event}s.
 */
public abstract class DeviceModuleEvent extends Event
{
    /**
     * The serialization id must stay fixed, or previously serialized subclass events no longer
     * deserialize.
     */
    private static final long serialVersionUID = 796302356435110753L;

    /**
     * Constructor. Should be called by event constructors of sub-classes.
     *
     * @param source_p
     *            Event source
     */
    /* package private by intention; must not be instantiated directly. */
    DeviceModuleEvent(final Observable source_p)
    {
        // The constructor is package private, so only event types in this package can extend this
        // base.
        super(source_p);
    }
}
