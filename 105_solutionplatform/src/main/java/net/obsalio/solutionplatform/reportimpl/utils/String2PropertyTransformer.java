/*
 * Transformer that wraps each String in a new PropertyImpl built with its one-String constructor;
 * non-String input throws ClassCastException, and INSTANCE is the shared instance.
 */
package net.obsalio.solutionplatform.reportimpl.utils;

import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.collections.Transformer;

public class String2PropertyTransformer implements Transformer {

	public static final String2PropertyTransformer INSTANCE = new String2PropertyTransformer();

	@Override
	public Object transform(Object input) {
		return new PropertyImpl((String) input);
	}
}
