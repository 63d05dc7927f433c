/*
 * Maps error codes from the device's certificate and admin-credential endpoints to message codes
 * with resource keys for display. A static table is filled once when the class loads and is only
 * read afterwards. It holds the device's E-prefixed codes plus four short local codes that callers
 * pass for failures found on their side, such as an unreadable reply. getMessageCode is the only
 * lookup and never returns null.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.messagecode.IMessageCode;

/**
 * Messages Codes for Sws Certificate error codes and Admin credentials error codes
 */
public class SwsCertificateMessageCodes {

    /**
     * These single-digit constants are table keys for conditions detected locally, and they cannot
     * clash with the device's E-prefixed codes.
     */
    public final static String INCORRECT_RESPONSE = "0";

    public final static String AUTH_ERROR = "1";

    public final static String NOT_SUPPORTED = "2";

    public final static String HTTPS_ONLY = "3";

    private static final Map<String, IMessageCode> MESSAGE_CODES;

    /**
     * Fallback returned for any code that is null, empty or absent from the table.
     */
    private static final IMessageCode UNKNOWN = new MessageCodeImplementor("E0502U4100",
            "device.configuration.sws.unknown.error");

    static {
        // A plain HashMap is enough because it is written only in this static block, during class
        // initialization, and only read afterwards.
        MESSAGE_CODES = new HashMap<String, IMessageCode>();

        MESSAGE_CODES.put("E000", new MessageCodeImplementor("E0502U4100",
                "device.configuration.sws.certificate.success"));

        MESSAGE_CODES.put("E101", new MessageCodeImplementor("E0502U4101",
                "device.configuration.sws.uncategorized.error"));

        MESSAGE_CODES.put("E102", new MessageCodeImplementor("E0502U4111",
                "device.configuration.sws.certificate.not.exist"));

        MESSAGE_CODES.put("E201", new MessageCodeImplementor("E0502U4102",
                "device.configuration.sws.certificate.not.found"));

        MESSAGE_CODES.put("E202", new MessageCodeImplementor("E0502U4103",
                "device.configuration.sws.certificate.already.exists"));

        MESSAGE_CODES.put("E203", new MessageCodeImplementor("E0502U4104",
                "device.configuration.sws.certificate.not.ca.signed"));

        MESSAGE_CODES.put("E204", new MessageCodeImplementor("E0502U4105",
                "device.configuration.sws.certificate.import.success.but.certificate.not.found"));

        MESSAGE_CODES.put("E205", new MessageCodeImplementor("E0502U4106",
                "device.configuration.sws.certificate.import.exception"));

        MESSAGE_CODES.put("E206", new MessageCodeImplementor("E0502U4107",
                "device.configuration.sws.certificate.not.a.root"));

        MESSAGE_CODES.put("E207", new MessageCodeImplementor("E0502U4108",
                "device.configuration.sws.certificate.self.cert.error"));

        MESSAGE_CODES.put("E208", new MessageCodeImplementor("E0502U4109",
                "device.configuration.sws.certificate.self.cert.wrong.size"));

        MESSAGE_CODES.put("E209", new MessageCodeImplementor("E0502U4110",
                "device.configuration.sws.certificate.storage.full"));

        MESSAGE_CODES.put("E001", new MessageCodeImplementor("E0502U4112",
                "device.configuration.sws.certificate.removed.ok"));

        MESSAGE_CODES.put("E301", new MessageCodeImplementor("E0502U4113",
                "device.configuration.sws.certificate.delete.exception"));

        MESSAGE_CODES.put("E401", new MessageCodeImplementor("E0502U4114",
                "device.configuration.sws.certificate.item.not.supported"));

        MESSAGE_CODES.put("E402", new MessageCodeImplementor("E0502U4115",
                "device.configuration.sws.certificate.item.already.set"));

        MESSAGE_CODES.put("E501", new MessageCodeImplementor("E0502U4116",
                "device.configuration.sws.admin.internal.error"));

        MESSAGE_CODES.put("E502", new MessageCodeImplementor("E0502U4117",
                "device.configuration.sws.admin.access.denied"));

        MESSAGE_CODES.put("E503", new MessageCodeImplementor("E0502U4118",
                "device.configuration.sws.admin.wrong.format"));

        // These last four entries are keyed by the local constants rather than device codes.
        // Callers such as SwsAdminHttpTransaction can then report their own failures through the
        // same lookup.
        MESSAGE_CODES.put(HTTPS_ONLY, new MessageCodeImplementor("E0502U4119",
                "device.configuration.sws.admin.https.only"));

        MESSAGE_CODES.put(INCORRECT_RESPONSE, new MessageCodeImplementor("E0502U4076",
                "device.configuration.address.book.error.10000"));

        MESSAGE_CODES.put(AUTH_ERROR, new MessageCodeImplementor("E0502U4080",
                "device.configuration.address.book.error.10004"));

        MESSAGE_CODES.put(NOT_SUPPORTED, new MessageCodeImplementor("E0502U4081",
                "device.configuration.address.book.error.10005"));
    }

    public static IMessageCode getMessageCode(String code) {
        IMessageCode result = UNKNOWN;
        // Null and empty codes skip the map and give UNKNOWN. For example, "E203" finds the
        // not-CA-signed message, while "E999" is absent, so get returns null and UNKNOWN is used
        // instead.
        if (code != null && code.length() > 0) {
            result = MESSAGE_CODES.get(code);
            if (result == null) {
                result = UNKNOWN;
            }
        }
        return result;
    }
    /**
     * Private constructor: the class offers only static members and is never instantiated.
     */
    private SwsCertificateMessageCodes() {}

}
