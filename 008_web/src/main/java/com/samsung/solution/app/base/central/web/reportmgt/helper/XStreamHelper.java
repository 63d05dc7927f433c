package com.samsung.solution.app.base.central.web.reportmgt.helper;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.collections.MapConverter;

import java.util.HashMap;

/** XStream handler. */
public class XStreamHelper {

  /** Loads data from specified XML using XStream. */
  public static <T> T loadDataFromXml(String xml, ClassLoader classLoader) {
    XStream xstream = newXStream(classLoader);
    @SuppressWarnings("unchecked")
    T result = (T) xstream.fromXML(xml);
    return result;
  }

  /** Saves the specified data using XStream. */
  public static <T> String saveDataToXml(T data, ClassLoader classLoader) {
    XStream xstream = newXStream(classLoader);
    return xstream.toXML(data);
  }

  /**
   * An XStream that writes every HashMap as a map, its own subclasses too (the parameters a Flex client hands over
   * come as BlazeDS's ASObject): their fields are out of reach of XStream's reflection on the JDK's modules.
   */
  private static XStream newXStream(ClassLoader classLoader) {
    XStream xstream = new XStream();
    xstream.setClassLoader(classLoader);
    xstream.registerConverter(new MapConverter(xstream.getMapper()) {
      @SuppressWarnings("rawtypes")
      @Override
      public boolean canConvert(Class type) {
        return type != null && HashMap.class.isAssignableFrom(type);
      }
    });
    return xstream;
  }
}
