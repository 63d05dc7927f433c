/*
 * Wraps each column id string in a new PropertyImpl, the reverse of PropertyToStringTransformer;
 * getProperties uses it to rebuild the properties.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.collections.Transformer;

public class String2PropertyTransformer implements Transformer {

	public static final String2PropertyTransformer INSTANCE = new String2PropertyTransformer();

	@Override
	public Object transform(Object obj) {
		return new PropertyImpl((String)obj);
	}

}
