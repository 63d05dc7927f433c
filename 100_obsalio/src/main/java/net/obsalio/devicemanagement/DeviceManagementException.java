/*
 * Defines the exception for device management failures such as connection errors, missing devices,
 * unsupported discovery algorithms, invalid CSV input, license limits and unsupported properties.
 * Each instance pairs the message code held by the base class with one of these categories. The
 * four constructors differ only in whether a message and a cause are passed on to the matching
 * base constructor, and every one stores the category afterwards.
 */
package net.obsalio.devicemanagement;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class DeviceManagementException extends AbstractBaseException
{
    /**
     * Failure categories for device management. Each constant keeps a fixed description that
     * callers can show alongside or in place of the exception's own message.
     */
    public enum DeviceManagementExceptionCode
    {
        ConnectionError("Device connection Error."),
        DeviceDoesNotExist("Device does not exist."),
        DiscoveryAlgorithmNotSupported("Discovery algorithm requested is not supported."),
        DiscoveryInvalidCsvFile("CSV File is invalid."),
        LicenseRestriction("License restriction error occured."),
        UnsupportedProperty("Property not supported."),
        /**
         * The description of this catch-all case points readers to the exception message, so it is
         * best raised through a constructor that takes a message.
         */
        Unknown("Unknown exception occured. Please check message for more details");
        private String errorCodeDescription;

        DeviceManagementExceptionCode(String errorCodeDescription_p)
        {
            this.errorCodeDescription = errorCodeDescription_p;
        }

        public String getErrorCodeDescription()
        {
            return this.errorCodeDescription;
        }
    }

    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * The category passed at construction. No setter exists, so it stays fixed for the life of the
     * exception.
     */
    private DeviceManagementExceptionCode deviceManagementExceptionCode;

    public DeviceManagementException(IMessageCode messageCode_p, DeviceManagementExceptionCode deviceManagementExceptionCode_p)
    {
        super(messageCode_p);
        this.deviceManagementExceptionCode = deviceManagementExceptionCode_p;
    }

    /**
     * Use this form to attach detail text. The base class receives the message first and the
     * message code second.
     */
    public DeviceManagementException(IMessageCode messageCode_p, DeviceManagementExceptionCode deviceManagementExceptionCode_p, String message_p)
    {
        super(message_p, messageCode_p);
        this.deviceManagementExceptionCode = deviceManagementExceptionCode_p;
    }

    public DeviceManagementException(IMessageCode messageCode_p, DeviceManagementExceptionCode deviceManagementExceptionCode_p, String message_p, Throwable cause_p)
    {
        super(message_p, cause_p, messageCode_p);
        this.deviceManagementExceptionCode = deviceManagementExceptionCode_p;
    }

    /**
     * The cause-only form passes no message of its own, so any text comes from how the base class
     * treats the cause.
     */
    public DeviceManagementException(IMessageCode messageCode_p, DeviceManagementExceptionCode deviceManagementExceptionCode_p, Throwable cause_p)
    {
        super(cause_p, messageCode_p);
        this.deviceManagementExceptionCode = deviceManagementExceptionCode_p;
    }

    public DeviceManagementExceptionCode getDeviceManagementExceptionCode()
    {
        return this.deviceManagementExceptionCode;
    }
}
