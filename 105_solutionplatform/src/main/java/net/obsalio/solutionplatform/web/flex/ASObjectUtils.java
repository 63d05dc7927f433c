/*
 * Turns Flex AMF objects received as ASObject maps into typed Java objects with the BlazeDS
 * translator, either one at a time or over a whole list.
 */
package net.obsalio.solutionplatform.web.flex;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.translator.ASTranslator;

import java.util.ArrayList;
import java.util.List;

public class ASObjectUtils {

	private static ASTranslator asTranslator = new ASTranslator();

	@SuppressWarnings("unchecked")
	public static <T> T convertASObject(Class<T> t, Object object) {
		if (t.isAssignableFrom(object.getClass())) {
			return (T) object;
		}
		// Anything not already of type t must be an ASObject; its type is set to t's name before
		// it is converted.
		ASObject aso = (ASObject) object;
		aso.setType(t.getName());
		T result = (T) asTranslator.convert(aso, t);
		return result;
	}

	public static <T> List<T> convertASObjectList(Class<T> t, List<?> objects) {
		List<T> resultList = new ArrayList<T>();
		for (Object object : objects) {
			resultList.add(convertASObject(t, object));
		}
		return resultList;
	}
}
