/*
 * Finds the descriptor entries in a bundle's /META-INF/xoa directory whose file names end in
 * meta-data.xml.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.net.URL;
import java.util.Enumeration;

import org.osgi.framework.Bundle;

public class XoaScanner {

	private static final String XOA_CONTEXT_DIR = "/META-INF/xoa";
    private static final String XOA_PROVIDER_META_DATA_PATTERN = "*meta-data.xml";

	/**
	 * Bundle.findEntries returns null when nothing matches, so callers must handle null as well as
	 * an empty result. Subdirectories are not searched.
	 */
	public static Enumeration<URL> getProviderDescriptorUrls(Bundle bundle) {
		@SuppressWarnings("unchecked")
		Enumeration<URL> entries = bundle.findEntries(XOA_CONTEXT_DIR,
												XOA_PROVIDER_META_DATA_PATTERN,
												false); // Not include subdirs
		return entries;
	}
}
