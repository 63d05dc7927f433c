package com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.hugeids;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Copies map entries onto the same-named bean properties, like BeanUtils.copyProperties, but keeps
 * large ids exact: ids that arrived as JSON numbers are Doubles, which are turned into whole Longs
 * without going through their text form (for example 1.234567890123E12 stays 1234567890123).
 * Entries without a writable property are skipped.
 */
public final class HugeDoubleIDsBeanUtils {

    private HugeDoubleIDsBeanUtils() {
    }

    public static void copyProperties(Object dest, Map<String, ?> orig)
            throws IllegalAccessException, InvocationTargetException {
        for (Map.Entry<String, ?> entry : orig.entrySet()) {
            String name = entry.getKey();
            PropertyDescriptor descriptor;
            try {
                descriptor = PropertyUtils.getPropertyDescriptor(dest, name);
            } catch (NoSuchMethodException e) {
                continue;
            }
            if (descriptor == null || descriptor.getWriteMethod() == null) {
                continue;
            }
            BeanUtils.copyProperty(dest, name, toLongs(entry.getValue(), descriptor.getPropertyType()));
        }
    }

    /**
     * A Double for a Long property, or a collection of Doubles, becomes exact whole Longs; other
     * values are returned unchanged.
     */
    private static Object toLongs(Object value, Class<?> type) {
        if (value instanceof Double && (Long.class.equals(type) || long.class.equals(type))) {
            return toLong((Double) value);
        }
        if (value instanceof Collection && !(type != null && type.isArray())) {
            List<Object> result = new ArrayList<Object>();
            for (Object element : (Collection<?>) value) {
                result.add(element instanceof Double ? toLong((Double) element) : element);
            }
            return result;
        }
        return value;
    }

    private static Long toLong(Double value) {
        return new BigDecimal(value).longValue();
    }
}
