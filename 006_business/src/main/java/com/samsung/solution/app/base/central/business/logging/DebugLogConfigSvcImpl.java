/*
 * Manages per-bundle debug log levels for the applications held by the app container.
 * listAllApplications and listApplicationBundles turn each installed application into an
 * XoaApplication whose bundle entries carry their current configured debug level. Level changes go
 * through the private setLogLevel, which rebuilds the full configuration list from the
 * configuration service with new entries for the named bundles. getLogLevel works out a single
 * system level from the existing configuration. That level is pushed to every bundle when
 * serviceRegistered runs, and to newly named bundles when handleEvent receives an install event.
 */
package com.samsung.solution.app.base.central.business.logging;

import com.samsung.solution.app.base.central.localapi.logging.ApplicationBundleInfo;
import com.samsung.solution.app.base.central.localapi.logging.IDebugLogConfigSvc;
import com.samsung.solution.app.base.central.localapi.logging.LogManagementException;
import com.samsung.solution.app.base.central.localapi.logging.XoaApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.app.bundle.BundleInfo;
import net.obsalio.app.bundle.EBundleInfoKey;
import net.obsalio.ext.log.DebugConfiguration;
import net.obsalio.ext.log.DebugLevelEnum;
import net.obsalio.ext.log.IDebugLogConfigurationService;
import net.obsalio.ext.log.LogException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

/**
 * This class is responsible to perform debug log management functionality.
 */
public class DebugLogConfigSvcImpl implements IDebugLogConfigSvc, EventHandler {

    /**
     * Constant variable for XOAH prefix text
     */
    private static final String XOAH_PREFIX = "xoah";
    
    /**
     * Constant variable for BundleSymbolicNames key name
     * This is used to fetch a list of bundles symbolic names from event handler.
     */
    private static final String BUNDLE_SYM_NAMES_KEY = "bundleSymbolicNames";

    /**
     * Private instance of XOAAppContainer to get all xoa applications and its contents.
     */
    private XOAAppContainer appContainer;

    /**
     * Private instance of LogService
     */
    private LogService logService;

    /**
     * Private instance of IDebugLogConfigurationService
     */
    private IDebugLogConfigurationService debugLogConfigurationService;

    /**
     * Private instance of IMessageCodeManagerService
     */
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * Constructor to initialize private fields.
     * @param appContainer
     * @param logService
     * @param debugLogConfigurationService
     * @param messageCodeManagerService
     */
    public DebugLogConfigSvcImpl(final XOAAppContainer appContainer, final LogService logService,
                                 final IDebugLogConfigurationService debugLogConfigurationService, 
                                 final IMessageCodeManagerService messageCodeManagerService) {
        this.appContainer = appContainer;
        this.logService = logService;
        this.debugLogConfigurationService = debugLogConfigurationService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public List<XoaApplication> listAllApplications() throws LogManagementException {

        // Stays null when the container returns no application list, so callers must handle a null
        // result as well as an empty one.
        List<XoaApplication> xoaApplications = null;

        // Any exception inside the loop aborts the whole listing, including a NullPointerException
        // from an application with a null state. It is logged and turned into a
        // LogManagementException, and no partial list is returned.
        try {
            List<Application> installedApplications = appContainer.getAllApplications();

            if (installedApplications != null) {

                xoaApplications = new ArrayList<XoaApplication>();

                for (Application application : installedApplications) {

                    String appId = application.getMetaInfo(EAppKey.ID);
                    String appName = application.getMetaInfo(EAppKey.NAME);
                    String appVersion = application.getMetaInfo(EAppKey.VERSION);
                    EAppState applicationStateEnum = application.getState();
                    String appState = applicationStateEnum.name();

                    XoaApplication xoaApplication = new XoaApplication();
                    xoaApplication.setApplicationId(appId);
                    xoaApplication.setApplicationState(appState);
                    xoaApplication.setApplicationName(appName);
                    xoaApplication.setApplicationVersion(appVersion);

                    // The bundle list may be null here, because listApplicationBundles returns
                    // null for an application with no bundles and also when its first bundle
                    // fails.
                    List<ApplicationBundleInfo> bundleInfoList = listApplicationBundles(application);
                    xoaApplication.setApplicationBundles(bundleInfoList);
                    xoaApplications.add(xoaApplication);
                }
            }

        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR,
                    "Exception occurred while listing xoa applications. Reason: " + e.getMessage(), e);
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "logmgt.debuglog.unabletolistapplications");
            throw new LogManagementException(messageCode,
                    LogManagementException.LogManagementExceptionCode.DebugLogException, messageCode
                            .getMessageFormat().format(null));
        }
        return xoaApplications;
    }

    @Override
    public List<ApplicationBundleInfo> listApplicationBundles(final Application application) {

        // Returns null when there are no bundles or when the bundle list itself cannot be read.
        List<ApplicationBundleInfo> appBundles = null;

        try {

            List<BundleInfo> bundleInfoList = application.getAllBundleInfo();
            if (bundleInfoList != null && bundleInfoList.size() > 0) {
                appBundles = new ArrayList<ApplicationBundleInfo>();

                for (BundleInfo bundleInfo : bundleInfoList) {

                    // Get the application symbolic name
                    String appSymbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
                    String bundleVersion = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);

                    ApplicationBundleInfo applicationBundleInfo = new ApplicationBundleInfo();
                    applicationBundleInfo.setAppSymbolicName(appSymbolicName);
                    applicationBundleInfo.setVersion(bundleVersion);

                    // The configured level is looked up per bundle by symbolic name. A bundle with
                    // no configuration is still listed, with its debug level left unset.
                    DebugConfiguration configuration = debugLogConfigurationService
                            .getDebugLogConfiguration(appSymbolicName);
                    if (configuration != null) {
                        applicationBundleInfo.setDebugLevel(configuration.getDebugLevel().name());
                    }
                    appBundles.add(applicationBundleInfo);
                }
            }
        } catch (Exception e) {
            // The exception is only logged. If it happens partway through the loop, the list built
            // so far is returned, so a caller can receive fewer bundles than the application has.
            logService.log(LogService.LOG_ERROR,
                    "Exception occurred while listing application bundles. Reason: " + e.getMessage(), e);
        }
        return appBundles;
    }

    @Override
    public void setBundleDebugLevel(final List<ApplicationBundleInfo> appBundles, final String logLevel)
            throws LogManagementException {
        
        // A null or empty list does nothing. Each bundle is applied with its own setLogLevel call,
        // so the configuration is re-read and re-set once per bundle. The first LogException stops
        // the loop, and bundles already handled keep their new level.
        if (appBundles != null && appBundles.size() > 0) {
            for (ApplicationBundleInfo info : appBundles) {
                try {
                    List<String> bundleSymNames = new ArrayList<String>(appBundles.size());
                    bundleSymNames.add(info.getAppSymbolicName());
                    setLogLevel(logLevel, bundleSymNames);
                } catch (LogException e) {
                    logService.log(LogService.LOG_ERROR,
                            "Exception occurred while setting debug configuration for application bundles."
                                    + "Reason: " + e.getMessage(), e);
                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Normal, "logmgt.debuglog.unabletosetloglevel");
                    throw new LogManagementException(messageCode,
                            LogManagementException.LogManagementExceptionCode.DebugLogException, messageCode
                                    .getMessageFormat().format(null));
                }
            }
        }
    }

    /**
     * Set log level for specified bundle symbolic names
     * @param logLevel - log level to be set
     * @param bundleSymbolicNames - list of bundle symbolic names to be configured
     * @throws LogException Exception to be thrown.
     */
    private void setLogLevel(final String logLevel, final List<String> bundleSymbolicNames) throws LogException {
        // A null or empty name list does nothing and sets no configuration.
        if (bundleSymbolicNames != null && bundleSymbolicNames.size() > 0) {
            List<DebugConfiguration> newConfigurations = new ArrayList<DebugConfiguration>();
            // Get all installed bundles debug configuration
            Collection<DebugConfiguration> debugConfigurations = debugLogConfigurationService.getDebugLogConfiguration();

            if (debugConfigurations != null && debugConfigurations.size() > 0) {
                for (DebugConfiguration debugConfiguration : debugConfigurations) {
                    boolean found = false;
                    for (String bundleSymbolicName : bundleSymbolicNames) {
                        String appSymNameFromConfig = debugConfiguration.getSymbolicName();
                        if (appSymNameFromConfig.equalsIgnoreCase(bundleSymbolicName)) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        newConfigurations.add(debugConfiguration);
                    }
                }
            }

            for (String bundleSymbolicName : bundleSymbolicNames) {
                // valueOf needs the exact constant name, case included. Any other string throws
                // IllegalArgumentException, and a null one throws NullPointerException. Neither is
                // a LogException, so both pass through callers' catch blocks. They are thrown
                // before the set call, so nothing is applied.
                DebugConfiguration configuration = new DebugConfiguration(DebugLevelEnum.valueOf(logLevel),
                        bundleSymbolicName);
                newConfigurations.add(configuration);
            }
            debugLogConfigurationService.setDebugLogConfiguration(newConfigurations);
        }
    }

    @Override
    public void setLogLevel(final String logLevel) throws LogManagementException {

        // Bundles from all applications are gathered first and then set in one setBundleDebugLevel
        // call. A LogManagementException from listing applications propagates unchanged. When the
        // listing is null, no level is set.
        List<ApplicationBundleInfo> allBundles = new ArrayList<ApplicationBundleInfo>();

        List<XoaApplication> xoaApplications = listAllApplications();
        if (xoaApplications != null) {
            for (XoaApplication application : xoaApplications) {
                // An application's bundle list is null when it has no bundles; such applications
                // are skipped.
                List<ApplicationBundleInfo> applicationBundles = application.getApplicationBundles();
                if (applicationBundles != null) {
                    allBundles.addAll(applicationBundles);
                }
            }
            setBundleDebugLevel(allBundles, logLevel);
        }
    }

    public void initialized() {
        logService.log(LogService.LOG_INFO, "DebugLogConfigSvcImpl initialized");
    }

    /**
     * Return current system application log level
     * @return Current system application log level
     */
    public String getLogLevel() {
        // Debug is the result when there is no configuration at all.
        String systemLogLevel = DebugLevelEnum.Debug.name();
        boolean xoahBundleFound = false;

        Collection<DebugConfiguration> debugConfigurations = debugLogConfigurationService.getDebugLogConfiguration();

        if (debugConfigurations != null && debugConfigurations.size() > 0) {
            for (DebugConfiguration debugConfiguration : debugConfigurations) {
                String bundleSymbolicName = debugConfiguration.getSymbolicName();
                // This is a substring match after lowercasing with a fixed locale, so case
                // differences such as "XOAH.core" still match and the user's locale cannot change
                // the result. The first matching configuration in iteration order supplies the
                // level.
                if (bundleSymbolicName.toLowerCase(Locale.ENGLISH).contains(XOAH_PREFIX)) {
                    xoahBundleFound = true;
                    systemLogLevel = debugConfiguration.getDebugLevel().name();
                    break;
                }
            }

            // Fall back to the level of the first configured bundle
            if (!xoahBundleFound) {
                // The loop breaks after one pass, so this takes the level of the first
                // configuration in the collection's iteration order.
                for (DebugConfiguration debugConfiguration : debugConfigurations) {
                    systemLogLevel = debugConfiguration.getDebugLevel().name();
                    break;
                }
            }
        }
        return systemLogLevel;
    }

    /**
     * Applies the current system log level to all installed applications.
     */
    public void serviceRegistered(final EventHandler service, final Map<String, String> serviceProperties) {
        // The level read from the current configuration is re-applied to every bundle of every
        // installed application. Failures are logged as a warning and not rethrown, so
        // registration itself does not fail.
        String systemLogLevel = getLogLevel();

        try {
            if (systemLogLevel != null && systemLogLevel.trim().length() > 0) {
                setLogLevel(systemLogLevel);
            }
        } catch (LogManagementException e) {
            logService.log(LogService.LOG_WARNING,
                    "DebugLogConfigSvcImpl serviceRegistered() Exception while intializing log "
                            + "level for all installed applications!", e);
        }
    }

    /**
     * Applies the current system log level to the bundles named in the event.
     */
    public void handleEvent(final Event event) {

        logService.log(LogService.LOG_INFO, "DebugLogConfigSvcImpl.handleEvent() Application installed event received");

        // The application id is only logged. Which bundles are configured comes solely from the
        // bundle-name list below.
        Object applicationIdObj = event.getProperty("appId");
        if (applicationIdObj != null && applicationIdObj instanceof String) {
            String applicationId = (String) applicationIdObj;
            logService.log(LogService.LOG_INFO,
                    "DebugLogConfigSvcImpl.handleEvent() Application Id from event: " + applicationId);
        }

        Object listObj = event.getProperty(BUNDLE_SYM_NAMES_KEY);
        // Only a List-typed property is acted on; a missing property or one of another type leaves
        // all configuration unchanged. The current system level is read first and then applied
        // only to the bundles named in the event, so other bundles keep their levels.
        if (listObj != null && listObj instanceof List) {
            String systemLogLevel = getLogLevel();
            @SuppressWarnings("unchecked")
            List<String> bundleSymNames = (List<String>) listObj;
            try {
                setLogLevel(systemLogLevel, bundleSymNames);
            } catch (LogException e) {
                logService.log(LogService.LOG_ERROR,
                        "Exception occurred while setting debug configuration for application bundles."
                                + "Reason: " + e.getMessage(), e);
            }
        }
    }
}
