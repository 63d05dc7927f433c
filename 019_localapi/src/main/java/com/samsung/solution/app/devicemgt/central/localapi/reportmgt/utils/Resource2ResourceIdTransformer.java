/*
 * Maps any resource to its resource id for commons-collections transforms.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils;

import net.obsalio.ext.types.IResource;

import org.apache.commons.collections.Transformer;

public class Resource2ResourceIdTransformer<T extends IResource> implements Transformer {
    @Override
    public Object transform(Object obj) {
        return ((IResource) obj).getResourceId();
    }
}
