/*
 * Converts between a generic property and connection-setting model and the SNMP v3 locator types.
 * It flattens property collections into an id-to-value map, resolves a host string to an address,
 * narrows a settings object to a collection, and maps authentication and privacy protocol enums in
 * both directions. The security mode decides what is passed on: the auth protocol and password go
 * through only for AUTH or AUTH_PRIV, and the privacy protocol and password only for AUTH_PRIV. In
 * the reverse direction, the mode is inferred from which protocols a locator carries.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp3;
import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum;

public class PropertiesConvertorUtility {
	/**
	 * If two properties share an id, the later one replaces the earlier in the HashMap. Null
	 * values are stored as they are.
	 */
	static Map<String, Object> convertCollectionOfPropertiesToMap(
			Collection<IProperty<?>> properties) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		for (IProperty<?> property : properties) {
			result.put(property.getId(), property.getValue());
		}
		return result;
	}

	static InetAddress convertToInetAddress(Object inetAddressObject)
			throws DeviceManagementException {
		try {
			// A non-String argument fails this cast with a ClassCastException, which is not caught
			// here. Only a null or unresolvable host becomes a DeviceManagementException with
			// ConnectionError.
			String inetAddressString = (String) inetAddressObject;
			if (inetAddressString == null) {
				throw new DeviceManagementException(null,
						DeviceManagementExceptionCode.ConnectionError,
						"unknown inet address");
			}
			return InetAddress.getByName(inetAddressString);
		} catch (UnknownHostException e) {
			throw new DeviceManagementException(null,
					DeviceManagementExceptionCode.ConnectionError,
					"unknown inet address", e);
		}
	}

	static Collection<ISnmpManagementAgentSetting> convertToConnectionSettings(
			Object connectionSettingsObject)
			throws DeviceManagementException {
		// instanceof is false for null, so a null argument takes the else branch. Element types
		// are not checked, so a wrong element type only fails when the collection is iterated.
		if (connectionSettingsObject instanceof Collection<?>) {
			@SuppressWarnings("unchecked")
			Collection<ISnmpManagementAgentSetting> casted = (Collection<ISnmpManagementAgentSetting>) connectionSettingsObject;
			return casted;
		} else {
			throw new DeviceManagementException(null,
					DeviceManagementExceptionCode.Unknown,
					"connection setting are null");
		}
	}

	/**
	 * Returns null when the mode is null or NONE, when no auth protocol is set, or when the value
	 * has no mapping. Otherwise MD5 and SHA map one-to-one.
	 */
	static SnmpAuthProtocol computeAuthProtocol(
			ISnmpV3ConnectionSetting snmpV3ConnectionSetting) {
		SnmpV3SecurityModeEnum securityMode = snmpV3ConnectionSetting
				.getSecurityMode();
		if (securityMode == null
				|| SnmpV3SecurityModeEnum.NONE.equals(securityMode)) {
			return null;
		}
		SnmpV3AuthProtocolEnum authProtocolEnum = snmpV3ConnectionSetting
				.getAuthenticationProtocol();
		if (authProtocolEnum != null) {
			switch (authProtocolEnum) {
			case MD5:
				return SnmpAuthProtocol.MD5;
			case SHA:
				return SnmpAuthProtocol.SHA;
			default:
				return null;
			}
		}

		return null;
	}

	/**
	 * Reverse of computeAuthProtocol; a null locator or null protocol yields null rather than an
	 * exception.
	 */
	static SnmpV3AuthProtocolEnum computeAuthProtocolEnum(
			DeviceLocatorSnmp3 deviceLocatorSnmp3) {
		if (deviceLocatorSnmp3 != null) {
			SnmpAuthProtocol snmpAuthProtocol = deviceLocatorSnmp3
					.getAuthProtocol();
			if (snmpAuthProtocol != null) {
				switch (snmpAuthProtocol) {
				case MD5:
					return SnmpV3AuthProtocolEnum.MD5;
				case SHA:
					return SnmpV3AuthProtocolEnum.SHA;
				default:
					return null;
				}
			}
		}

		return null;
	}

	/**
	 * Maps the five ciphers one-to-one and returns null for a null locator, a null protocol or any
	 * other constant.
	 */
	static SnmpV3PrivacyProtocolEnum computePrivacyProtocolEnum(
			DeviceLocatorSnmp3 deviceLocatorSnmp3) {
		if (deviceLocatorSnmp3 != null) {
			SnmpPrivProtocol snmpPrivProtocol = deviceLocatorSnmp3
					.getPrivProtocol();
			if (snmpPrivProtocol != null) {
				switch (snmpPrivProtocol) {
				case AES128:
					return SnmpV3PrivacyProtocolEnum.AES128;
				case AES192:
					return SnmpV3PrivacyProtocolEnum.AES192;
				case AES256:
					return SnmpV3PrivacyProtocolEnum.AES256;
				case DES:
					return SnmpV3PrivacyProtocolEnum.DES;
				case DES3:
					return SnmpV3PrivacyProtocolEnum.DES3;
				default:
					return null;
				}
			}
		}

		return null;
	}

	static SnmpPrivProtocol computePrivProtocol(
			ISnmpV3ConnectionSetting snmpV3ConnectionSetting) {
		SnmpV3SecurityModeEnum securityMode = snmpV3ConnectionSetting
				.getSecurityMode();
		// Unlike computeAuthProtocol, only AUTH_PRIV passes, so an AUTH-only setting drops its
		// privacy protocol even if one is stored.
		if (!SnmpV3SecurityModeEnum.AUTH_PRIV.equals(securityMode)) {
			return null;
		}

		SnmpV3PrivacyProtocolEnum privProtocolEnum = snmpV3ConnectionSetting
				.getPrivacyProtocol();
		if (privProtocolEnum != null) {
			switch (privProtocolEnum) {
			case AES128:
				return SnmpPrivProtocol.AES128;
			case AES192:
				return SnmpPrivProtocol.AES192;
			case AES256:
				return SnmpPrivProtocol.AES256;
			case DES:
				return SnmpPrivProtocol.DES;
			case DES3:
				return SnmpPrivProtocol.DES3;
			default:
				return null;
			}
		}

		return null;
	}

	/**
	 * Needs a non-null locator. Example: auth SHA with no priv protocol gives AUTH, while a priv
	 * protocol without an auth protocol still gives NONE.
	 */
	static SnmpV3SecurityModeEnum computeSecurityMode(
			DeviceLocatorSnmp3 deviceLocatorSnmp3) {
		if (deviceLocatorSnmp3.getAuthProtocol() != null) {
			if (deviceLocatorSnmp3.getPrivProtocol() != null) {
				return SnmpV3SecurityModeEnum.AUTH_PRIV;
			}
			return SnmpV3SecurityModeEnum.AUTH;
		}
		return SnmpV3SecurityModeEnum.NONE;
	}

	public static String computePrivPassword(
			ISnmpV3ConnectionSetting snmpV3ConnectionSetting) {
		SnmpV3SecurityModeEnum securityMode = snmpV3ConnectionSetting
				.getSecurityMode();
		// The privacy password is returned only under AUTH_PRIV, matching computePrivProtocol.
		if (SnmpV3SecurityModeEnum.AUTH_PRIV.equals(securityMode)) {
			return snmpV3ConnectionSetting.getPrivatePassword();
		}

		return null;
	}

	public static String computeAuthPassword(
			ISnmpV3ConnectionSetting snmpV3ConnectionSetting) {
		SnmpV3SecurityModeEnum securityMode = snmpV3ConnectionSetting
				.getSecurityMode();
		// Both AUTH and AUTH_PRIV carry the auth password, matching the modes that
		// computeAuthProtocol accepts.
		if (SnmpV3SecurityModeEnum.AUTH_PRIV.equals(securityMode)
				|| SnmpV3SecurityModeEnum.AUTH.equals(securityMode)) {
			return snmpV3ConnectionSetting.getAuthenticationPassword();
		}

		return null;
	}
}
