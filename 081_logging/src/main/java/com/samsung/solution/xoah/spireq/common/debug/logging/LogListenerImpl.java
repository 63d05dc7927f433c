/*
 * Forwards OSGi log entries to log4j, filtered by a per-bundle debug level. The constructor loads
 * stored levels from Configuration Admin, adds a default level for the given bundle if none was
 * stored, configures log4j from the classpath resource /log4j.xml, and only then registers itself
 * with the log reader so entries reach logged(). The debugSettings table is shared by logged() and
 * the setters. Each setter writes the whole table back under the LogListener class name as the
 * persistent id, one property per bundle symbolic name holding the level's enum name.
 */
package com.samsung.solution.xoah.spireq.common.debug.logging;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import net.obsalio.ext.log.DebugConfiguration;
import net.obsalio.ext.log.DebugLevelEnum;
import net.obsalio.ext.log.IDebugLogConfigurationService;
import net.obsalio.ext.log.LogException;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogListener;
import org.osgi.service.log.LogReaderService;
import org.osgi.service.log.LogService;

/**
 * The Class LogListenerImpl. Forwards OSGi log entries to log4j, filtered by
 * per-bundle debug level settings.
 */
public class LogListenerImpl implements LogListener, IDebugLogConfigurationService {

    private static final String XoaHProviderId = "Samsung.UniThru";
    private static final String DEFAULT_LOGGER = "net.obsalio.solutionplatform.default";
    private static final String ERROR_LOGGER = "net.obsalio.solutionplatform.error";

    private Logger logger = Logger.getLogger(DEFAULT_LOGGER);
    private Logger errorLogger = Logger.getLogger(ERROR_LOGGER);
    private LogService logService;
    private ConfigurationAdmin configurationAdmin;
    private LogReaderService logReaderService;
    /**
     * Keyed by bundle symbolic name. The setters and getters lock on this object, but logged()
     * reads the table without that lock and relies on Hashtable's own per-call synchronization.
     */
    private Hashtable<String, DebugConfiguration> debugSettings;

    /**
     * Instantiates a new log listener impl.
     * 
     * @param logService_p the log service
     * @param logReaderService_p the log reader service
     * @param configurationAdmin_p the configuration admin
     * @param debugLevelSetting_p the default debug level for the given bundle
     * @param symbolicName_p the bundle symbolic name
     * @throws LogException the log exception
     */
    public LogListenerImpl(LogService logService_p,
        LogReaderService logReaderService_p,
        ConfigurationAdmin configurationAdmin_p,
        String debugLevelSetting_p,
        String symbolicName_p)
        throws LogException {

        this.logService = logService_p;
        this.logReaderService = logReaderService_p;
        this.configurationAdmin = configurationAdmin_p;
        this.debugSettings = new Hashtable<String, DebugConfiguration>();

        // Stored levels are loaded first, so a level persisted for symbolicName_p takes precedence
        // over debugLevelSetting_p, which is used only when nothing was stored for that bundle.
        deserializeSettings();

        DebugConfiguration debugConfiguration = debugSettings.get(symbolicName_p);
        if (debugConfiguration == null) {
            debugConfiguration = new DebugConfiguration(DebugLevelEnum.valueOf(debugLevelSetting_p), symbolicName_p);
            // Adding the default level also persists the whole table, so it is found by
            // deserializeSettings on the next start.
            setDebugLogConfiguration(debugConfiguration);
        }

        configureLog4jXml();

        // Registration comes last so no entry is handled before the settings are loaded and log4j
        // is configured.
        this.logReaderService.addLogListener(this);

        logService.log(LogService.LOG_INFO, "LogListenerImpl(constructor)");
    }

    @Override
    public String getProviderId() {
        return XoaHProviderId;
    }

    @Override
    public String getId() {
        return LogListenerImpl.class.getName();
    }

    /**
     * Provides the algorithm implemented by this service.
     */
    @Override
    public String getAlgorithm() {
        return "Log4j";
    }

    /**
     * Provides the name of the service interface for use in service filters.
     */
    @Override
    public String getServiceClassName() {
        return IDebugLogConfigurationService.class.getName();
    }

    @Override
    public void logged(LogEntry logEntry) {

        // Entries without a bundle, or from a bundle with no stored setting, are dropped silently.
        String applicationSymbolicName = logEntry.getBundle() != null ? logEntry.getBundle().getSymbolicName() : null;
        DebugConfiguration debugConfiguration =
            applicationSymbolicName != null ? debugSettings.get(applicationSymbolicName) : null;
        // OSGi levels run from 1 for error to 4 for debug. For example, a configured level whose
        // value is 3 lets entries of levels 1 to 3 through and drops LOG_DEBUG (4).
        if (debugConfiguration != null &&
            debugConfiguration.getDebugLevel().getValue() >= logEntry.getLevel()) {

            String msg = applicationSymbolicName + "(" + DebugLevelEnum.parseValue(logEntry.getLevel()) + ")" + ":"
                + logEntry.getMessage();

            // The stack trace is logged as a separate message after the main one, with the same
            // bundle and level prefix.
            String stackTrace = getStackTrace(logEntry);
            String stackMsg = null;
            if (stackTrace != null) {
                stackMsg = applicationSymbolicName + "(" + DebugLevelEnum.parseValue(logEntry.getLevel()) + ")" + ":"
                    + stackTrace;
            }
            // An entry whose level matches none of the four LogService constants passes the filter
            // but is written nowhere.
            if (logEntry.getLevel() == LogService.LOG_DEBUG) {

                logger.debug(msg);

                if (stackMsg != null)
                    logger.debug(stackMsg);
            }
            else if (logEntry.getLevel() == LogService.LOG_WARNING) {

                logger.warn(msg);

                if (stackMsg != null)
                    logger.warn(stackMsg);
            }
            else if (logEntry.getLevel() == LogService.LOG_ERROR) {

                logger.error(msg);
                // Error entries, and their stack traces, also go to the separate error logger, so
                // that logger holds errors only.
                errorLogger.error(msg);

                if (stackMsg != null) {
                    logger.error(stackMsg);
                    errorLogger.error(stackMsg);
                }
            }
            else if (logEntry.getLevel() == LogService.LOG_INFO) {

                logger.info(msg);

                if (stackMsg != null)
                    logger.info(stackMsg);
            }
        }
    }

    @Override
    public synchronized void setDebugLogConfiguration(DebugConfiguration debugSetting)
        throws LogException {

        this.debugSettings.put(debugSetting.getSymbolicName(), debugSetting);
        persistSettings();
    }

    @Override
    public synchronized void setDebugLogConfiguration(Collection<DebugConfiguration> newDebugSettings)
        throws LogException {

        // The collection is copied before the table is cleared, because the caller may pass the
        // live view returned by getDebugLogConfiguration(). Clearing the table would otherwise
        // empty that view before the loop reads it.
        Collection<DebugConfiguration> copyList = new ArrayList<DebugConfiguration>(newDebugSettings);
        this.debugSettings.clear();
        for (DebugConfiguration configuration : copyList) {
            this.debugSettings.put(configuration.getSymbolicName(), configuration);
        }
        persistSettings();
    }

    @Override
    public synchronized Collection<DebugConfiguration> getDebugLogConfiguration() {

        // Returns the table's live values view rather than a copy, so later setter calls show
        // through it without this lock.
        return debugSettings.values();
    }

    @Override
    public synchronized DebugConfiguration getDebugLogConfiguration(String symbolicName) {

        return this.debugSettings.get(symbolicName);
    }

    public void initialized() {
        logService.log(LogService.LOG_INFO, "LogListenerImpl(initialized)");
    }

    /**
     * Gets the stack trace.
     * 
     * @param logEntry_p the log entry
     * @return the stack trace
     */
    private String getStackTrace(LogEntry logEntry_p) {
        String stackTrace = null;
        if (logEntry_p.getException() != null) {
            StringWriter stringWriter = new StringWriter();
            // PrintWriter writes straight into the StringWriter, so the buffer already holds the
            // full trace when it is read.
            PrintWriter printWriter = new PrintWriter(stringWriter, false);
            logEntry_p.getException().printStackTrace(printWriter);
            stackTrace = stringWriter.getBuffer().toString();
        }
        return stackTrace;

    }

    /**
     * Configure log4j xml.
     */
    private void configureLog4jXml() {

        try {

            // The leading slash resolves the resource from the root of this class's classpath. Any
            // exception during configuration is only printed, so the constructor still completes.
            URL url = LogListenerImpl.class.getResource("/log4j.xml");

            DOMConfigurator.configure(url);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persist settings.
     */
    private void persistSettings() {

        try {
            // Uses the same persistent id as deserializeSettings, so the two methods read and
            // write one shared record.
            Configuration configuration = this.configurationAdmin.getConfiguration(LogListener.class.getName());

            if (configuration != null) {

                Hashtable<String, String> properties = new Hashtable<String, String>();
                Enumeration<String> keys = this.debugSettings.keys();
                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    // Only the level's enum name is stored. deserializeSettings rebuilds each
                    // entry from that string and its key.
                    String value = this.debugSettings.get(key).getDebugLevel().name();
                    properties.put(key, value);
                }
                // update replaces the whole property set, so bundles removed from the table also
                // disappear from the stored record.
                configuration.update(properties);
            }
        }
        catch (IOException ioe) {
            this.logService.log(LogService.LOG_ERROR, "(persistSettings): ioe: " + ioe.getMessage());
        }
    }

    /**
     * Deserialize settings.
     */
    private void deserializeSettings() {
        try {

            Configuration configuration = this.configurationAdmin.getConfiguration(LogListener.class.getName());

            if (configuration != null) {

                Dictionary<String, String> dictionary = configuration.getProperties();
                if (dictionary != null) {
                    Enumeration<String> keys = dictionary.keys();
                    while (keys.hasMoreElements()) {
                        String key = keys.nextElement();
                        String value = dictionary.get(key);
                        // Configuration Admin adds service.pid to every configuration's
                        // properties, so it is skipped rather than read as a bundle name.
                        if (!key.equals("service.pid")) {
                            this.debugSettings.put(key, new DebugConfiguration(value, key));
                        }
                    }
                }
            }
        }
        catch (IOException ioe) {
            // On failure the table stays empty or partly filled, and the constructor then falls
            // back to debugLevelSetting_p for its bundle.
            this.logService.log(LogService.LOG_ERROR, "(persistSettings): ioe: " + ioe.getMessage());
        }
    }
}
