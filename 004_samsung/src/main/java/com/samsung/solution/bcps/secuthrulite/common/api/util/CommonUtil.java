package com.samsung.solution.bcps.secuthrulite.common.api.util;

import com.springsource.json.writer.JSONObject;

import java.lang.reflect.Array;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * <pre>
 * Common helpers of the application: empty checks, the user ID forms compared between the
 * login user and the owners of print jobs, and the pending BLE login data.
 * </pre>
 */
public class CommonUtil {

	/** domain of the device's own accounts, whose IDs keep their case */
	private static final String LOCAL_DOMAIN = "LOCAL";

	/** BLE login data waiting for the next login page, or null */
	private static JSONObject bleJsonObj = null;

	/**
	 * True for null, an empty string, an empty collection, map or array.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		if (obj.getClass().isArray()) {
			return Array.getLength(obj) == 0;
		}
		return false;
	}

	/**
	 * The user ID in the form used to compare it with the login user principalID ("DOMAIN\\user"
	 * or "user"): trimmed, and in lower case unless the login user is a local account (IDs of
	 * directory and server domains do not depend on case). A null ID gives "".
	 */
	public static String getRetouchID(String principalID, String userID) {
		if (userID == null) {
			return "";
		}
		String retouched = userID.trim();
		String domain = getDomain(principalID);
		if (domain != null && !LOCAL_DOMAIN.equalsIgnoreCase(domain)) {
			retouched = retouched.toLowerCase(Locale.ENGLISH);
		}
		return retouched;
	}

	/**
	 * The owner ID of a spooled job as the driver sent it, made comparable with the login user
	 * principalID: trimmed, without the quotes around it. A null ID stays null.
	 */
	public static String getRetouchSpoolerUserID(String principalID, String spoolerUserID) {
		if (spoolerUserID == null) {
			return null;
		}
		String retouched = spoolerUserID.trim();
		if (retouched.length() >= 2 && retouched.startsWith("\"") && retouched.endsWith("\"")) {
			retouched = retouched.substring(1, retouched.length() - 1).trim();
		}
		return retouched;
	}

	/** the part before the first backslash, or null */
	private static String getDomain(String principalID) {
		if (principalID == null) {
			return null;
		}
		int pos = principalID.indexOf("\\");
		return pos > 0 ? principalID.substring(0, pos) : null;
	}

	/**
	 * Address of this device itself, for the print socket to the local port.
	 */
	public static InetAddress getLocalHost() {
		return InetAddress.getLoopbackAddress();
	}

	public static synchronized JSONObject getBleJsonObj() {
		return bleJsonObj;
	}

	public static synchronized void setBleJsonObj(JSONObject jsonObj) {
		bleJsonObj = jsonObj;
	}
}
