package net.obsalio.solutionplatform.ws.v1.utils;

import java.util.Set;

/**
 * Holds, per request thread, the names of the properties a REST response is limited to (the
 * content filter of the request). Null or empty means all properties are written.
 */
public final class XoaContextResolverPropertyFilterHolder {

	private static final ThreadLocal<Set<String>> filter = new ThreadLocal<Set<String>>();

	private XoaContextResolverPropertyFilterHolder() {
	}

	public static Set<String> getFilter() {
		return filter.get();
	}

	/**
	 * Sets the property names for the current thread; null clears them.
	 */
	public static void setFilter(Set<String> propertyNames) {
		if (propertyNames == null) {
			filter.remove();
		} else {
			filter.set(propertyNames);
		}
	}
}
