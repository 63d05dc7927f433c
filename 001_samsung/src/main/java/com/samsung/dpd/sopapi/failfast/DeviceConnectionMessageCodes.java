package com.samsung.dpd.sopapi.failfast;

import com.samsung.solution.app.core.common.sopapi.adapters.http.MessageCodeImplementor;

import net.obsalio.messagecode.IMessageCode;

/**
 * Message codes for failures a device reports over an SNMP connection, as the site's device
 * configuration and data collection services raise them. The codes continue the E0502U range of
 * the other device-adapter message codes; the resource ids follow their "device.*.error" style.
 */
public enum DeviceConnectionMessageCodes {
    SNMP_PROPERTY_NOT_SUPPORTED("E0502U4200", "device.connection.error.snmp.property.not.supported"),
    SNMP_PROPERTY_WRONG_VALUE("E0502U4201", "device.connection.error.snmp.property.wrong.value"),
    SNMP_FAILURE("E0502U4202", "device.connection.error.snmp.failure");

    private final ParametrizableMessageCode messageCode;

    DeviceConnectionMessageCodes(String code, String resourceId) {
        this.messageCode = new ParametrizableMessageCode(code, resourceId);
    }

    public ParametrizableMessageCode getMessageCode() {
        return messageCode;
    }

    /**
     * A message code that a number reported by the device (such as an SNMP error status) narrows:
     * the parametrized code keeps this code and adds "." and the number to the resource id, as
     * LocalAddressBookMessageCodes does for device error numbers.
     */
    public static class ParametrizableMessageCode extends MessageCodeImplementor {
        private static final long serialVersionUID = 1L;
        private final String code;

        ParametrizableMessageCode(String code, String resourceId) {
            super(code, resourceId);
            this.code = code;
        }

        public IMessageCode getParametrizedMessageCode(int parameter) {
            return new MessageCodeImplementor(code, getId() + "." + parameter);
        }
    }
}
