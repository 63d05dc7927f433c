/*
 * Turns objects that arrive as generic Flex AMF ASObject maps into instances of a requested Java
 * class through one shared ASTranslator. The list variant applies the same conversion to each
 * element in order.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.translator.ASTranslator;

import java.util.ArrayList;
import java.util.List;

public class ASObjectUtils {
    private static ASTranslator asTranslator = new ASTranslator();
    @SuppressWarnings("unchecked")
    public static <T> T convertASObject(Class<T> clazz, Object obj) {
        // Class names are compared exactly, so a subclass instance is not passed through. Anything
        // else must be an ASObject, or the cast throws ClassCastException. obj must not be null.
        if (obj.getClass().getName().equals(clazz.getName())) {
            return (T)obj;
        }
        ASObject aso = (ASObject)obj;
        // tag the generic AMF object with the target class name before translating
        aso.setType(clazz.getName());  
        T result = (T)asTranslator.convert(aso, clazz);
        return  result;
    }
    
    public static <T> List<T> convertASObjectList(Class<T> clazz, List<?> objects) {
        List<T> resultList = new ArrayList<T>();
        for (Object object : objects){
            resultList.add(convertASObject(clazz, object));
        }
        return resultList;
    }    
}
