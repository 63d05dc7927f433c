/*
 * Builds java.lang.reflect.Proxy fakes for tests. The name/value pairs become a map keyed by
 * method name, so overloads share one answer and a later duplicate name wins. A Function answer
 * receives the call's argument array, which is null for no-argument methods.
 */
package testkit;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.Function;

/** Fakes of interfaces for the parts' tests: a method answers the value named after it (a Function gets the arguments). */
public final class Fakes {
    private Fakes() {}

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> type, Object... nameValue) {
        Map<String, Object> answers = new HashMap<>();
        for (int i = 0; i < nameValue.length; i += 2) answers.put((String) nameValue[i], nameValue[i + 1]);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            String n = m.getName();
            if (answers.containsKey(n)) {
                Object v = answers.get(n);
                return v instanceof Function ? ((Function<Object[], Object>) v).apply(args) : v;
            }
            // An equals, hashCode or toString with no named answer falls back to identity, and
            // toString prints the interface name plus the answer map.
            if (n.equals("equals")) return proxy == args[0];
            if (n.equals("hashCode")) return System.identityHashCode(proxy);
            if (n.equals("toString")) return type.getSimpleName() + answers;
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class || r == long.class || r == short.class || r == byte.class) return castZero(r);
            // Any return type that ArrayList fits, such as List, Collection or Object, gets a
            // fresh empty list.
            if (r.isAssignableFrom(ArrayList.class)) return new ArrayList<>();
            return null;
        });
    }

    private static Object castZero(Class<?> r) {
        return r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : r == short.class ? (Object) (short) 0 : (Object) (byte) 0;
    }
}
