/*
 * Maps each property to its id string, the reverse of String2PropertyTransformer; an element that
 * is not a PropertyImpl throws ClassCastException.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.collections.Transformer;

public class PropertyToStringTransformer implements Transformer {

	public static final PropertyToStringTransformer INSTANCE = new PropertyToStringTransformer();

	@Override
	public Object transform(Object obj) {
		return ((PropertyImpl)obj).getId();
	}

}
