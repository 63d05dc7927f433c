/*
 * Static helpers that turn a collection of properties into an id-to-value map, and a host name or
 * address string into an InetAddress, reporting failures as connection errors.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IProperty;

public class LocalPropertiesConvertorUtility {

	static Map<String, Object> convertCollectionOfPropertiesToMap(Collection<IProperty<?>> properties) {
		HashMap<String, Object> result = new HashMap<String, Object>();

		for (final IProperty<?> property : properties) {
			// A later property with a duplicate id replaces the earlier value.
			result.put(property.getId(), property.getValue());
		}

		return result;
	}

	static InetAddress convertToInetAddress(Object inetAddressObject) throws DeviceManagementException {
		try {
			// A non-String argument throws ClassCastException here, which this method does not
			// catch.
			String inetAddressString = (String) inetAddressObject;
			if (inetAddressString == null) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, ("unknown inet address"));
			}
			// A name may need a lookup; if it cannot be resolved, the catch below rethrows it as a
			// ConnectionError that keeps the cause.
			return InetAddress.getByName(inetAddressString);
		} catch (UnknownHostException e) {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, ("unknown inet address"), e);
		}
	}
}
