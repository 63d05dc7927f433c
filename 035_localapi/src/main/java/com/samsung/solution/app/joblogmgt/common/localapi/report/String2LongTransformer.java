/*
 * Trims each string and parses it as a Long, so " 42 " becomes 42; non-numeric text throws
 * NumberFormatException.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import org.apache.commons.collections.Transformer;

public final class String2LongTransformer implements Transformer {

	public static final String2LongTransformer INSTANCE = new String2LongTransformer();

	@Override
	public Object transform(Object obj) {
		return Long.valueOf(((String) obj).trim());
	}

}
