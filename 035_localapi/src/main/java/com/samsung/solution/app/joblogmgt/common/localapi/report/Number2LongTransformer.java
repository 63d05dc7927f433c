/*
 * Turns any Number into a Long by truncation, so 3.9 becomes 3; a non-Number throws
 * ClassCastException.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import org.apache.commons.collections.Transformer;

public final class Number2LongTransformer implements Transformer {

	public static final Number2LongTransformer INSTANCE = new Number2LongTransformer();

	@Override
	public Object transform(Object obj) {
		return ((Number) obj).longValue();
	}

}
