/*
 * Exposes an object to the Flex messaging serializer as a read-only bean with the single property
 * "allowedValues". Subclasses supply cast, which checks and narrows the instance, and
 * getAllowedValues, which reads the value. This class answers the property lookups around those
 * two methods.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.Arrays;
import java.util.List;

/**
 * Base class for all AllowedValuesCapability implementation proxies.
 */
public abstract class AllowedValuesProxy<T> extends BeanProxy {

  private static final String ALLOWED_VALUES = "allowedValues";

  private static final long serialVersionUID = 4369591365714139813L;

  private static String[] fields = new String[] { ALLOWED_VALUES };

  public AllowedValuesProxy() {
    // left empty intentionally
  }

  public AllowedValuesProxy(Object instance) {
    super(instance);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public List getPropertyNames(Object instance) {
    if (instance == null) {
      return null;
    }

    // The result is unused; the call only makes an instance of the wrong type fail here instead of
    // producing a property list.
    cast(instance);
    return Arrays.asList(fields);
  }

  @Override
  public Object getValue(Object instance, String propertyName) {
    if ((instance != null) && (propertyName != null)) {
      T u = cast(instance);

      if (propertyName.equals(ALLOWED_VALUES)) {
        return getAllowedValues(u);
      } else {
        // Any property name other than allowedValues throws instead of returning null; only a null
        // instance or name gives null.
        throw new RuntimeException("No field with name: " + propertyName);
      }
    } else {
      return null;
    }
  }

  @Override
  public void setValue(Object instance, String propertyName, Object value) {
    if ((instance != null) && (propertyName != null)) {
      cast(instance);

      // Writes are accepted and ignored after the type check, so deserializing never changes the
      // wrapped object.
      if (propertyName.equals(ALLOWED_VALUES)) {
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

  protected abstract Object getAllowedValues(T u);

}
