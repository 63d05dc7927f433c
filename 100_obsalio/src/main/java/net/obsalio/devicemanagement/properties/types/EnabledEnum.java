/*
 * Five-valued on/off flag that can also report an unknown or unsupported state.
 */
package net.obsalio.devicemanagement.properties.types;

public enum EnabledEnum {
    Disable, Enable, Unknown, Supported, NotSupported
}
