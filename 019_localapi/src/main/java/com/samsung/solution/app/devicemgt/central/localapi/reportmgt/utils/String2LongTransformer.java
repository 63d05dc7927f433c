/*
 * Parses a string into a Long after trimming, through one shared instance.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils;

import org.apache.commons.collections.Transformer;

public final class String2LongTransformer implements Transformer {
    public final static String2LongTransformer INSTANCE = new String2LongTransformer();

    @Override
    public Object transform(Object obj) {
        // " 42 " gives 42; empty or non-numeric text throws NumberFormatException.
        return Long.valueOf(((String) obj).trim());
    }
}
