/*
 * Flattens a device's input and output tray lists into a string map of report fields, using
 * localized yes/no and level texts. renderTrays first sets five fixed input-tray "installed" keys
 * to the localized no. It then writes, for each input tray, keys built from "input", the
 * whitespace-free tray name and a suffix. Output trays are keyed by their 1-based list position
 * instead of their name.
 */
package com.samsung.solution.app.devicemgt.central.business.utils;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetProperties;

import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.IOutputTray;
import net.obsalio.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.apache.commons.lang.StringUtils;

/**
 * Helper class to render trays
 */
public class TrayRenderer {

	/**
	 * Input keys are prefix, tray name without whitespace, then suffix; a tray named "Tray 1" gets
	 * its status under "inputTray1Status".
	 */
	private static final String INPUT_TRAY_PREFIX = "input";
	/**
	 * Output keys use the position, not the name; the second output tray's model goes under
	 * "outputTray2Model".
	 */
	private static final String OUTPUT_TRAY_PREFIX = "outputTray";
	private static final String INSTALLED = "Installed";
	private static final String NAME_SUFFIX = "Name";
	private static final String STATUS_SUFFIX = "Status";
	private static final String PAPER_SIZE_SUFFIX = "PaperSize";
	private static final String PAPER_TYPE_SUFFIX = "PaperType";
	private static final String CURRENT_LEVEL_SUFFIX = "CurrentLevel";
	private static final String MAX_LEVEL_SUFFIX = "MaxLevel";
	private static final String TYPE_SUFFIX = "Type";
	private static final String MAX_CAPACITY_SUFFIX = "MaxCapacity";
	private static final String MODEL_SUFFIX = "Model";
	private static final String DESCRIPTION_SUFFIX = "Description";
	
	// Localization keys
	private static final String YES = "devicemgm.value.yes";
	private static final String NO = "devicemgm.value.no";
	private static final String CURRENT_LEVEL_OTHER = "devicemgm.input.tray.level.other.supplies.displayname.key";
	private static final String CURRENT_LEVEL_UNKNOWN = "devicemgm.input.tray.level.unknown.supplies.displayname.key";
	private static final String CURRENT_LEVEL_NOT_EMPTY = "devicemgm.input.tray.level.notempty.supplies.displayname.key";
	
	
	/**
	 * Render the info for input and output trays in the entry using the device's tray properties
	 * 
	 * @param propertyLocalizer localizer to translate labels
	 * @param entry             entry to where result is rendered
	 * @param inputTrays        input trays
	 * @param outputTrays       output trays
	 */
	public static void renderTrays(final PropertyLocalizer propertyLocalizer, final Map<String, String> entry, final List<IInputTray> inputTrays, 
			final List<IOutputTray> outputTrays)
	{
		// Runs before the input loop so that a tray's own Installed key, written later, replaces
		// the default no if the two keys match.
		setDefaultInputTrayInstalledValue(propertyLocalizer, entry);
		for (IInputTray tray : inputTrays) {
			// Names differing only in spaces, such as "Tray 1" and "Tray1", give the same key, so
			// the later tray overwrites the earlier one.
			String trayName = StringUtils.deleteWhitespace(tray.getName());
			
			entry.put(INPUT_TRAY_PREFIX + trayName + INSTALLED, propertyLocalizer.getResourceString(YES));
			// The Name value keeps the original spacing; only the key is stripped.
			entry.put(INPUT_TRAY_PREFIX + trayName + NAME_SUFFIX, tray.getName());
			// A missing status is stored as a null value, so the map passed in must accept null
			// values.
			entry.put(INPUT_TRAY_PREFIX + trayName + STATUS_SUFFIX, tray.getStatus() != null ? tray.getStatus().name() : null);
			entry.put(INPUT_TRAY_PREFIX + trayName + PAPER_SIZE_SUFFIX, tray.getMediaName());
			entry.put(INPUT_TRAY_PREFIX + trayName + PAPER_TYPE_SUFFIX, tray.getMediaType());
			entry.put(INPUT_TRAY_PREFIX + trayName + CURRENT_LEVEL_SUFFIX, getLocalizedCurrentLevel(propertyLocalizer, tray.getCurrentLevel()) );
			entry.put(INPUT_TRAY_PREFIX + trayName + MAX_LEVEL_SUFFIX, tray.getMaxCapacity() != null ? tray.getMaxCapacity().toString() : null);
		}
		
		// Counting from 1 makes the keys 1-based, and get(i - 1) maps back to the list index:
		// three trays give outputTray1 to outputTray3.
		for (int i = 1; i <= outputTrays.size(); i++) {
			IOutputTray tray = outputTrays.get(i - 1);
			entry.put(OUTPUT_TRAY_PREFIX + String.valueOf(i) + NAME_SUFFIX, tray.getName());
			entry.put(OUTPUT_TRAY_PREFIX + String.valueOf(i) + TYPE_SUFFIX, tray.getType() != null ? tray.getType().name() : null);
			entry.put(OUTPUT_TRAY_PREFIX + String.valueOf(i) + MAX_CAPACITY_SUFFIX, tray.getMaxCapacity() != null ? tray.getMaxCapacity().toString() : null);
			entry.put(OUTPUT_TRAY_PREFIX + String.valueOf(i) + MODEL_SUFFIX, tray.getModel());
			entry.put(OUTPUT_TRAY_PREFIX + String.valueOf(i) + DESCRIPTION_SUFFIX, tray.getDescription());
		}
	}
	
	/**
	 * Set default installed for input trays as NO
	 */
	private static void setDefaultInputTrayInstalledValue(final PropertyLocalizer propertyLocalizer, final Map<String, String> entry) {
		// These ids come from AssetProperties, so the defaults cover only trays 1 to 4 and the
		// multipurpose tray, whatever trays the device reports.
		entry.put(AssetProperties.INPUT_TRAY_1_INSTALLED.getId(), propertyLocalizer.getResourceString(NO));
		entry.put(AssetProperties.INPUT_TRAY_2_INSTALLED.getId(), propertyLocalizer.getResourceString(NO));
		entry.put(AssetProperties.INPUT_TRAY_3_INSTALLED.getId(), propertyLocalizer.getResourceString(NO));
		entry.put(AssetProperties.INPUT_TRAY_4_INSTALLED.getId(), propertyLocalizer.getResourceString(NO));
		entry.put(AssetProperties.INPUT_MP_TRAY_INSTALLED.getId(), propertyLocalizer.getResourceString(NO));
	}
	
	/**
	 * Map the special level codes -1, -2 and -3 to localized text, other values to their number
	 */
	private static String getLocalizedCurrentLevel(final PropertyLocalizer propertyLocalizer, Integer value) {
		// A null level gives a null map value rather than a localized text.
		if (value == null) {
			return null;
		}		
		// Integer.equals with the autoboxed int compares values, so -2 yields the unknown text.
		// Any other number, including -4, is returned as its digits, e.g. "50".
		if(value.equals(-1) ) {
			return propertyLocalizer.getResourceString(CURRENT_LEVEL_OTHER);
		}else if(value.equals(-2) ) {
			return propertyLocalizer.getResourceString(CURRENT_LEVEL_UNKNOWN);
		}else if(value.equals(-3) ) {
			return propertyLocalizer.getResourceString(CURRENT_LEVEL_NOT_EMPTY);
		}else {
			return (value.toString() );
		}
	}
	
	
}
