package com.samsung.solution.app.usermgt.central.localapi.util;

import java.io.File;
import java.net.URI;

/**
 * Where the platform is installed.
 */
public final class OsgiUtil
{
    private OsgiUtil()
    {
    }

    /**
     * @return the folder of the target platform: the parent of the OSGi install area, or the
     *         working folder when the framework names none.
     */
    public static String getTargetPlatformPath()
    {
        String installArea = System.getProperty("osgi.install.area");
        if (installArea == null)
        {
            return new File(".").getAbsolutePath();
        }
        File dir = installArea.startsWith("file:") ? new File(URI.create(installArea.replace(" ", "%20"))) : new File(installArea);
        return dir.getParentFile() == null ? dir.getAbsolutePath() : dir.getParentFile().getAbsolutePath();
    }
}
