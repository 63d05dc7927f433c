/*
 * Presents a ValueTag to the Flex messaging serializer as a read-only bean with four properties.
 * name, typeClass and capabilityClass come from the tag's public fields, and uniqueName comes from
 * getUniqueName. uniqueName is the same string ValueTag.getByUniqueName resolves back to the tag
 * in the map proxies. checkCast guards every entry point and throws a RuntimeException for any
 * other object.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.Arrays;
import java.util.List;

import net.obsalio.types.support.ValueTag;

/**
 * Implementation of {@link BeanProxy} for {@link ValueTag}.
 */
public class ValueTagProxy extends BeanProxy {

  private static final String UNIQUE_NAME = "uniqueName";

  private static final String CAPABILITY_CLASS = "capabilityClass";

  private static final String TYPE_CLASS = "typeClass";

  private static final String NAME = "name";

  private static final long serialVersionUID = 4369591365714139813L;

  /**
   * The property names are reported in this order, with uniqueName last.
   */
  private static String[] fields =
      new String[] { NAME, TYPE_CLASS, CAPABILITY_CLASS, UNIQUE_NAME };

  public ValueTagProxy() {
    // left empty intentionally
  }

  public ValueTagProxy(Object instance) {
    super(instance);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public List getPropertyNames(Object instance) {
    if (instance == null) {
      return null;
    }

    checkCast(instance);
    return Arrays.asList(fields);
  }

  private void checkCast(Object instance) {
    if (!(instance instanceof ValueTag)) {
      throw new RuntimeException("Use this proxy for ValueSetMap only");
    }
  }

  @Override
  public Object getValue(Object instance, String propertyName) {
    if ((instance != null) && (propertyName != null)) {
      checkCast(instance);
      // This cast cannot fail, because checkCast has just thrown for any object that is not a
      // ValueTag.
      ValueTag<?, ?> u = (ValueTag<?, ?>) instance;

      if (propertyName.equals(NAME)) {
        return u.name;
      } else if (propertyName.equals(TYPE_CLASS)) {
        return u.typeClass;
      } else if (propertyName.equals(CAPABILITY_CLASS)) {
        return u.capabilityClass;
      } else if (propertyName.equals(UNIQUE_NAME)) {
        // Only uniqueName is computed by a method; the other three are plain field reads.
        return u.getUniqueName();
      } else {
        throw new RuntimeException("No field with name: " + propertyName);
      }
    } else {
      return null;
    }
  }

  @Override
  public void setValue(Object instance, String propertyName, Object value) {
    if ((instance != null) && (propertyName != null)) {
      checkCast(instance);
      ValueTag<?, ?> u = (ValueTag<?, ?>) instance;

      // Every branch, and any unknown name, leaves the tag untouched, so the client cannot rename
      // or retype a tag.
      if (propertyName.equals(NAME)) {
        // assignment is forbidden
      } else if (propertyName.equals(TYPE_CLASS)) {
        // assignment is forbidden
      } else if (propertyName.equals(CAPABILITY_CLASS)) {
        // assignment is forbidden
      } else if (propertyName.equals(UNIQUE_NAME)) {
        // assignment is forbidden
      }
    }
  }

  @Override
  protected String getClassName(Object instance) {
    if (instance == null) {
      return null;
    }
    checkCast(instance);
    ValueTag<?, ?> u = (ValueTag<?, ?>) instance;

    // Returns the runtime class name, which may be a ValueTag subclass.
    return u.getClass().getName();
  }
}
