package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Represents all active consumables within a printer device.
 * <br><b>JAVA FRAMEWORK SPECIFIC NOTE:</b><br>
 * This class is a member of set of structured data type objects intended for communication with
 * objects of attribute type interfaces. Please note that since this is a framework specific class
 * with no equivalent in the WS-XOA specification, it is highly recommended that the use of objects
 * of this type should be avoided in any general code that is supposed to run across multiple
 * implementations of the framework containing this feature set. It may be however necessary to
 * include objects of this type in FW API in implementations which are supposed to support the
 * feature set wherever it is claimed as supported (e.g. the CommonPrinterDevice interface would
 * have to include references to these objects).
 */
public final class DeviceConsumableSet extends StructuredDataType {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored sets.
     */
    private static final long serialVersionUID = -1876780060337347716L;

    /**
     * Constructor for creating a new instance of the class.
     * @param consumables_p Contains consumable information.
     */
    public DeviceConsumableSet(final Collection<DeviceConsumable> consumables_p) {
        // Null is rejected only when assertions are enabled. An empty collection is valid and
        // means no active consumables.
        assert (consumables_p != null) : "consumables is not optional";
        // The elements are live DeviceConsumable interface references. Any size from 0 to
        // Integer.MAX_VALUE is accepted.
        consumables = new XOASet<DeviceConsumable>(
                          consumables_p,
                          0, Integer.MAX_VALUE);
    }


    /**
     * Contains consumable information.
     */
    public final XOASet<DeviceConsumable> consumables;

}
