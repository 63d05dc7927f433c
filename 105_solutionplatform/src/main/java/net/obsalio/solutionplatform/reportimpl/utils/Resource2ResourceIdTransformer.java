/*
 * Transformer that casts each input to IResource and returns its resource id, so input of another
 * type throws ClassCastException.
 */
package net.obsalio.solutionplatform.reportimpl.utils;

import net.obsalio.ext.types.IResource;

import org.apache.commons.collections.Transformer;

public class Resource2ResourceIdTransformer<T extends IResource> implements Transformer {
    
	public Resource2ResourceIdTransformer() {}

    @Override
    public Object transform(Object input) {
        return ((IResource) input).getResourceId();
    }
}
