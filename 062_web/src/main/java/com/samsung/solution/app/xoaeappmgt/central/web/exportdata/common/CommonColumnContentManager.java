/*
 * Turns objects into rows of strings by reflection. Each column name is resolved to a public
 * no-argument getter named "get" plus the capitalized column, then invoked on the object, and its
 * result is rendered with toString. getMappedDataList calls getMappedData for each element, which
 * resolves the getters again on every call.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.exportdata.common;

import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnContentManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;

public class CommonColumnContentManager implements IColumnContentManager {

    @Override
    public <A> Map<String, String> getMappedData (Collection<String> columns, A data, Class<A> clazz) 
            throws IllegalArgumentException, IllegalAccessException, 
                InvocationTargetException, SecurityException, NoSuchMethodException {
        // Throws NoSuchMethodException before any getter runs if any column lacks a matching
        // getter.
        Map<String, Method> mapMethods = getMappedGetterMethods(columns, clazz);
        
        Map<String, String> mappedData = new HashMap<String, String>();
        for(String column : columns) {
            Method method = mapMethods.get(column);
            // An exception thrown inside the getter surfaces wrapped in InvocationTargetException.
            Object value = method.invoke(data);

            // Missing or empty values are shown as "-"
            String strData = "-";
            if (value != null && value.toString() != null && value.toString().length() > 0) {
                strData = value.toString();
            }
            // HashMap keeps no column order, so callers look values up by name; duplicate column
            // names collapse to one entry.
            mappedData.put(column, strData);
        }
        
        return mappedData;
    }

    @Override
    public <A> List<Map<String, String>> getMappedDataList(Collection<String> columns, List<A> listOfData, Class<A> clazz)
        throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        List<Map<String, String>> mappedData = new ArrayList<Map<String, String>>();
        // An empty list returns an empty list.
        for(A data : listOfData) {
            Map<String, String> mappedMap = getMappedData(columns, data, clazz);
            mappedData.add(mappedMap);
        }
        
        return mappedData;
    }

    // Maps each column name to its public no-argument getter, e.g. "name" -> getName()
    private Map<String, Method> getMappedGetterMethods(Collection<String> columns, Class<?> clazz) 
        throws SecurityException, NoSuchMethodException {
        final String PREFIX = "get";
        
        Map<String, Method> mappedMethods = new HashMap<String, Method>();
        for(String column : columns){
            // WordUtils.capitalize upper-cases only the first letter, so "firstName" resolves to
            // getFirstName(); boolean "is" getters are never found.
            Method method = clazz.getMethod(PREFIX+WordUtils.capitalize(column));
            
            mappedMethods.put(column, method);
        }
        
        return mappedMethods;
    }
}
