package net.obsalio.dci.devices;

import net.obsalio.dci.events.Observable;

/**
 * Reported to the client when an internal or external post processor module has been added in the
 * device configuration. This does not yet mean that the module is ready for use, since the module
 * may need configuration first, however informing on having detected the device module has value
 * in itself.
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
public final class DeviceModuleAddedEv extends DeviceEvent {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored events.
     */
    private static final long serialVersionUID = -1373191885190248237L;

    /**
     * Constructor for creating a new instance of the class.
     * @param source_p Source of the event.
     * @param newModule_p New module which was added.
     */
    public DeviceModuleAddedEv(final Observable source_p,
                               final DeviceModule newModule_p) {
        // The source is passed to the device event base first; the module is stored by reference
        // afterwards.
        super(source_p);
        // Runs only with assertions enabled. The module may not yet be ready for use when this
        // event is raised.
        assert (newModule_p != null) : "newModule is not optional";
        newModule = newModule_p;
    }


    /**
     * New module which was added.
     */
    public final DeviceModule newModule;

}
