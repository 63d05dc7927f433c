package com.samsung.solution.app.sptest.central.publicapi.utils;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.obsalio.ext.types.IProperty;

/*
 * The Class PropertyUtil.
 * This util class is used to parse the properties to fetch the property values against their specified property keys.
 */
public class PropertyUtil {

	/**
	 * Parses the property with values.
	 *
	 * @param propertyWithValues_p the property with values_p
	 * @return the map
	 * @see PropertyUtil
	 * Util method to parse property values based on separator ; and = to return their key values in the form of map. 
	 */
	public static Map<String, String> parsePropertyWithValues(final String propertyWithValues_p)
	{
		Map<String, String> map = new HashMap<String, String>();

		// property value separated by ;
		StringTokenizer st = new StringTokenizer(propertyWithValues_p, ";");
		while (st.hasMoreElements()) {
			//each property value separated by =
			String propertyWithValue = (String)st.nextElement();
			int index = propertyWithValue.indexOf("=");
			if (index < 0)
				continue;
			// parse the value till =
			String property = propertyWithValue.substring(0,index).trim();
			// parse the value after =
			String value = propertyWithValue.substring(index+1, propertyWithValue.length()).trim();
			map.put(property, value);
		}	
		return map;
	}

	
	/**
	 * Verify properties from group.
	 *
	 * @param propGroup the prop group
	 * @param props the props
	 * @return the list
	 * @throws IllegalArgumentException the illegal argument exception
	 * @see PropertyUtil
	 * Util method to verify properties from their particular group (like device, deviceError, channelProtocol, firmwareVersions, etc.)
	 */
	public static List<String> verifyPropertiesFromGroup(String propGroup, List<String> props) throws IllegalArgumentException {
		List<String> ipropertyList = new ArrayList<String>();
		if(propGroup.equals("device")) {
			for (String propertyIterator:props) {
				String propertyToAdd = DevicePropertyGroupUtil.getDevicePropertyId(propertyIterator);
				if (propertyToAdd != null)
					ipropertyList.add(propertyToAdd);
				else
					throw new IllegalArgumentException("Property "+ propertyIterator + " is invalid or not mapped!");					
			}
		} else if(propGroup.equals("deviceError")) {
			for (String propertyIterator:props) {
				String propertyToAdd = DeviceErrorPropertyGroup.getDeviceErrorPropertyId(propertyIterator);
				if (propertyToAdd != null)
					ipropertyList.add(propertyToAdd);
				else
					throw new IllegalArgumentException("Property "+ propertyIterator + " is invalid or not mapped!");					
			}
		} else if(propGroup.equals("channelProtocol")) {
			for (String propertyIterator:props) {
				String propertyToAdd = ChannelProtocolGroupUtil.getChannelProtocolPropertyId(propertyIterator);
				if (propertyToAdd != null)
					ipropertyList.add(propertyToAdd);
				else
					throw new IllegalArgumentException("Property "+ propertyIterator + " is invalid or not mapped!");					
			}
		} else if(propGroup.equals("firmwareVersions")) {
			for (String propertyIterator:props) {
				String propertyToAdd = FirmwareVersionPropertyGroup.getFirmwareVersionsPropertyId(propertyIterator);
				if (propertyToAdd != null)
					ipropertyList.add(propertyToAdd);
				else
					throw new IllegalArgumentException("Property "+ propertyIterator + " is invalid or not mapped!");					
			}
		} else if(propGroup.equals("service")) {
			for (String propertyIterator:props) {
				String propertyToAdd = ServicePropertyGroupUtil.getServicePropertyId(propertyIterator);
				if (propertyToAdd != null)
					ipropertyList.add(propertyToAdd);
				else
					throw new IllegalArgumentException("Property "+ propertyIterator + " is invalid or not mapped!");					
			}
		} else if(propGroup.equals("system")) {
			for (String propertyIterator:props) {
				String propertyToAdd = SystemGroupUtil.getSystemPropertyId(propertyIterator);
				if (propertyToAdd != null)
					ipropertyList.add(propertyToAdd);
				else
					throw new IllegalArgumentException("Property "+ propertyIterator + " is invalid or not mapped!");					
			}
		} else if(propGroup.equals("task")) {
			for (String propertyIterator:props) {
				String propertyToAdd = TaskGroupUtil.getTaskPropertyId(propertyIterator);
				if (propertyToAdd != null)
					ipropertyList.add(propertyToAdd);
				else
					throw new IllegalArgumentException("Property "+ propertyIterator + " is invalid or not mapped!");					
			}
		} else if(propGroup.equals("disconnectedDevice")) {
			for (String propertyIterator:props) {
				String propertyToAdd = DeviceDisconnectedPropertyGroup.getDeviceDisconnectedPropertyId(propertyIterator);
				if (propertyToAdd != null)
					ipropertyList.add(propertyToAdd);
				else
					throw new IllegalArgumentException("Property "+ propertyIterator + " is invalid or not mapped!");					
			}			
		} else if(propGroup.equals("usageStatus")) {
			// usageStatus property
			for (String propertyIterator:props) {
				// use lower case both in request and backend.
				String propertyToAdd = propertyIterator.toLowerCase();
				if (propertyToAdd != null)
					ipropertyList.add(propertyToAdd);
				else
					throw new IllegalArgumentException("Property "+ propertyIterator + " is invalid or not mapped!");					
			}
		} else if(propGroup.equals("usageTopLow")) {
			// usageTopLow property
			for (String propertyIterator:props) {
				// usageTopLow property use lower case both in request and backend.
				ipropertyList.add(propertyIterator.toLowerCase());
			}
		}
		return ipropertyList;
	}
	
	/**
	 * Tonerlevels.
	 *
	 * @param tl the TonerLevels
	 * @return the string
	 * @see PropertyUtil
	 * Util method to convert the Toner levels of UID to respective property value to display as result on api invocation.
	 */
	public static String tonerLevelsToString(DeviceAggregate.TonerLevels tl) {
		return new String("K"+tl.getBlack()+",C"+tl.getCyan()+",M"+tl.getMagenta()+",Y"+tl.getYellow());
	}
	
	/**
	 * Gets the property id.
	 *
	 * @param propertyGroup the property group
	 * @param property the property value
	 * @return the property id
	 * @throws Exception the exception
	 * @see PropertyUtil
	 * Util method to fetch the property name matching with the property id as specified in the DeviceProperties class on basis of respective property group.
	 */
	public static String getPropertyId(String propertyGroup, String property) throws Exception {
		String result = null;
		if(propertyGroup.equals("device")) {
			result = DevicePropertyGroupUtil.getDevicePropertyId(property);
		} else if(propertyGroup.equals("deviceError")) {
			result = DeviceErrorPropertyGroup.getDeviceErrorPropertyId(property);
		} else if(propertyGroup.equals("channelProtocol")) {
			result = ChannelProtocolGroupUtil.getChannelProtocolPropertyId(property);
		} else if(propertyGroup.equals("firmwareVersions")) {
			result = FirmwareVersionPropertyGroup.getFirmwareVersionsPropertyId(property);
		} else if(propertyGroup.equals("service")) {
			result = ServicePropertyGroupUtil.getServicePropertyId(property);
		} else if(propertyGroup.equals("system")) {
			result = SystemGroupUtil.getSystemPropertyId(property);
		} else if(propertyGroup.equals("task")) {
			result = TaskGroupUtil.getTaskPropertyId(property);
		} else if(propertyGroup.equals("disconnectedDevice")) {
			result = DeviceDisconnectedPropertyGroup.getDeviceDisconnectedPropertyId(property);
		} else if(propertyGroup.equals("usageStatus") || propertyGroup.equals("usageTopLow")) {
			// usageStatus property and usageTopLow property
			result = property.toLowerCase();
			if(!result.equals("usage")) { // the only supported property by now. 
				throw new Exception("Property "+ property + " is invalid. Only supported property is \"usage\"");
			}
		}
		if(result == null)
			throw new Exception("Property "+ property + " is invalid or has not been Id mapped!");
		return result;
	}
	
	/**
	 * Gets the mapped i property.
	 *
	 * @param propertyGroup the property group
	 * @param property the property
	 * @return the mapped i property
	 * @throws Exception the exception
	 * @see PropertyUtil
	 * Util method to fetch the property name matching with the mapped Iproperty getting used for search conditions.
	 */
	public static IProperty<?> getMappedIProperty(String propertyGroup, String property) throws Exception {
		IProperty<?> result = null;
		if(propertyGroup.equals("device")) {
			result = DevicePropertyGroupUtil.getDeviceIPropertyValue(property);
		} else if(propertyGroup.equals("deviceError")) {
			result = DeviceErrorPropertyGroup.getDeviceErrorIPropertyValue(property);
		} else if(propertyGroup.equals("channelProtocol")) {
		} else if(propertyGroup.equals("firmwareVersions")) {
		} else if(propertyGroup.equals("service")) {
		} else if(propertyGroup.equals("system")) {
		} else if(propertyGroup.equals("task")) {
		} else if(propertyGroup.equals("disconnectedDevice")) {
		} else if(propertyGroup.equals("usageStatus") ||  propertyGroup.equals("usageTopLow")) {
			// usageStatus property and usageTopLow property
		}
		if(result == null)
			throw new Exception("Property "+ property + " is invalid or has no mapped value!");
		return result;
	}
	
	/**
	 * Check date in one day range.
	 *
	 * @param date the date
	 * @param compareDate the compare date
	 * @return true, if successful
	 */
	public static boolean checkDateInOneDayRange(Calendar date, Calendar compareDate) {
		Calendar compareHighDate = (Calendar)compareDate.clone();
		Calendar compareLowDate = (Calendar)compareDate.clone();
		compareLowDate.add(Calendar.DATE, -1); // do not change the original date
		compareHighDate.add(Calendar.DATE, 1); // do not change the original date
		return (date.before(compareHighDate) && date.after(compareLowDate)); // both bounds are exclusive
	}
}
