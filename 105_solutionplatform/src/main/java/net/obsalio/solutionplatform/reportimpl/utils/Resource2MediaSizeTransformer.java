/*
 * Transformer that casts each input to IResource and returns its MediaSize property value, so
 * input of another type throws ClassCastException.
 */
package net.obsalio.solutionplatform.reportimpl.utils;

import net.obsalio.ext.types.IPaperSize;
import net.obsalio.ext.types.IResource;

import org.apache.commons.collections.Transformer;

public class Resource2MediaSizeTransformer<T extends IResource> implements Transformer {

	@Override
	public Object transform(Object input) {
		return ((IResource) input).getPropertyValue(IPaperSize.IPaperSizeManagedPropertyIds.MediaSize);
	}

}
