/*
 * Supplies the bundle set that DynamicSessionFactoryServiceImpl polls to see whether a bundle was
 * processed.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.util.Set;

import org.osgi.framework.Bundle;

public interface IDynamicSessionBundleInfo {

	public Set<Bundle> getSessionFactoryBundles();

}
