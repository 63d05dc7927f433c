/*
 * Static helpers, never instantiated, that map an element or a class to the key under which the
 * type-keyed collections store it.
 */
package net.obsalio.types.collections;

import net.obsalio.types.InterfaceBase;

public final class XOATSetBase {
    private XOATSetBase() {
        // non-constructable
    }

    /**
     * Uses the element's runtime class, so the element must be non-null.
     */
    static <E> Class<? extends E> determineArchitectedType(final E element) {
        @SuppressWarnings("unchecked")
        final Class<? extends E> clazz = (Class<? extends E>) element.getClass();
        return determineArchitectedTypeFromClass(clazz);
    }

    /**
     * A class assignable to InterfaceBase is keyed by the first interface declared by the nearest
     * class in its superclass chain that declares any. For Impl extends Base, where Impl declares
     * none and Base implements A and B, the key is A. Other classes, and chains that declare no
     * interfaces, are keyed by the class itself.
     */
    @SuppressWarnings("unchecked")
    static <E> Class<? extends E> determineArchitectedTypeFromClass(final Class<? extends E> clazz) {
        Class<?> result = clazz;

        if (InterfaceBase.class.isAssignableFrom(clazz)) {
            // Walk up the class hierarchy and use the first interface of the first class that declares any
            for (Class<?> currentClass = clazz; currentClass != null; currentClass = currentClass.getSuperclass()) {
                final Class<?> interfaces[] = currentClass.getInterfaces();
                if (interfaces.length != 0) {
                    result = interfaces[0];
                    return (Class<? extends E>) result;
                }
            }
            return (Class<? extends E>) result;
        } else {
            return (Class<? extends E>) result;
        }
    }
}
