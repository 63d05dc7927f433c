/*
 * Holds the bundle set of the session factory last built; each rebuild replaces it whole, and it
 * is null until first set.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.util.Set;

import org.osgi.framework.Bundle;

public class DynamicSessionBundleInfo implements IDynamicSessionBundleInfo
{
    private Set<Bundle> bundleSet;

    public void setBundleSet(Set<Bundle> bundleSet)
    {
        this.bundleSet = bundleSet;
    }

    @Override
    public Set<Bundle> getSessionFactoryBundles()
    {
        return this.bundleSet;
    }
}
