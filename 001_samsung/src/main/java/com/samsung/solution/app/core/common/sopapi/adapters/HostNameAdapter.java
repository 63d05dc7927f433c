/*
 * Reads the device host name as trimmed text. When the reported name is blank, it falls back to a
 * reverse lookup of the first connection setting that carries a host id. Writing passes a host
 * string through unchanged.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IConnectionSetting;

/**
 * Host name of the device: the name the device reports, or, when it reports none, the name the
 * network resolver gives for the address the device is reached at.
 */
public class HostNameAdapter extends SimpleSopapiAdapter<String, String> {

	/**
	 * Device attribute name handed to the superclass. No bean field name is supplied here.
	 */
	private static final String HOST_NAME = "hostName";

	public HostNameAdapter() {
		super(IDeviceProperties.HostName, HOST_NAME);
	}

	@Override
	protected String getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (!(sopapiValue instanceof String)) {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
					"Property " + getDestinationAddress() + " has incorrect class: " + sopapiValue.getClass());
		}
		String hostName = ((String) sopapiValue).trim();
		// A non-blank reported name wins. With a null device collection there is nothing to look
		// up, so the blank string is returned.
		if (hostName.length() > 0 || device == null) {
			return hostName;
		}
		// Only the first setting with a non-null host id is tried. With a null entry followed by
		// one that has a host id, the loop skips the null and resolves the second.
		for (IConnectionSetting connectionSetting : device) {
			if (connectionSetting != null && connectionSetting.getHostId() != null) {
				try {
					// The lookup resolves the host id, then asks for its fully qualified name.
					// This may involve network I/O.
					return InetAddress.getByName(connectionSetting.getHostId()).getCanonicalHostName();
				} catch (UnknownHostException e) {
					// An unresolvable host id gives the blank string rather than an error.
					return hostName;
				}
			}
		}
		// Reached when no setting has a host id, which includes an empty collection.
		return hostName;
	}

	@Override
	protected String getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof String) {
			return (String) unithruValue;
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"Property " + getHostProperty().getId() + " has incorrect class: " + unithruValue.getClass());
	}
}
