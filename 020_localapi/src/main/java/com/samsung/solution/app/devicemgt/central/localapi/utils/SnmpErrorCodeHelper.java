/*
 * Turns a numeric SNMP error code into a localized message by choosing a message key and looking
 * it up through ErrorCodeHelper in the given bundle.
 */
package com.samsung.solution.app.devicemgt.central.localapi.utils;

import org.osgi.framework.Bundle;

public final class SnmpErrorCodeHelper {
	private final static String SNMP4J_ERROR_MESSAGE_PREFIX = "snmp4j.error.";
	private final static String SNMP4J_UNKNOWN_CODE = "snmp4j.unknown.error.code";
	private final static String SNMP4J_REQUEST_TIMEDOUT = "snmp4j.timeout.occurred";
	private final static String SNMP4J_REPORT_RECEIVED = "snmp4j.report.received";
	private final static String SNMP4J_INTERNAL_EXCEPTION = "snmp4j.internal.exception";

	private SnmpErrorCodeHelper() {
		// It is a utility class
	}

	/**
	 * Codes -1 to -4 map to fixed keys, with -2 and -4 sharing the internal-error text; any other
	 * code becomes a key such as snmp4j.error.5 for code 5.
	 */
	public static String convertCodeToText(final int errorCode, final Bundle bundle) {
		switch (errorCode) {
		case -2:
			// internal error
			return ErrorCodeHelper.getLocalizedMsg(SNMP4J_INTERNAL_EXCEPTION, bundle);
		case -1:
			// request timed out
			return ErrorCodeHelper.getLocalizedMsg(SNMP4J_REQUEST_TIMEDOUT, bundle);
		case -3:
			// report received
			return ErrorCodeHelper.getLocalizedMsg(SNMP4J_REPORT_RECEIVED, bundle);
		case -4:
			// internal error
			return ErrorCodeHelper.getLocalizedMsg(SNMP4J_INTERNAL_EXCEPTION, bundle);

		default:
			final String result = ErrorCodeHelper
					.getLocalizedMsg(SNMP4J_ERROR_MESSAGE_PREFIX + String.valueOf(errorCode), bundle);
			if (result == null) {
				// With no message for that code, the unknown-code text is formatted with the code
				// as its argument; this returns null if that key is also missing.
				return ErrorCodeHelper.getLocalizedMsg(SNMP4J_UNKNOWN_CODE, bundle, errorCode);
			} else {
				return result;
			}
		}
	}
}
