/*
 * Converts objects received over AMF into a requested Java type, translating ASObject instances
 * through one shared ASTranslator.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.common;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.translator.ASTranslator;

import java.util.ArrayList;
import java.util.List;

public class ASObjectUtils {
	private static ASTranslator asTranslator = new ASTranslator();
	
	public static <T> T convertASObject(Class<T> t, Object object){
		// Class names are compared exactly, so a subclass instance still goes through translation.
		if(object.getClass().getName().equals(t.getName())){
			 return (T) object;
		}
		else{
			((ASObject)object).setType(t.getName());
			return (T) asTranslator.convert((ASObject) object, t);
		}
	}
	
	public static <T> List<T> convertASObjectList(Class<T> t, List<?> objects){
		List<T> logList = new ArrayList<T>();
		for (Object object : objects){
			logList.add(convertASObject(t, object));
		}
		return logList;
	}
}
