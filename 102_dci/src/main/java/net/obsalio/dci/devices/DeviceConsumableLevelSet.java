package net.obsalio.dci.devices;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Represents current consumption levels of all related active consumables.
 * <br><b>JAVA FRAMEWORK SPECIFIC NOTE:</b><br>
 * This class is a member of set of structured data type objects intended for communication with
 * objects of attribute type interfaces. Please note that since this is a framework specific class
 * with no equivalent in the WS-XOA specification, it is highly recommended that the use of objects
 * of this type should be avoided in any general code that is supposed to run across multiple
 * implementations of the framework containing this feature set (e.g. it may be necessary to include
 * these objects in the FW API for correct implementation of the CommonPrinterDevice interface, but
 * since the status reporting for any single physical aspect of the device as represented by a
 * {@link DeviceConsumable} shall be considered an implementation dependent aspect of the API, they
 * should not be referred to from any code that aims for portability across multiple implementations
 * of the API.
 */
public final class DeviceConsumableLevelSet extends StructuredDataType {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored sets.
     */
    private static final long serialVersionUID = 7656633464271890253L;

    /**
     * Constructor for creating a new instance of the class.
     * @param levels_p Contains level information.
     */
    public DeviceConsumableLevelSet(final Collection<DeviceConsumableLevel> levels_p) {
        // A null collection is caught only when assertions are enabled; an empty one is allowed.
        assert (levels_p != null) : "levels is not optional";
        // The input is wrapped in an XOASet with size bounds 0 to Integer.MAX_VALUE, so any size
        // from empty upward is accepted.
        levels = new XOASet<DeviceConsumableLevel>(
                         levels_p,
                         0, Integer.MAX_VALUE);
    }


    /**
     * Contains level information.
     */
    public final XOASet<DeviceConsumableLevel> levels;

}
