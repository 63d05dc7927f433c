/*
 * Presents a StringWithLocale to the Flex messaging serializer as a read-only bean with the
 * properties stringValue and locale, read from its public fields. Every entry point checks the
 * type through cast, which throws a RuntimeException for any other object. A null instance, or a
 * null property name in getValue and setValue, returns null or does nothing.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.Arrays;
import java.util.List;

import net.obsalio.mfptypes.StringWithLocale;

/**
 * Implementation of {@link BeanProxy} for {@link StringWithLocale}.
 */
public class StringWithLocaleProxy extends BeanProxy {

  private static final long serialVersionUID = 3318240366225752676L;

  private static final String STRING_VALUE = "stringValue";

  private static final String LOCALE = "locale";

  /**
   * These are the bean's property names, listed to the serializer in this order.
   */
  private static String[] fields = new String[] { STRING_VALUE, LOCALE };

  public StringWithLocaleProxy() {
    // left empty intentionally
  }

  public StringWithLocaleProxy(Object instance) {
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

  @Override
  public Object getValue(Object instance, String propertyName) {
    if ((instance != null) && (propertyName != null)) {
      StringWithLocale u = cast(instance);

      if (propertyName.equals(STRING_VALUE)) {
        return u.stringValue;
      } else if (propertyName.equals(LOCALE)) {
        return u.locale;
      } else {
        // An unknown non-null name is an error instead of an absent property.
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

      // Values sent back are dropped without error for both names and for any other name.
      if (propertyName.equals(STRING_VALUE)) {
        // assignment is forbidden
      } else if (propertyName.equals(LOCALE)) {
        // assignment is forbidden
      }
    }
  }

  @Override
  protected String getClassName(Object instance) {
    if (instance == null) {
      return null;
    }
    StringWithLocale u = cast(instance);
    return u.getClass().getName();
  }

  /**
   * This check is protected, so a subclass may override it. A null never reaches it from the
   * methods above, which test for null first.
   */
  protected StringWithLocale cast(Object instance) {
    if (!(instance instanceof StringWithLocale)) {
      throw new RuntimeException("Use this proxy for StringWithLocale only");
    }
    StringWithLocale stringWithLocale = (StringWithLocale) instance;
    return stringWithLocale;
  }

}
