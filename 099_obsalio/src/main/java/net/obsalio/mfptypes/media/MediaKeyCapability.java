package net.obsalio.mfptypes.media;

import net.obsalio.types.StringCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Media key capability
 */

public final class MediaKeyCapability extends StructuredDataType {

    private static final long serialVersionUID = 828976324855931730L;

    /**
     * String capability for all media key names:
     *   - Maximum number of acceptable values
     *   - Minimum number of acceptable values
     */
    public final StringCapability valueCapabilities;

    /**
     * The capability is held by reference, so callers should not change it after construction.
     */
    public MediaKeyCapability(StringCapability valueCapabilities_p) {
        // Asserts only fire when the JVM runs with assertions enabled; otherwise a null capability
        // is stored as is.
        assert valueCapabilities_p != null : "valueCapabilities is not optional";
        this.valueCapabilities = valueCapabilities_p;
    }


}
