/*
 * Finds public put and add methods by name whose parameters can accept given argument types, as
 * ValueMapBase.putSafe does with a tag's class and its value type; findPutMethod and findAddMethod
 * pass fixed names to findConformingMethod, which tests each candidate with methodConforms.
 */
package net.obsalio.types.support;

import java.lang.reflect.Method;

/**
 * Reflection helpers for finding conforming <code>put</code> and
 * <code>add</code> methods on the type system's collection classes.
 */
final class SupportUtility {

    private SupportUtility() {
    }

    /**
     * Arity must match exactly, and each declared type must be a supertype of the given one: a
     * parameter of Object accepts String, but a parameter of String rejects Object.
     */
    static boolean methodConforms(final Method method, final Class<?>... parameterTypes) {
        final Class[] methodTypes = method.getParameterTypes();
        if (methodTypes.length != parameterTypes.length) {
            return false;
        }
        for (int i = 0; i < parameterTypes.length; i++) {
            if (!methodTypes[i].isAssignableFrom(parameterTypes[i])) {
                return false;
            }
        }
        return true;
    }

    private static Method findConformingMethod(
            final Class<?> targetClass, final String methodName, final Class<?>... parameterTypes) {
        Method result = null;
        // getMethods includes inherited public methods in no set order, so among several
        // conforming overloads the first found wins; null means none matched.
        for (Method method : targetClass.getMethods()) {
            if (methodName.equals(method.getName())
              && methodConforms(method, parameterTypes)) {
                result = method;
                break;
            }
        }
        return result;
    }
    
    static Method findPutMethod(
            final Class<?> targetClass, final Class<?> paramClass, final Class<?> valueClass) {
        return findConformingMethod(targetClass, "put", paramClass, valueClass);
    }

    static Method findAddMethod(
            final Class<?> targetClass, final Class<?> paramClass) {
        return findConformingMethod(targetClass, "add", paramClass);
    }

}
