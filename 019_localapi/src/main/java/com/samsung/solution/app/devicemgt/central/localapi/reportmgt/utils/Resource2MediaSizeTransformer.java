/*
 * Reads the managed MediaSize property value from a resource and returns it as it is stored.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils;

import net.obsalio.ext.types.IPaperSize;
import net.obsalio.ext.types.IResource;

import org.apache.commons.collections.Transformer;

public class Resource2MediaSizeTransformer<T extends IResource> implements Transformer {

    @Override
    public Object transform(Object obj) {
        // T is not used at runtime; any IResource is accepted.
        Object mediaSizeIds = ((IResource) obj).getPropertyValue(IPaperSize.IPaperSizeManagedPropertyIds.MediaSize);
        return mediaSizeIds;
    }
}
