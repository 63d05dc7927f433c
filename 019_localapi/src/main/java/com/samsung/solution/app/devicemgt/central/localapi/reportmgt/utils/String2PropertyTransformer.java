/*
 * Wraps a column id string in a new PropertyImpl, as used by JoinUtils.getProperties.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils;

import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.collections.Transformer;

public class String2PropertyTransformer implements Transformer {
    public final static String2PropertyTransformer INSTANCE = new String2PropertyTransformer();

    @Override
    public Object transform(Object obj) {
        // A new object is made for each input, and the input must be a String.
        return new PropertyImpl<String>((String) obj);
    }
}
