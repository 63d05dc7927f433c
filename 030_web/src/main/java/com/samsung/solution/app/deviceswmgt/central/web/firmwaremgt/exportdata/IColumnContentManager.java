package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * Interface that defines the methods for mapping column contents.
 * </pre>
 * 
 * Purpose : Defines the methods for mapping column contents.
 */
public interface IColumnContentManager
{
	/**
	 * Get the mapped data.
	 * 
	 * @param columns (Collection)
	 *          The set of column names.
	 * @param data
	 *          The object whose properties are read to get data.
	 * @param clazz (Class<A>)
	 *          The class whose getters are used to read the data.
	 * @return (Map<String, String>)
	 *          The map of column names to data.
	 * @throws IllegalArgumentException
	 *          If the access type is invalid or if the parameter is invalid.
	 * @throws IllegalAccessException
	 * 			If reflection fails due to improper security attributes.
	 * @throws InvocationTargetException
	 * 			If a method cannot be invoked.
	 * @throws SecurityException
	 * 			If a security failure occurs for a security manager.
	 * @throws NoSuchMethodException
	 * 			If a specified method is not found.
	 */
    public <A> Map<String, String> getMappedData(Collection<String> columns, A data, Class<A> clazz) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException, NoSuchMethodException;
    
    /**
     * Get the mapped data list.
     * 
     * @param columns (Collection)
     *          The set of column names.
     * @param listOfData (List<A>)
     *     		The list of objects whose properties are read to get data.
     * @param clazz (Class<A>)
     *          The class whose getters are used to read the data.
     * @return (List<Map<String, String>)
     *          The list of mapped data.
     * @throws IllegalArgumentException
     *          If the access type is invalid or if the parameter is invalid.
     * @throws IllegalAccessException
     * 			If reflection fails due to improper security attributes.
     * @throws InvocationTargetException
     * 			If a method cannot be invoked.
     * @throws SecurityException
     * 			If a security failure occurs for a security manager.
     * @throws NoSuchMethodException
     * 			If a specified method is not found.
     */
    public <A> List<Map<String, String>> getMappedDataList(Collection<String> columns, List<A> listOfData, Class<A> clazz) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException;
}
