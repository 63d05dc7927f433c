/*
 * Contract for turning data objects into rows of display strings keyed by column name.
 */
package com.samsung.solution.app.deviceswmgt.central.web;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Interface which provide to mapping the contents to the column.
 * 
 *
 */
public interface IColumnContentManager {

	/**
	 * Maps one object of type clazz to a column-to-text map; implementations may throw any of the
	 * declared reflection exceptions.
	 */
	public <A> Map<String, String> getMappedData(Collection<String> columns, A data, Class<A> clazz) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, SecurityException, NoSuchMethodException;

	public <A> List<Map<String, String>> getMappedDataList(Collection<String> columns, List<A> listOfData, Class<A> clazz) throws SecurityException,
			NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException;

}
