package net.obsalio.app.clone;

/**
 * Logical data sets for which the cloning functionality is divided.
 */
public enum DataSet
{
    /**
     * Represents basic machine settings
     */
    MACHINE_SETTINGS,

    /**
     * Represents network settings
     */
    NETWORK_SETTINGS,

    /**
     * Represents system security settings
     */
    SYSTEM_SECURITY,

    /**
     * Represents network security settings
     */
    NETWORK_SECURITY,

    /**
     * Represents user access control settings
     */
    USER_ACCESS_CONTROL,

    /**
     * Represents program type settings
     */
    PROGRAMS,
}
