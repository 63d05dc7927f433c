package com.samsung.solution.app.base.central.web.reportmgt.helper;

import com.thoughtworks.xstream.XStream;

/** XStream handler. */
public class XStreamHelper {

  /** Loads data from specified XML using XStream. */
  public static <T> T loadDataFromXml(String xml, ClassLoader classLoader) {
    XStream xstream = new XStream();
    xstream.setClassLoader(classLoader);
    @SuppressWarnings("unchecked")
    T result = (T) xstream.fromXML(xml);
    return result;
  }

  /** Saves the specified data using XStream. */
  public static <T> String saveDataToXml(T data, ClassLoader classLoader) {
    XStream xstream = new XStream();
    xstream.setClassLoader(classLoader);
    return xstream.toXML(data);
  }
}
