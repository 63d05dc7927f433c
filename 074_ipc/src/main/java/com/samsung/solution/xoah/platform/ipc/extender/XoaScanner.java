package com.samsung.solution.xoah.platform.ipc.extender;

import java.net.URL;

import org.osgi.framework.Bundle;

/**
 * Finds the application descriptor (xoa.xml) in a bundle's META-INF/xoa directory.
 */
public class XoaScanner
{

    private static final String XOA_CONTEXT_DIR = "/META-INF/xoa";
    private static final String XOA_APPLICATION_FILE = "xoa.xml";

    /**
     * Returns null when the bundle has no application descriptor.
     */
    public URL getXoaApplicationUrl(final Bundle bundle)
    {
        return bundle.getEntry(XOA_CONTEXT_DIR + "/" + XOA_APPLICATION_FILE);
    }
}
