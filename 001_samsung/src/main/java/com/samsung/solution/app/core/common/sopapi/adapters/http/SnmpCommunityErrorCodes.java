package com.samsung.solution.app.core.common.sopapi.adapters.http;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.messagecode.IMessageCode;

/**
 * Message codes for errors of the SNMP community configuration through the device web server.
 */
public class SnmpCommunityErrorCodes {

    public final static String INCORRECT_RESPONSE = "0";

    public final static String AUTH_ERROR = "1";

    private static final Map<String, IMessageCode> MESSAGE_CODES;

    private static final IMessageCode UNKNOWN = new MessageCodeImplementor("E0502U4100",
            "device.configuration.sws.unknown.error");

    static {
        MESSAGE_CODES = new HashMap<String, IMessageCode>();

        MESSAGE_CODES.put(INCORRECT_RESPONSE, new MessageCodeImplementor("E0502U4076",
                "device.configuration.address.book.error.10000"));

        MESSAGE_CODES.put(AUTH_ERROR, new MessageCodeImplementor("E0502U4080",
                "device.configuration.address.book.error.10004"));
    }

    private SnmpCommunityErrorCodes() {
    }

    /**
     * Returns the message code of the given error code, or the unknown error code for null, empty
     * or unmapped codes.
     */
    public static IMessageCode getMessageCode(String errorCode) {
        if (errorCode == null || errorCode.length() == 0) {
            return UNKNOWN;
        }
        IMessageCode result = MESSAGE_CODES.get(errorCode);
        return result != null ? result : UNKNOWN;
    }
}
