package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.solution.app.core.common.propertiesext.DeviceConsoleTextBinary;
import com.samsung.solution.app.core.common.propertiesext.IDeviceAdditionalProperties;

import java.util.Collection;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;

/**
 * Reads the console display lines as raw bytes together with the charset of the console
 * localization, so the host can decode them. The console text cannot be set.
 */
public class ConsoleTextAdapter extends ComplexSopapiAdapter<DeviceConsoleTextBinary, byte[][]> {

	private static final String CONSOLE_TEXT_BINARY = "consoleTextBinary";
	private static final String CONSOLE_LOCALIZATION = "ConsoleLocalization";

	@SuppressWarnings("unchecked")
	public ConsoleTextAdapter() {
		super(IDeviceAdditionalProperties.ConsoleTextBinary, CONSOLE_TEXT_BINARY,
				new Subsidiary(CONSOLE_LOCALIZATION, "consoleLocalization"));
	}

	@Override
	protected DeviceConsoleTextBinary getXoaPropertyValue(Collection<IConnectionSetting> device, byte[][] tableItem,
			Map<String, Object> subsidiaryValuesMap) throws DeviceManagementException {
		Object localization = subsidiaryValuesMap != null ? subsidiaryValuesMap.get(CONSOLE_LOCALIZATION) : null;
		if (localization instanceof String) {
			return new DeviceConsoleTextBinary((String) localization, tableItem);
		}
		return new DeviceConsoleTextBinary(tableItem);
	}

	/**
	 * Console text cannot be set to the device, so the host object is returned unchanged.
	 */
	@Override
	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject,
			Object sopApiAttributeValue, Map<String, Object> subsidiaryValuesMap) throws DeviceManagementException {
		return hostObject;
	}

	@Override
	public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValuesMap) {
		throw new UnsupportedOperationException("Configuration is not supported by ConsoleTextAdapter");
	}
}
