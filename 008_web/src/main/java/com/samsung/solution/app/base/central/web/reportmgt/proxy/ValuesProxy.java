/*
 * Exposes an object to the Flex messaging serializer as a read-only bean with the single property
 * "values". Subclasses implement cast to check and narrow the instance, and getValues to read it.
 * This class handles the property list, the lookup and the ignored writes.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.Arrays;
import java.util.List;

/**
 * Base class for all ValuesProxyCapability implementation proxies.
 */
public abstract class ValuesProxy<T> extends BeanProxy {

  private static final long serialVersionUID = -2660720251944169888L;

  private static final String VALUES = "values";

  private static String[] fields = new String[] { VALUES };

  public ValuesProxy() {
    // left empty intentionally
  }

  public ValuesProxy(Object instance) {
    super(instance);
  }

  @Override
  public List getPropertyNames(Object instance) {
    if (instance == null) {
      return null;
    }

    // The result is unused; the call only makes a wrong instance type fail before any names are
    // returned.
    cast(instance);
    return Arrays.asList(fields);
  }

  @Override
  public Object getValue(Object instance, String propertyName) {
    if ((instance != null) && (propertyName != null)) {
      T u = cast(instance);
      if (propertyName.equals(VALUES)) {
        return getValues(u);
      } else {
        throw new RuntimeException("No field with name: " + propertyName);
      }
    } else {
      return null;
    }
  }

  @Override
  public void setValue(Object instance, String propertyName, Object value) {
    if (instance != null && propertyName != null) {
      cast(instance);
      // Once the type check passes, writes to values, and to any other name, are ignored.
      if (propertyName.equals(VALUES)) {
        // assignment is forbidden
      }
    }
  }

  @Override
  protected String getClassName(Object instance) {
    if (instance == null) {
      return null;
    }
    T u = cast(instance);
    return u.getClass().getName();
  }

  protected abstract T cast(Object instance);

  protected abstract Object getValues(T u);

}
