package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.common;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.translator.ASTranslator;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class to assist in working with ASObjects returned from BlazeDS.
 * 
 */
public class ASObjectUtils {

  private static ASTranslator asTranslator = new ASTranslator();

  /**
   * Converts a to-be-converted object to a strongly typed.
   * 
   * @param castTo the type to convert to.
   * @param toBeConverted the object to be converted. The runtime type does not matter.
   * @return toBeConvertd object as the supplied type.
   */
  @SuppressWarnings("unchecked")
  public static <T> T convertASObject(Class<T> castTo, Object toBeConverted) {

    // An exact class-name match skips translation and returns the object as is; a subclass of
    // castTo does not match and goes on to the ASObject cast.
    if (toBeConverted.getClass().getName().equals(castTo.getName())) {
      return (T) toBeConverted;
    }

    // set the target type name on the untyped object before translating it
    ASObject playground = (ASObject) toBeConverted;
    // The translator reads the type set here when building the typed object, so this overwrites
    // the type on the caller's ASObject.
    playground.setType(castTo.getName());

    T result = (T) ASObjectUtils.asTranslator.convert(playground, castTo);

    return result;
  }

  /**
   * Converts a list of AS objects to the list of strongly typed objects.
   * 
   * @param typeToConvertTo the type to convert to.
   * @param toBeConverted the AS objects to be converted.
   * @return list of AS object as the supplied type.
   */
  public static <T> List<T> convertASObjectList(Class<T> typeToConvertTo, List<?> toBeConverted) {
    // Order is kept and each element is converted alone; an empty source list gives an empty list,
    // and a null element fails in convertASObject.
    List<T> resultList = new ArrayList<T>();

    for (Object obj : toBeConverted) {
      resultList.add(ASObjectUtils.convertASObject(typeToConvertTo, obj));
    }

    return resultList;
  }
}
