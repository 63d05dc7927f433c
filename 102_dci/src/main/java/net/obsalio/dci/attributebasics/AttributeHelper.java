package net.obsalio.dci.attributebasics;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import net.obsalio.types.support.ConstantAttribute;
import net.obsalio.types.support.VolatileAttribute;

/**
 * Helper class for attribute tags.
  *
 */
public final class AttributeHelper {
    private AttributeHelper() {
    }

    /**
     * Finds the static field of the tag's own class that holds this exact instance, compared by
     * identity, and reports whether that field carries the annotation.
     */
    private static <T extends Annotation>
    boolean hasAnnotation(AttributeBase<?, ?> attr, Class<T> annotationClass) {
        @SuppressWarnings("unchecked")
        Class<AttributeBase<?, ?>> clazz = (Class<AttributeBase<?,?>>) attr.getClass();
        // Only fields declared in the tag's runtime class are scanned. Since the tag classes shown
        // are final and construct privately, the static constants are expected to live there.
        Field[] fields = clazz.getDeclaredFields();
        // Look for the static field holding this tag and check its annotation
        for (Field field : fields) {
            try {
                // Reading a field with a null target only works for static fields. Instance fields
                // throw IllegalArgumentException and inaccessible ones throw
                // IllegalAccessException; both are skipped so the scan can go on.
                Object value = field.get(null);
                if (value == attr) {
                    T anno = field.getAnnotation(annotationClass);
                    if (anno == null)
                        return false;
                    return true;
                }
            } catch (IllegalArgumentException ex) {
            } catch (IllegalAccessException ex) {
            }
        }
        // A tag held by no matching field is reported as not annotated.
        return false;
    }

    /**
     * Checks whether the specified AttributeBase value has a constant value.
     *
     * @param attr the attribute tag
     * @return true if it has a constant value, otherwise false
     */
    public static boolean isConstant(AttributeBase<?, ?> attr) {
        // The answer is worked out again by reflection on every call.
        return hasAnnotation(attr, ConstantAttribute.class);
    }

    /**
     * Checks whether the specified AttributeBase value has a volatile value.
     *
     * @param attr the attribute tag
     * @return true if it has a volatile value, otherwise false
     */
    public static boolean isVolatile(AttributeBase<?, ?> attr) {
        return hasAnnotation(attr, VolatileAttribute.class);
    }
}
