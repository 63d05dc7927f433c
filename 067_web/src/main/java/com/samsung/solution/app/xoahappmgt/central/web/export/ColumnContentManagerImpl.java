/*
 * Turns beans into string rows for export, where each row maps a column name to the text of the
 * matching getter's result. getMappedDataList walks the list and calls getMappedData for each
 * item. getMappedData resolves the getters by reflection through getMappedGetterMethods and then
 * invokes them on the item.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export;

import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnContentManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;

public class ColumnContentManagerImpl implements IColumnContentManager {

public <A> List<Map<String, String>> getMappedDataList(
			Collection<String> columns, List<A> listOfData, Class<A> clazz)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {

		List<Map<String, String>> returnValue = new ArrayList<Map<String, String>>();
		for (A data : listOfData) {
			Map<String, String> mappedData = getMappedData(columns, data, clazz);
			returnValue.add(mappedData);
		}
		return returnValue;
	}

public <A> Map<String, String> getMappedData(Collection<String> columns,
			A data, Class<A> clazz) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException,
			SecurityException, NoSuchMethodException {
		// Getters are looked up again for every item. A column with no public getter throws
		// NoSuchMethodException before any value is read.
		Map<String, Method> mapMethods = getMappedGetterMethods(columns, clazz);
		Map<String, String> mappedData = new HashMap<String, String>();
		for (String column : columns) {
			Method method = mapMethods.get(column);
			Object obj = method.invoke(data);
			// Null values and values with empty text become "-", so every column gets a non-empty
			// cell.
			String strData = "-";
			if (obj != null && obj.toString() != null && obj.toString().length() > 0) {
				strData = obj.toString();
			}
			mappedData.put(column, strData); // always add data to match header
		}
		return mappedData;
	}

	private Map<String, Method> getMappedGetterMethods(
			Collection<String> columns, Class<?> clazz)
			throws SecurityException, NoSuchMethodException {
		final String PREFIX = "get";
		Map<String, Method> mappedMethods = new HashMap<String, Method>();
		for (String column : columns) {
			// The column "appName" is capitalized to "AppName" and resolved as getAppName(). Only
			// public methods, inherited ones included, are found.
			Method method = clazz.getMethod(PREFIX
					+ WordUtils.capitalize(column));
			mappedMethods.put(column, method);
		}
		return mappedMethods;
	}

}
