/*
 * Stores values into value maps by finding, through reflection, a public put method whose
 * parameters accept the tag's class and the tag's declared value class. putSafeFromPossibleValues
 * resolves a tag from its unique name, then searches that tag's allowed values for a DynamicEnum
 * whose enumKey equals the given string. The matching enum object, not the string, is handed to
 * putSafe, which performs the reflective lookup and call.
 */
package net.obsalio.solutionplatform.reportgenerator.helper;

import java.lang.reflect.Method;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;
import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.DynamicEnum;
import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueTag;

public class ValueTagHelper {

   public static void putSafeFromPossibleValues(
      ValueMapBase valueMap,
      String id,
      String value,
      ValueSetMap possibleValues) {

      ValueTag<?, ?> valueTag = ValueTag.getByUniqueName(id);
      Object object = possibleValues.getUnchecked(valueTag);
      // If the possible value lacks allowed values or no enumKey matches, the method returns
      // without putting anything.
      if (object instanceof AllowedValuesCapability) {
         AllowedValuesCapability<?> allowedValuesCapability = (AllowedValuesCapability<?>)object;
         XOASet<?> set = allowedValuesCapability.getAllowedValues();
         for (Object entry : set) {
            if (entry instanceof DynamicEnum) {
               DynamicEnum<?> dynamicEnum = (DynamicEnum<?>)entry;
               if (dynamicEnum.enumKey.equals(value)) {
                  putSafe(valueMap, valueTag, entry);
                  return;
               }
            }
         }
      }
   }

   public static <V> void putSafe(
      V valueMap,
      ValueTag<?, ?> valueTag,
      Object valueTagValue) {

      // The lookup uses the tag's typeClass, not the runtime class of the value, so a mismatched
      // value only fails when invoke runs.
      Method putMethod = findPutMethod(
         valueMap.getClass(),
         valueTag.getClass(),
         valueTag.typeClass);
      if (putMethod == null) {
         throw new ClassCastException("Cannot cast " + valueTag.getClass() + " to anything appropriate for a collection of type " + valueMap.getClass());
      } else {
         try {
            // Failures from the reflective call, including exceptions thrown inside put, are
            // rethrown wrapped in a RuntimeException.
            putMethod.invoke(valueMap, valueTag, valueTagValue);
         } catch (Exception e) {
            throw new RuntimeException("Error invoking put method", e);
         }
      }
   }

   private static Method findPutMethod(Class<?> targetClass, Class<?> paramClass, Class<?> valueClass) {
      return findConformingMethod(targetClass, "put", paramClass, valueClass);
   }

   private static Method findConformingMethod(
      Class<?> targetClass,
      String methodName,
      Class<?>... parameterTypes) {

      Method result = null;
      // getMethods lists public and inherited methods in no fixed order, so when several put
      // overloads conform, the first one found wins.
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

   private static boolean methodConforms(
      Method method,
      Class<?>... parameterTypes) {

      Class<?>[] methodTypes = method.getParameterTypes();
      if (methodTypes.length != parameterTypes.length) {
         return false;
      }
      for (int i = 0; i < parameterTypes.length; i++) {
         // A parameter conforms when its declared type is the requested class or a supertype of
         // it.
         if (!methodTypes[i].isAssignableFrom(parameterTypes[i])) {
            return false;
         }
      }
      return true;
   }
}
