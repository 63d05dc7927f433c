package net.obsalio.dci.devices;

import net.obsalio.dci.events.Observable;

/**
 * Corresponding device consumable changed its state.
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
 * {@link DeviceConsumable} object shall be considered an implementation dependent aspect of the
 * API, they should not be referred to from any code that aims for portability across multiple
 * implementations of the API.
 */
public final class DeviceConsumableStateChangeEv extends DeviceConsumableEvent {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored events.
     */
    private static final long serialVersionUID = -3744470908975039618L;

    /**
     * Constructor for creating a new instance of the class.
     * @param source_p Source of the event.
     * @param newState_p New state of consumables.
     */
    public DeviceConsumableStateChangeEv(final Observable source_p,
                                         final DeviceConsumableState newState_p) {
        // The source is passed to the event base first; the new state is stored by reference
        // afterwards.
        super(source_p);
        // Runs only with assertions enabled; otherwise a null state is delivered to consumers.
        assert (newState_p != null) : "newState is not optional";
        newState = newState_p;
    }


    /**
     * New state of consumables.
     */
    public final DeviceConsumableState newState;

}
