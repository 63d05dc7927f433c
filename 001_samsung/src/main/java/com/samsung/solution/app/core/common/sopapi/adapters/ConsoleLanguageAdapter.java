/*
 * Translates a printer's console language between the device's 1-based index into its localization
 * table and the language string shown to the host. Reading looks the index up in the list supplied
 * under ConsoleLanguageList in subsidiaryValues. Writing searches that same list for the string
 * and stores its 1-based position on the PrtGeneral host object. Both directions depend on the
 * caller filling subsidiaryValues with that list first.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.ConsoleLocalization;
import com.samsung.dpd.sopapi.attributes.PrtGeneral;
import com.samsung.solution.app.core.common.propertiesext.IDeviceAdditionalProperties;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;

public class ConsoleLanguageAdapter extends ComplexSopapiAdapter<String, Integer> {

	private static final String PRT_CONSOLE_LOCALIZATION = "prtConsoleLocalization";
	private static final String PRT_GENERAL = "prtGeneral";
	/**
	 * Resolves to "prtGeneral.prtConsoleLocalization" and is returned whatever the values.
	 */
	private static final String UNIQUE_ADDRESS = PRT_GENERAL + "." + PRT_CONSOLE_LOCALIZATION;

	private static final String CONSOLE_LANGUAGE_LIST = "ConsoleLanguageList";

	@SuppressWarnings("unchecked")
	public ConsoleLanguageAdapter() {
		super(IDeviceAdditionalProperties.prtConsoleLocalization, PRT_GENERAL, PRT_CONSOLE_LOCALIZATION,
				new Subsidiary(CONSOLE_LANGUAGE_LIST, "prtLocalizationTable"));
	}
	
	@Override
	protected String getXoaPropertyValue(Collection<IConnectionSetting> device, Integer converted,
			Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		
		String result = null;
		
		// To avoid NPE if subsidiary references have been missed
		Object o = subsidiaryValues.get(CONSOLE_LANGUAGE_LIST);
		if (o != null && o instanceof List<?>) {
			@SuppressWarnings("unchecked")
			List<ConsoleLocalization> list = (List<ConsoleLocalization>) o;
			// The index is 1-based: with three entries, converted 2 returns the string of
			// list.get(1), while 0, a negative value or 4 leaves the result null instead of
			// throwing.
			if (converted > 0 && converted <= list.size()) {
				result = list.get(converted - 1).getLocalizationString();
			}
		} else {
			// A missing or non-List subsidiary fails here, unlike the write path, which just
			// returns null in that case.
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
					"Property is not a list ");
		}
		
		return result;
	}

	@Override
	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject,
			Object unithruValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		
		PrtGeneral result = null;
		
		// Any other host object type is rejected below rather than ignored.
		if (hostObject instanceof PrtGeneral) {
			PrtGeneral prtGeneral = (PrtGeneral) hostObject;
			
			if (unithruValue != null && unithruValue instanceof String) {
				String localizationStr = (String)unithruValue;
				
				// To avoid NPE if subsidiary references have been missed
				Object o = subsidiaryValues.get(CONSOLE_LANGUAGE_LIST);
				if (o != null && o instanceof List<?>) {
					@SuppressWarnings("unchecked")
					List<ConsoleLocalization> list = (List<ConsoleLocalization>) o;
					
					// The first entry whose string matches wins, so duplicate strings always
					// resolve to the lowest position.
					for (int i = 0; i < list.size(); ++i) {
						ConsoleLocalization cl = list.get(i);
						if (cl.getLocalizationString().equals(localizationStr)) {
							// Converts back to the device's 1-based index, so a match at i = 0
							// stores 1.
							prtGeneral.setPrtConsoleLocalization(i + 1);
							
							result = prtGeneral;

							break; 
						}
					}
				}

			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"unithruValue is not a String");
			}
		} else {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
					"Property is not a PrtGeneral ");
		}

		// Stays null, with the host object left unchanged, when no entry matches or the list is
		// missing.
		return result;
	}

	@Override
	public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		return UNIQUE_ADDRESS;
	}
}
