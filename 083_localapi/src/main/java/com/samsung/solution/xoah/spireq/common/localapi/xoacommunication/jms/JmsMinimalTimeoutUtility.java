package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Reads minimal JMS timeouts from the timeout properties file located
 * in the target platform folder.
 */
public class JmsMinimalTimeoutUtility {
    private static final Logger logger = Logger
            .getLogger(JmsMinimalTimeoutUtility.class);

    /**
     * Name of the file with timeout properties.
     */
    public static final String JMS_CONFIG_FILE_NAME = "jms_timeout.properties";

    /**
     * Property name for read minimal timeout for all queues.
     */
    private static final String JMS_MINIMAL_TIMEOUT_PROPERTY =
            "xoacommunication.jms.minimal.timeout";

    /**
     * Property prefix that is used to read minimal
     * timeout for specified queue.
     */
    private static final String JMS_MINIMAL_TIMEOUT_PREFIX =
            "xoacommunication.jms.minimal.timeout.";

    /**
     * Content of the {@link #JMS_CONFIG_FILE_NAME} after load.
     * When file was not loaded, value of this property is null.
     */
    private final Properties timeoutProperties = loadJmsProperties();

    /**
     * Value read from property {@link #JMS_MINIMAL_TIMEOUT_PROPERTY}.
     * It defines minimal timeout that will be used when it is not
     * overriden with property {@link #JMS_MINIMAL_TIMEOUT_PREFIX} + queue name.
     */
    private final int commonMinimalTimeout =
            getTimeoutProperty(JMS_MINIMAL_TIMEOUT_PROPERTY);

    /**
     * Read property with given name from the {@link #timeoutProperties}
     * file.
     * 
     * @param propertyName Name of the property that should be read.
     * @return Integer value or -1 when it is missing or not a number.
     */
    private int getTimeoutProperty(String propertyName) {
        // -1 doubles as "missing" and "unparseable", so an explicit value of -1 cannot be told
        // apart from absence.
        int result = -1;
        if (timeoutProperties == null) {
            return result;
        }

        final String commonMinimalTimeoutString =
                timeoutProperties.getProperty(propertyName);
        if (commonMinimalTimeoutString == null) {
            return result;
        }

        try {
            result = Integer.parseInt(commonMinimalTimeoutString);
            return result;
        }
        catch (final NumberFormatException e) {
            logger.error("Cannot read property " + propertyName, e);
            return result;
        }
    }

    /**
     * Read minimal timeout for queue with specified name. 
     * In properties, it is read with key {@link #JMS_MINIMAL_TIMEOUT_PROPERTY},
     * and using key {@link #JMS_MINIMAL_TIMEOUT_PREFIX} + queue name. 
     * When the latter is missing, value for common minimal timeout is used.
     * When even this is missing or the properties were not loaded, -1 is returned.  
     * 
     * @param queueName Name of queue for which minimal timeout should be read.
     * @return Minimal timeout that should be used.
     */
    public int getMinimalTimeout(final String queueName) {
        if (timeoutProperties == null) {
            return -1;
        }

        int queueTimeout =
                getTimeoutProperty(JMS_MINIMAL_TIMEOUT_PREFIX + queueName);
        // A per-queue value of -1, set or missing, falls back to the common value; e.g. queue
        // missing and common 10000 gives 10000.
        if (queueTimeout == -1) {
            return commonMinimalTimeout;
        }

        return queueTimeout;
    }

    private String getTargetPlatformPath() {
        String targetPlatformDir = null;

        // if started from HISF Console, TP dir is in 'user.dir' system property
        String isHisfConsole = System.getProperties()
                .getProperty("unithru.console");
        // Any value of the property, even empty, selects the working directory.
        if (isHisfConsole != null) {
            targetPlatformDir = System.getProperties().getProperty("user.dir")
                    + File.separator;
        }
        else {
            targetPlatformDir = System.getProperties()
            .getProperty("osgi.install.area");
            if (targetPlatformDir != null) {
                // translate URI to Unix/Windows dependent file path
                try {
                    URI uri = new URI(targetPlatformDir);
                    // osgi.install.area is a URI such as file:/opt/tp/, so it is turned into a
                    // plain path; an unescaped one is used with any file: prefix removed.
                    targetPlatformDir = uri.getPath();
                }
                catch (final URISyntaxException e) {
                    if (targetPlatformDir.startsWith("file:")) {
                        targetPlatformDir = targetPlatformDir.substring("file:".length());
                    }
                }
            }

        }
        return targetPlatformDir;
    }

    /**
     * Loads the JMS properties from the JMS configuration file in target
     * platform folder.
     * 
     * @return Properties read from file, null in case of any problem.
     */
    private Properties loadJmsProperties() {

        InputStreamReader fileReader = null;
        FileInputStream fileInputStream = null;

        String targetPlatformPath = getTargetPlatformPath();
        if (targetPlatformPath != null) {
            // A trailing separator may double here, which file paths tolerate.
            targetPlatformPath += File.separator + JMS_CONFIG_FILE_NAME;

            File propertyFile = new File(targetPlatformPath);
            if (propertyFile.exists()) {
                try {
                    String string = propertyFile.getCanonicalPath();
                    logger.info("Reading the timeouts from " + string);
                    fileInputStream = new FileInputStream(string);
                    fileReader =
                            new InputStreamReader(fileInputStream,
                                    Charset.defaultCharset());

                    Properties jmsProperties = new Properties();
                    jmsProperties.load(fileReader);
                    return jmsProperties;
                }
                catch (final IOException e) {
                    logger.error("Error reading JMS properties", e);
                    return null;
                }
                finally {
                    // Both are closed quietly after every outcome; closing the reader already
                    // closes the stream, so the second close is harmless.
                    IOUtils.closeQuietly(fileReader);
                    IOUtils.closeQuietly(fileInputStream);
                }
            }
        }
        return null;
    }
}
