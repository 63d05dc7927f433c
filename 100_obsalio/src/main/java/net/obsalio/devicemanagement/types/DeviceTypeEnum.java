package net.obsalio.devicemanagement.types;

/**
 * Enum to differentiate between local and network device.
 *
 */
public enum DeviceTypeEnum {
    Network,
    Local,
    /**
     * Fallback value for a device whose type is neither network nor local.
     */
    Unknown;
}
