/*
 * Maps a property to its id string, used by DeviceParameters to turn properties into column ids.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils;

import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.collections.Transformer;

public class PropertyToStringTransformer implements Transformer {
    public final static PropertyToStringTransformer INSTANCE = new PropertyToStringTransformer();

    @Override
    public Object transform(Object obj) {
        // The cast is to PropertyImpl, so other IProperty implementations throw
        // ClassCastException.
        return ((PropertyImpl<?>) obj).getId();
    }
}
