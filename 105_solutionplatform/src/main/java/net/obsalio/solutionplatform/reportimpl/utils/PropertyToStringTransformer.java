/*
 * Transformer that casts each input to PropertyImpl and returns its id, shared through INSTANCE;
 * input of any other type throws ClassCastException.
 */
package net.obsalio.solutionplatform.reportimpl.utils;

import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.collections.Transformer;

public class PropertyToStringTransformer implements Transformer {

	public static final PropertyToStringTransformer INSTANCE = new PropertyToStringTransformer();

	@Override
	public Object transform(Object input) {
		return ((PropertyImpl) input).getId();
	}
	
}
