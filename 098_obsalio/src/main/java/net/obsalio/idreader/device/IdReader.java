package net.obsalio.idreader.device;

import java.util.Map;

import net.obsalio.idreader.exception.InvalidValueException;

/**
 * IdReader object.
 * This API will provide basic interface. 
 * IdReader provider should implement according to each IdReader's capabilities.
 */
public interface IdReader {

    /**
     * This enumeration defines interface type of
     * the reader.
     */
    public enum ConnectionType {
        /**
         * The constant names are the values reported by getConnectionType; renaming or reordering
         * them changes name() and ordinal() results seen by callers.
         */
        USB,
        Serial,
        USB_Serial
    }; /* end of ConnectionType */

    /**
     * This enumeration defines state of
     * the reader.
     */
    public enum DeviceState {
        /**
         * Only Activated and Deactivated mean the reader is connected; Unknown covers any state
         * the provider cannot determine.
         */
        Unknown,         /* Unknown state */
        Disconnected,    /* Disconnected */
        Deactivated,     /* Connected, but deactivated */
        Activated        /* Connected and activated */
    }; /* End of DeviceState */


    /**
     * Sets the configuration for the ID Reader.
     * Only this method must be throw Exception when configuration
     * has error.
     *
     * @param aParamMap Configuration parameters.
     * @throws InvalidValueException if aParamMap has invalid value.
     */
    void configure(Map<String, Object> aParamMap) throws InvalidValueException;

    /**
     * Provides the ID of the reader.
     *
     * @return The ID of the reader.
     */
    String getId();

    /**
     * Provides state of the reader.
     *
     * @return The state of the reader.
     */
    DeviceState getState();

    /**
     * Provides interface Type of the reader.
     *
     * @return The interface type of the reader.
     *         ConnectionType
     */
    ConnectionType getConnectionType();

    /**
     * Provides the device information of the reader.
     * Map's key is device info's key strings.
     * Map's value(String) is device info string.
     *
     * @return The device info of the reader.
     */
    Map<String,String> getDeviceInfo();

    /**
     * Provides the option information of the reader.
     * Map's key is option Id strings.
     * Map's value(Class) is option Class.
     *
     * @return The option info of the reader.
     */
    Map<String,Class<?>> getOption();
} // end of interface
