package com.samsung.solution.xoah.spireq.central.business.extender;

import java.net.URL;
import java.util.Enumeration;

import org.osgi.framework.Bundle;

/**
 * Finds the Remote UI descriptor files (XOA*.xml) in a bundle's META-INF/xoa directory.
 */
public class XoaScanner
{

    private static final String XOA_CONTEXT_DIR = "/META-INF/xoa";
    private static final String XOA_REMOTE_UI_PATTERN = "XOA*.xml";

    /**
     * Returns null when the bundle has no matching entry, as Bundle.findEntries does;
     * subdirectories are not searched.
     */
    @SuppressWarnings("unchecked")
    public Enumeration<URL> getRemoteUiUrls(final Bundle bundle)
    {
        return bundle.findEntries(XOA_CONTEXT_DIR, XOA_REMOTE_UI_PATTERN, false);
    }
}
