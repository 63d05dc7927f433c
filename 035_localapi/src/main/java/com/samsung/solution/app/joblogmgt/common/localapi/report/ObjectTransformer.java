/*
 * Identity transformer: it returns each element unchanged, so collect just copies the elements
 * into a new collection.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import org.apache.commons.collections.Transformer;

public class ObjectTransformer<T> implements Transformer {

	@Override
	public Object transform(Object obj) {
		return obj;
	}

}
