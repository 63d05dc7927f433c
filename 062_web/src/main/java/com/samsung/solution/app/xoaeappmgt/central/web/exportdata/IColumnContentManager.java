/*
 * Declares how export rows are built: each requested column name is paired with a string value
 * read from one data object, or from every object in a list.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.exportdata;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IColumnContentManager {

    public abstract <A> Map<String, String> getMappedData(Collection<String> columns, A data, Class<A> clazz) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException, NoSuchMethodException;

    /**
     * Yields one map per list element, in the list's order.
     */
    public abstract <A> List<Map<String, String>> getMappedDataList(Collection<String> columns, List<A> listOfData, Class<A> clazz) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException;

}
