/*
 * Transformer that trims a String and parses it as a Long, so " 42 " gives 42L; null, non-String
 * or non-numeric input throws.
 */
package net.obsalio.solutionplatform.reportimpl.utils;

import org.apache.commons.collections.Transformer;

public final class String2LongTransformer implements Transformer {
    
	public final static String2LongTransformer INSTANCE = new String2LongTransformer();

	public String2LongTransformer() {}

	@Override
    public Object transform(Object input) {
        return Long.valueOf(((String) input).trim());
    }
}
