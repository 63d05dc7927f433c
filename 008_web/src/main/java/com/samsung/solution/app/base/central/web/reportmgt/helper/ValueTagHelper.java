/*
 * Stores a value under a value tag in a map-like object by finding a matching put method through
 * reflection. putSafeFromPossibleValues turns a tag's unique name and a string key into a
 * DynamicEnum entry taken from the allowed values listed for that tag in a ValueSetMap, then hands
 * it to putSafe. putSafe looks for a public two-argument put whose parameters accept the tag's
 * class and its typeClass, and invokes it.
 */
package com.samsung.solution.app.base.central.web.reportmgt.helper;

import java.lang.reflect.Method;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;
import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.DynamicEnum;
import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueTag;

/** Handles value tags.*/
public class ValueTagHelper {

  /** Puts the given <code>valueTag</code> to <code>valueMap</code>. */
  public static void putSafeFromPossibleValues(ValueMapBase valueMap, String id, String value,
                                               ValueSetMap possibleValues) {
    ValueTag<?, ?> valueTag = ValueTag.getByUniqueName(id);
    // Only an AllowedValuesCapability entry is used; any other entry, or no match below, leaves
    // valueMap unchanged without an error.
    Object object = possibleValues.getUnchecked(valueTag);
    if (object instanceof AllowedValuesCapability) {
      AllowedValuesCapability<?> allowedValuesCapability = (AllowedValuesCapability<?>) object;
      @SuppressWarnings("rawtypes")
      XOASet values = allowedValuesCapability.getAllowedValues();
      // The first DynamicEnum whose enumKey equals value is stored and the method returns, so
      // later entries with the same key are ignored.
      for (Object entry : values) {
        if (entry instanceof DynamicEnum) {
          DynamicEnum<?> dynamicEnum = (DynamicEnum<?>) entry;
          if (dynamicEnum.enumKey.equals(value)) {
            putSafe(valueMap, valueTag, entry);
            return;
          }
        }
      }
    }
  }

  /**
   * Puts the given <code>valueTag</code> to <code>valueMap</code> using <code>put()</code> method.
   */
  public static <V> void putSafe(V valueMap, ValueTag<?, ?> valueTag, Object valueTagValue) {
    // The method is matched on the tag's runtime class and its typeClass, not on the class of
    // valueTagValue, so a value of another type can still pass the lookup and then fail inside
    // invoke.
    Method putMethod =
        findPutMethod(valueMap.getClass(), valueTag.getClass(), valueTag.typeClass);
    if (putMethod == null) {
      throw new ClassCastException("Cannot cast " + valueTag.getClass()
                                   + " to anything appropriate for a collection of type "
                                   + valueMap.getClass());
    }

    try {
      // Reflection errors such as IllegalArgumentException or InvocationTargetException are
      // wrapped below, so callers only ever see unchecked exceptions.
      putMethod.invoke(valueMap, valueTag, valueTagValue);
    } catch (Exception ex) {
      throw new RuntimeException("Error invoking put method", ex);
    }
  }

  /**
   * Looks for put method that can accept specified parameter and value classes
   */
  private static Method findPutMethod(Class<?> targetClass,
                                      Class<?> paramClass,
                                      Class<?> valueClass) {
    // Passing exactly two classes limits the search to put overloads with two parameters.
    return findConformingMethod(targetClass, "put", paramClass, valueClass);
  }

  /**
   * Returns method with specified method name. Given parameter types should be assignment
   * compatible with actual method's parameter types
   */
  private static Method findConformingMethod(Class<?> targetClass,
                                             String methodName,
                                             Class<?>... parameterTypes) {
    Method result = null;
    // getMethods covers public methods only, inherited ones included, and its order is not
    // specified, so if several put overloads conform, which one is picked is not fixed.
    Method[] methods = targetClass.getMethods();
    for (Method method : methods) {
      if (methodName.equals(method.getName())) {
        if (methodConforms(method, parameterTypes)) {
          result = method;
          break;
        }
      }
    }
    return result;
  }

  /** Returns true if the specified method conforms to specified methodTypes signature */
  private static boolean methodConforms(Method method, Class<?>... parameterTypes) {
    Class<?>[] methodTypes = method.getParameterTypes();
    if (methodTypes.length != parameterTypes.length) {
      return false;
    }
    for (int i = 0; i < parameterTypes.length; i++) {
      // Each declared parameter must be the same as, or a supertype of, the given class. For
      // example, put(ValueTag, Object) accepts (a ValueTag subclass, String.class), while a
      // primitive parameter never matches a wrapper class.
      if (!methodTypes[i].isAssignableFrom(parameterTypes[i])) {
        return false;
      }
    }
    return true;
  }

}
