/*
 * Pairs a Log4JConfiguration with a set of bundle symbolic names, held in final fields that the
 * constructor fixes.
 */
package com.samsung.solution.app.base.common.business.logging;

import java.io.Serializable;
import java.util.Set;

import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.Log4JConfiguration;

/**
 * Request sent to a site manager to apply a debug log configuration to the given bundles.
 */
public class SiteDebugLogRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Log4JConfiguration log4jConfiguration;

    private final Set<String> bundleSymbolicNames;

    /**
     * The set is kept as passed, not copied, so the caller's later changes show through the
     * getter. Java serialization of the request succeeds only if both arguments are themselves
     * serializable.
     */
    public SiteDebugLogRequest(Log4JConfiguration log4jConfiguration, Set<String> bundleSymbolicNames) {
        this.log4jConfiguration = log4jConfiguration;
        this.bundleSymbolicNames = bundleSymbolicNames;
    }

    public Log4JConfiguration getLog4jConfiguration() {
        return log4jConfiguration;
    }

    public Set<String> getBundleSymbolicNames() {
        return bundleSymbolicNames;
    }
}
