package com.samsung.solution.migration.driver.syncthru;

import com.samsung.solutions.scriptella.xml.utils.EtlXmlUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;

import org.apache.log4j.Logger;

import scriptella.configuration.ConfigurationEl;
import scriptella.configuration.ConfigurationFactory;
import scriptella.driver.scriptella.ScriptellaConnection;
import scriptella.execution.EtlExecutor;
import scriptella.spi.ConnectionParameters;
import scriptella.spi.DriverContext;
import scriptella.spi.ParametersCallback;
import scriptella.spi.Resource;

/**
 * Scriptella Connection implementation
 */
public class ScriptellaConnectionImpl extends ScriptellaConnection {

    Logger logger = Logger.getLogger(ScriptellaConnectionImpl.class);
    private DriverContext context;

    /**
     * Creates a connection with the specified parameters.
     * 
     * @param connectionParameters
     *            The connection parameters.
     */
    public ScriptellaConnectionImpl(ConnectionParameters connectionParameters) {
        super(connectionParameters);
        // The context is kept so each listed file name can be resolved relative to it before
        // execution.
        this.context = connectionParameters.getContext();
    }

    /**
     * Reads the script line by line; every non-blank line names an ETL
     * configuration file which is resolved and executed. Failures of a
     * single file are logged and the remaining files are still executed.
     * 
     * @param resource
     *            The script listing the configuration files, one per line.
     * @param callback
     *            Callback for dynamic query parameters.
     */
    public void executeScript(Resource resource, ParametersCallback callback) throws SyncThruProviderException {
        BufferedReader bufReader = null;
        try {
            // An IOException from opening or reading ends the loop and is reported; files already
            // executed are not undone.
            bufReader = new BufferedReader(resource.open());
            String configFile;
            while ((configFile = bufReader.readLine()) != null) {
                // Blank or whitespace-only lines are skipped; other lines are passed untrimmed, so
                // surrounding spaces stay part of the name.
                if (configFile.trim().length() != 0) {
                    EtlXmlUtils.logProgress(configFile);
                    try {
                        // Catching per file means one failing configuration never stops the files
                        // listed after it.
                        execute(context.resolve(configFile), callback);
                    } catch (Exception e) {
                        // Only the message is logged at error level; the full stack trace appears
                        // only when debug logging is enabled.
                        logger.error("Exception occurred while migrating data. Reason: " + e.getMessage());
                        logger.debug("Exception occurred while migrating data. Reason: " + e.getMessage(), e);
                    }
                }
            }
        } catch (IOException e) {
            throw new SyncThruProviderException("Unable to read script: " + e.getMessage(), e);
        } finally {
            // Null when opening the resource failed, so there is nothing to close.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        }

    }

    /**
     * Executes an external file containing scripts
     * 
     * @param url
     *            The external file to execute
     * @param callback
     *            Callback for dynamic query parameters.
     */
    private void execute(final URL url, final ParametersCallback callback) throws Exception {
        // A fresh factory and executor per file keeps each configuration independent of the
        // previous one.
        final ConfigurationFactory configFactory = new ConfigurationFactory();
        configFactory.setResourceURL(url);
        // The caller's callback supplies external parameters, so every listed file sees the same
        // values.
        configFactory.setExternalParameters(callback);
        final ConfigurationEl conf = configFactory.createConfiguration();
        final EtlExecutor etlExecutor = new EtlExecutor(conf);
        etlExecutor.execute();
    }
}
