package net.obsalio.dci.devices;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

/**
 * Base class for all events that are mainly associated with the XOA {@link DeviceObject} interface.
 * <br><b>JAVA FRAMEWORK SPECIFIC NOTE:</b><br>
 * This class is a member of set of event type objects intended for reporting of changes and actions
 * related to objects of observable interfaces. Observable interfaces define a relation between
 * source and consumer entities; namely, when making an action in the source, new observable
 * objects are created and delivered to the respective consumers (possibly including a recipient
 * related sequence number). Please note that since this is a framework specific class with no
 * equivalent in the WS-XOA specification, it is highly recommended that the use of objects of this
 * type should be avoided in any general code that is supposed to run across multiple
 * implementations of the framework containing this feature set (e.g. it may be necessary to include
 * these objects in the FW API for correct implementation of the CommonPrinterDevice interface, but
 * since the event reporting for any single physical aspect of the device as represented by a
 * {@link DeviceObject} shall be considered an implementation dependent aspect of the API, they
 * should not be referred to from any code that aims for portability across multiple implementations
 * of the API.
 */
public abstract class DeviceEvent extends Event {
    /**
     * Fixed serialization version for this abstract base; subclasses inherit its serialized state.
     */
    private static final long serialVersionUID = -5602845971521016113L;

    /**
     * Constructor for creating a new instance of the class.
     * @param source_p Source of the event.
     */
    DeviceEvent(final Observable source_p) {
        // Package-private, so only event classes in this package can subclass it.
        super(source_p);
    }
}
