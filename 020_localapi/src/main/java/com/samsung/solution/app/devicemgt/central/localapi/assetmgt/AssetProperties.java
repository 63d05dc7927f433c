/*
 * Declares typed property keys for asset change records and for printer tray details, each built
 * by PropertyImpl from a string name. The first group describes one recorded change: its id, the
 * device and device group it concerns, its change type, the old and new values, and its day. The
 * other keys cover four numbered input trays, an MP input tray and three output trays. Two
 * unmodifiable lists gather the keys, one for the change record and one for the tray fields.
 */
package com.samsung.solution.app.devicemgt.central.localapi.assetmgt;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Holds only static constants and keeps no instance state.
 */
public class AssetProperties {
	
	/**
	 * The Long keys differ only by their name strings, so each name must stay unique for the keys
	 * to stay apart.
	 */
	public static final IProperty<Long>				ID	= new PropertyImpl<Long>("assetPropertiesId");
	public static final IProperty<Long>				DEVICE_ID = new PropertyImpl<Long>("assetPropertiesDeviceId");
	public static final IProperty<Long>				DEVICE_GROUP_ID = new PropertyImpl<Long>("assetPropertiesDeviceGroupId");	
	/**
	 * Typed by AssetChangeType, so a value read through this key is one of its constants, the same
	 * type that AssetParameters and AssetHistoryParameters use as their filter.
	 */
	public static final IProperty<AssetChangeType>	TYPE = new PropertyImpl<AssetChangeType>("assetPropertiesType");
	/**
	 * The old and new values are typed String, so a value of any change type is stored as text.
	 */
	public static final IProperty<String>			OLD_VALUE = new PropertyImpl<String>("assetPropertiesOldValue");
	public static final IProperty<String>			NEW_VALUE = new PropertyImpl<String>("assetPropertiesNewValue");
	/**
	 * The change day is a Calendar, the same type that IAssetRepository.getAssetPreviousValue
	 * takes as its day.
	 */
	public static final IProperty<Calendar>			DAY	= new PropertyImpl<Calendar>("assetPropertiesDay");
	/**
	 * These mixed-case aliases point to the very same key objects, so DeviceGroupId ==
	 * DEVICE_GROUP_ID holds. Static fields are set in textual order, so an alias moved above its
	 * target would be null.
	 */
	public static final IProperty<Long>				DeviceGroupId = DEVICE_GROUP_ID;
	public static final IProperty<AssetChangeType>	Type = TYPE;
	public static final IProperty<String>			OldValue = OLD_VALUE;
	public static final IProperty<String>			NewValue = NEW_VALUE;
	public static final IProperty<Calendar>			Day = DAY;
	
	/**
	 * Every tray key is typed String, including the installed flags, levels and capacities, so
	 * readers get text and must parse numbers themselves.
	 */
	public static final IProperty<String> INPUT_TRAY_1_INSTALLED = new PropertyImpl<String>("inputTray1Installed");
	public static final IProperty<String> INPUT_TRAY_2_INSTALLED = new PropertyImpl<String>("inputTray2Installed");
	public static final IProperty<String> INPUT_TRAY_3_INSTALLED = new PropertyImpl<String>("inputTray3Installed");
	public static final IProperty<String> INPUT_TRAY_4_INSTALLED = new PropertyImpl<String>("inputTray4Installed");
	
	/**
	 * The MP tray sits beside the four numbered trays in every input group, so each input group
	 * has five keys.
	 */
	public static final IProperty<String> INPUT_MP_TRAY_INSTALLED = new PropertyImpl<String>("inputMPTrayInstalled");
	/**
	 * Input trays have seven groups: installed, name, status, paper size, paper type, current
	 * level and max level.
	 */
	public static final IProperty<String> INPUT_TRAY_1_NAME = new PropertyImpl<String>("inputTray1Name");
	public static final IProperty<String> INPUT_TRAY_2_NAME = new PropertyImpl<String>("inputTray2Name");
	public static final IProperty<String> INPUT_TRAY_3_NAME = new PropertyImpl<String>("inputTray3Name");
	public static final IProperty<String> INPUT_TRAY_4_NAME = new PropertyImpl<String>("inputTray4Name");
	public static final IProperty<String> INPUT_MP_TRAY_NAME = new PropertyImpl<String>("inputMPTrayName");
	public static final IProperty<String> INPUT_TRAY_1_STATUS = new PropertyImpl<String>("inputTray1Status");
	public static final IProperty<String> INPUT_TRAY_2_STATUS = new PropertyImpl<String>("inputTray2Status");
	public static final IProperty<String> INPUT_TRAY_3_STATUS = new PropertyImpl<String>("inputTray3Status");
	public static final IProperty<String> INPUT_TRAY_4_STATUS = new PropertyImpl<String>("inputTray4Status");
	public static final IProperty<String> INPUT_MP_TRAY_STATUS = new PropertyImpl<String>("inputMPTrayStatus");
	public static final IProperty<String> INPUT_TRAY_1_PAPER_SIZE = new PropertyImpl<String>("inputTray1PaperSize");
	public static final IProperty<String> INPUT_TRAY_2_PAPER_SIZE = new PropertyImpl<String>("inputTray2PaperSize");
	public static final IProperty<String> INPUT_TRAY_3_PAPER_SIZE = new PropertyImpl<String>("inputTray3PaperSize");
	public static final IProperty<String> INPUT_TRAY_4_PAPER_SIZE = new PropertyImpl<String>("inputTray4PaperSize");
	public static final IProperty<String> INPUT_MP_TRAY_PAPER_SIZE = new PropertyImpl<String>("inputMPTrayPaperSize");
	public static final IProperty<String> INPUT_TRAY_1_PAPER_TYPE = new PropertyImpl<String>("inputTray1PaperType");
	public static final IProperty<String> INPUT_TRAY_2_PAPER_TYPE = new PropertyImpl<String>("inputTray2PaperType");
	public static final IProperty<String> INPUT_TRAY_3_PAPER_TYPE = new PropertyImpl<String>("inputTray3PaperType");
	public static final IProperty<String> INPUT_TRAY_4_PAPER_TYPE = new PropertyImpl<String>("inputTray4PaperType");
	public static final IProperty<String> INPUT_MP_TRAY_PAPER_TYPE = new PropertyImpl<String>("inputMPTrayPaperType");
	/**
	 * A fill ratio needs two keys read and parsed; for example, current "250" and max "500" give
	 * 0.5.
	 */
	public static final IProperty<String> INPUT_TRAY_1_CURRENT_LEVEL = new PropertyImpl<String>("inputTray1CurrentLevel");
	public static final IProperty<String> INPUT_TRAY_2_CURRENT_LEVEL = new PropertyImpl<String>("inputTray2CurrentLevel");
	public static final IProperty<String> INPUT_TRAY_3_CURRENT_LEVEL = new PropertyImpl<String>("inputTray3CurrentLevel");
	public static final IProperty<String> INPUT_TRAY_4_CURRENT_LEVEL = new PropertyImpl<String>("inputTray4CurrentLevel");
	public static final IProperty<String> INPUT_MP_TRAY_CURRENT_LEVEL = new PropertyImpl<String>("inputMPTrayCurrentLevel");
	public static final IProperty<String> INPUT_TRAY_1_MAX_LEVEL = new PropertyImpl<String>("inputTray1MaxLevel");
	public static final IProperty<String> INPUT_TRAY_2_MAX_LEVEL = new PropertyImpl<String>("inputTray2MaxLevel");
	public static final IProperty<String> INPUT_TRAY_3_MAX_LEVEL = new PropertyImpl<String>("inputTray3MaxLevel");
	public static final IProperty<String> INPUT_TRAY_4_MAX_LEVEL = new PropertyImpl<String>("inputTray4MaxLevel");
	public static final IProperty<String> INPUT_MP_TRAY_MAX_LEVEL = new PropertyImpl<String>("inputMPTrayMaxLevel");

	/**
	 * There are three output trays against five input trays, each with five groups: name, type,
	 * max capacity, model and description. A new tray needs its keys declared here and added to
	 * UI_PROPERTIES.
	 */
	public static final IProperty<String> OUTPUT_TRAY_1_NAME = new PropertyImpl<String>("outputTray1Name");
	public static final IProperty<String> OUTPUT_TRAY_2_NAME = new PropertyImpl<String>("outputTray2Name");
	public static final IProperty<String> OUTPUT_TRAY_3_NAME = new PropertyImpl<String>("outputTray3Name");
	public static final IProperty<String> OUTPUT_TRAY_1_TYPE = new PropertyImpl<String>("outputTray1Type");
	public static final IProperty<String> OUTPUT_TRAY_2_TYPE = new PropertyImpl<String>("outputTray2Type");
	public static final IProperty<String> OUTPUT_TRAY_3_TYPE = new PropertyImpl<String>("outputTray3Type");
	public static final IProperty<String> OUTPUT_TRAY_1_MAX_CAPACITY = new PropertyImpl<String>("outputTray1MaxCapacity");
	public static final IProperty<String> OUTPUT_TRAY_2_MAX_CAPACITY = new PropertyImpl<String>("outputTray2MaxCapacity");
	public static final IProperty<String> OUTPUT_TRAY_3_MAX_CAPACITY = new PropertyImpl<String>("outputTray3MaxCapacity");
	public static final IProperty<String> OUTPUT_TRAY_1_MODEL = new PropertyImpl<String>("outputTray1Model");
	public static final IProperty<String> OUTPUT_TRAY_2_MODEL = new PropertyImpl<String>("outputTray2Model"); 
	public static final IProperty<String> OUTPUT_TRAY_3_MODEL = new PropertyImpl<String>("outputTray3Model");
	public static final IProperty<String> OUTPUT_TRAY_1_DESCRIPTION = new PropertyImpl<String>("outputTray1Description");
	public static final IProperty<String> OUTPUT_TRAY_2_DESCRIPTION = new PropertyImpl<String>("outputTray2Description");
	public static final IProperty<String> OUTPUT_TRAY_3_DESCRIPTION = new PropertyImpl<String>("outputTray3Description");
	
	/**
	 * Holds the seven change-record keys, ID through DAY. The mixed-case aliases are left out
	 * because they are the same objects. The fixed-size list is wrapped by unmodifiableList, so
	 * add, remove and set all throw UnsupportedOperationException.
	 */
	public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES =
		Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] {
			ID, DEVICE_ID, DEVICE_GROUP_ID, TYPE, OLD_VALUE, NEW_VALUE, DAY		
		}));
	
	/**
	 * Holds all 50 tray keys: seven input groups of five (trays 1 to 4, then MP) make 35, and five
	 * output groups of three make 15. Within each group the order is tray 1 upward, so code that
	 * reads by position depends on this order.
	 */
	public static final Collection<IProperty<?>> UI_PROPERTIES =
			Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] {			
				INPUT_TRAY_1_INSTALLED, INPUT_TRAY_2_INSTALLED, INPUT_TRAY_3_INSTALLED, INPUT_TRAY_4_INSTALLED, INPUT_MP_TRAY_INSTALLED,
				INPUT_TRAY_1_NAME, INPUT_TRAY_2_NAME, INPUT_TRAY_3_NAME, INPUT_TRAY_4_NAME, INPUT_MP_TRAY_NAME,
				INPUT_TRAY_1_STATUS, INPUT_TRAY_2_STATUS, INPUT_TRAY_3_STATUS, INPUT_TRAY_4_STATUS, INPUT_MP_TRAY_STATUS,
				INPUT_TRAY_1_PAPER_SIZE, INPUT_TRAY_2_PAPER_SIZE, INPUT_TRAY_3_PAPER_SIZE, INPUT_TRAY_4_PAPER_SIZE, INPUT_MP_TRAY_PAPER_SIZE,
				INPUT_TRAY_1_PAPER_TYPE, INPUT_TRAY_2_PAPER_TYPE, INPUT_TRAY_3_PAPER_TYPE, INPUT_TRAY_4_PAPER_TYPE, INPUT_MP_TRAY_PAPER_TYPE,
				INPUT_TRAY_1_CURRENT_LEVEL, INPUT_TRAY_2_CURRENT_LEVEL, INPUT_TRAY_3_CURRENT_LEVEL, INPUT_TRAY_4_CURRENT_LEVEL, INPUT_MP_TRAY_CURRENT_LEVEL,
				INPUT_TRAY_1_MAX_LEVEL, INPUT_TRAY_2_MAX_LEVEL, INPUT_TRAY_3_MAX_LEVEL, INPUT_TRAY_4_MAX_LEVEL, INPUT_MP_TRAY_MAX_LEVEL,
				OUTPUT_TRAY_1_NAME, OUTPUT_TRAY_2_NAME, OUTPUT_TRAY_3_NAME,
				OUTPUT_TRAY_1_TYPE, OUTPUT_TRAY_2_TYPE, OUTPUT_TRAY_3_TYPE,
				OUTPUT_TRAY_1_MAX_CAPACITY, OUTPUT_TRAY_2_MAX_CAPACITY, OUTPUT_TRAY_3_MAX_CAPACITY,
				OUTPUT_TRAY_1_MODEL, OUTPUT_TRAY_2_MODEL, OUTPUT_TRAY_3_MODEL,
				OUTPUT_TRAY_1_DESCRIPTION, OUTPUT_TRAY_2_DESCRIPTION, OUTPUT_TRAY_3_DESCRIPTION
			}));
}
