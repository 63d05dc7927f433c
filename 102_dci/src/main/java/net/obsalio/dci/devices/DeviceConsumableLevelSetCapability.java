package net.obsalio.dci.devices;

import net.obsalio.types.support.StructuredDataType;

/**
 * Represents capabilities of {@link DeviceConsumableLevelSet} type.
 */
public final class DeviceConsumableLevelSetCapability extends StructuredDataType {
    /**
     * Fixed serialization version; changing it breaks reading of previously stored values.
     */
    private static final long serialVersionUID = -4408635898880121165L;

    /**
     * Constructor for creating a new instance of the class.
     *
     * @param levelsMinLength_p Minimum allowed number of consumables.
     * @param levelsMaxLength_p Maximum allowed number of consumables.
     * @param levelsCapabilities_p Capabilities for the levels parameter of corresponding type.
     */
    public DeviceConsumableLevelSetCapability(final int levelsMinLength_p,
                                              final int levelsMaxLength_p,
                                              final DeviceConsumableLevelCapability levelsCapabilities_p) {
        // The min and max lengths are not checked against each other or against zero, so min
        // greater than max is accepted.
        levelsMinLength = levelsMinLength_p;
        levelsMaxLength = levelsMaxLength_p;
        assert (levelsCapabilities_p != null) : "levelsCapabilities is not optional";
        levelsCapabilities = levelsCapabilities_p;
    }


    /**
     * Minimum allowed number of consumables.
     */
    public final int levelsMinLength;

    /**
     * Maximum allowed number of consumables.
     */
    public final int levelsMaxLength;

    /**
     * Capabilities for the levels parameter of corresponding type.
     */
    public final DeviceConsumableLevelCapability levelsCapabilities;

}
