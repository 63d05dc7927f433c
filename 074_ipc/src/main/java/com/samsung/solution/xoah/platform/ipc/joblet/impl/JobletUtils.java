package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.solutionplatform.ipc.application.bundle.IBundleInfo;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

/**
 * Helpers shared by the bundle joblets to write and remove the configuration of a bundle.
 */
final class JobletUtils {

    private JobletUtils() {
    }

    /**
     * Stores the entries of the bundle's configuration file (a properties file, in XML form when
     * its name ends with .xml) found in the given application directory into the bundle
     * configuration. A bundle without configuration file needs nothing.
     * 
     * @return true when the configuration could not be written, false on success.
     */
    static boolean configBundle(String appDirFqPath_p, IBundleInfo bundleInfo_p) {
        String configFile = bundleInfo_p.getConfigFile();
        if (configFile == null || configFile.trim().length() == 0) {
            return false;
        }

        InputStream is = null;
        try {
            File file = new File(appDirFqPath_p, configFile);
            is = new FileInputStream(file);
            Properties properties = new Properties();
            if (configFile.toLowerCase().endsWith(".xml")) {
                properties.loadFromXML(is);
            } else {
                properties.load(is);
            }

            Map<String, String> parameters = new HashMap<String, String>();
            for (String key : properties.stringPropertyNames()) {
                parameters.put(key, properties.getProperty(key));
            }

            BundleConfiguration bundleConfiguration = IpcConstants.getConfigurationService().getBundleConfiguration(
                    bundleInfo_p.getSymbolicName());
            if (bundleConfiguration == null) {
                IpcConstants.getLogService().log(LogService.LOG_ERROR,
                        "[IPC] No bundle configuration for: " + bundleInfo_p.getSymbolicName());
                return true;
            }
            return !bundleConfiguration.putAll(parameters);
        } catch (Exception e) {
            IpcConstants.getLogService().log(LogService.LOG_ERROR,
                    "[IPC] Cannot configure bundle: " + bundleInfo_p.getSymbolicName() + " from: " + configFile, e);
            return true;
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * Removes all configuration entries of the bundle.
     */
    static void removeConfig(IBundleInfo bundleInfo_p) {
        BundleConfiguration bundleConfiguration = IpcConstants.getConfigurationService().getBundleConfiguration(
                bundleInfo_p.getSymbolicName());
        if (bundleConfiguration != null) {
            bundleConfiguration.deleteAll();
        }
    }
}
