package com.samsung.solution.xoah.spireq.site.aa;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Osgi utils. Contains only static methods. Cannot be instantiated.
 *
 */
public class OsgiUtil {

    private OsgiUtil() {
    }

    /**
     * Gets Eclipse target platform path
     * @return the path of the target platform
     */
    public static String getTargetPlatformPath() {
        String targetPlatformDir = null;
        String isHisfConsole = System.getProperties().getProperty("unithru.console");
        if (isHisfConsole != null){
            targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;
        } else {
            targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
            if (targetPlatformDir != null) {
                try {
                    URI uri = new URI(targetPlatformDir);
                    targetPlatformDir = uri.getPath();
                } catch (URISyntaxException e) {
                    // an unescaped URL (for example with spaces) is used without its file: prefix
                    if (targetPlatformDir.startsWith("file:")) {
                        targetPlatformDir = targetPlatformDir.substring("file:".length());
                    }
                }
            }
        }
        return targetPlatformDir;
    }

}
