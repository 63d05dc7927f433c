/*
 * Presents a PointInTimeCapability to the Flex messaging serializer as a read-only bean with two
 * properties, lowBound and highBound, read straight from its public fields. Each entry point first
 * passes the instance through cast, which throws for any other type, so a wrongly registered proxy
 * fails at the first call. A null instance or property name gives null or no effect rather than an
 * error.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.Arrays;
import java.util.List;

import net.obsalio.types.PointInTimeCapability;

/**
 * Implementation of {@link BeanProxy} for {@link PointInTimeCapability}
 */
public class PointInTimeCapabilityProxy extends BeanProxy {

  private static final long serialVersionUID = -1788852475987390785L;

  private static final String LOW_BOUND = "lowBound";

  private static final String HIGH_BOUND = "highBound";

  /**
   * The property names are reported to the serializer in this order.
   */
  private static String[] fields = new String[] { LOW_BOUND, HIGH_BOUND };

  public PointInTimeCapabilityProxy() {
    // left empty intentionally
  }

  public PointInTimeCapabilityProxy(Object instance) {
    super(instance);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public List getPropertyNames(Object instance) {
    if (instance == null) {
      return null;
    }

    cast(instance);
    return Arrays.asList(fields);
  }

  private PointInTimeCapability cast(Object instance) {
    if (!(instance instanceof PointInTimeCapability)) {
      throw new RuntimeException("Use this proxy for PointInTimeCapability only");
    }
    PointInTimeCapability pointInTimeCapability = (PointInTimeCapability) instance;
    return pointInTimeCapability;
  }

  @Override
  public Object getValue(Object instance, String propertyName) {
    if ((instance != null) && (propertyName != null)) {
      PointInTimeCapability u = cast(instance);

      if (propertyName.equals(LOW_BOUND)) {
        return u.lowBound;
      } else if (propertyName.equals(HIGH_BOUND)) {
        return u.highBound;
      } else {
        // An unknown name throws, while a null name only yields null.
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

      // Both known names and unknown ones are silently ignored, so incoming data never alters the
      // capability.
      if (propertyName.equals(LOW_BOUND)) {
        // assignment is forbidden
      } else if (propertyName.equals(HIGH_BOUND)) {
        // assignment is forbidden
      }
    }
  }

  @Override
  protected String getClassName(Object instance) {
    if (instance == null) {
      return null;
    }
    PointInTimeCapability pointInTimeCapability = cast(instance);
    // Reports the runtime class, which may be a subclass of PointInTimeCapability.
    return pointInTimeCapability.getClass().getName();
  }

}
