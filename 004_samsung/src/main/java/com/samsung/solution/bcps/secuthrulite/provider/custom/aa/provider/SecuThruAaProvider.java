/*
 * Acts as the device's smart-card authentication and authorization provider inside an OSGi
 * framework. The constructor builds the authentication provider, access decision manager, agent
 * core and cached user manager, each holding a reference back to this object. setBundleContext
 * then opens trackers for the platform services, registers this object and the agent as services,
 * and subscribes to two event topics; the getters below rely on those trackers, so they must not
 * be called before it runs. handleEvent saves or restores job-log and policy settings when the
 * active provider switches to or away from this one. It also reacts to bundle deployments, making
 * this the current provider at most once per setBundleContext, while the isChangeProvider flag is
 * set.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.aa.provider;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.provider.custom.aa.agent.SecuThruAgentCore;
import com.samsung.solution.bcps.secuthrulite.provider.custom.aa.agent.SecuThruCachedUserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.ca.logging.LogConfiguration;
import net.obsalio.ca.logging.LogMode;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.idreader.IdReaderManager;
import net.obsalio.internal.aa.AaAnonymousAuthorityProvider;
import net.obsalio.persistence.FileStorage;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;
import org.osgi.util.tracker.ServiceTracker;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.security.AccessDecisionManager;
import org.springframework.security.GrantedAuthority;

/**
 * AaProvider 구현한 Class이다.
 */
public class SecuThruAaProvider implements AaProvider, AaAnonymousAuthorityProvider,
        BundleContextAware, EventHandler {

    /**
     * AaProvider Service를 등록하기 위한 ServiceRegistration
     */
    private ServiceRegistration srAaProvider = null;

    /**
     * SecuThruAgent Service를 등록하기 위한 ServiceRegistration
     */
    private ServiceRegistration srSecuThruAgent = null;

    /**
     * EventHandler Service를 등록하기 위한 ServiceRegistration
     */
    private ServiceRegistration srEventHandler = null;


    /**
     * AaManager를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stAaManager;

    /**
     * PortalRegister를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stPortalRegister;

    /**
     * EventProcessor를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stEventProcessor;

    /**
     * IdReaderManager를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stIdReaderManager;

    /**
     * FileStorage를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stFileStorage;

    /**
     * EventAdmin를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stEventAdmin;

    /**
     * Spooler를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stSpooler;

    /**
     * LogConfiguration를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stLogConfiguration;

    /**
     * Configuration를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stConfiguration;

    /**
     * SecuThruMIBService를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stSecuThruMIB;

    /**
     * NetworkSettingsService를 관리하기 위해 필요한 ServiceTracker
     */
    private ServiceTracker stNetworkTracker;

    /**
     * SecuThruAccessDecisionManager 관리하기 위해 필요한 SecuThruAaAuthenticationProvider
     */
    private SecuThruAaAuthenticationProvider secuThruAaAuthenticationProvider;

    /**
     * SecuThruAccessDecisionManager 관리하기 위해 필요한 SecuThruAccessDecisionManager
     */
    private SecuThruAccessDecisionManager secuThruAccessDecisionManager;

    /**
     * SecuThruAgent 관리하기 위해 필요한 SecuThruAgentCore
     */
    private SecuThruAgentCore secuThruAgent;

    /**
     * User정보 가지고 있기 위해 필요한 SecuThruCachedUserManager
     */
    private SecuThruCachedUserManager secuThruCachedUserManager;

    /**
     * Holds only the RUI entry added in the constructor; getSettingPage returns this same map
     * object rather than a copy.
     */
    private Map<AaManager.AaUI, String> aaUIs = new HashMap<AaManager.AaUI, String>();
    /**
     * Kept so handleEvent can look up the license container service directly, outside the
     * trackers.
     */
    private BundleContext _bundleContext = null;

    /**
     * Set from the agent's loadInitValue in setBundleContext; while true, the first matching
     * card-login bundle deployment makes this the current provider, and handleEvent then clears it
     * so that switch happens only once.
     */
    private boolean isChangeProvider = false;

    /**
     * AaProvider Constructor.
     */
    public SecuThruAaProvider() {
        aaUIs.put(AaManager.AaUI.RUI, "/secuthru.sws/secuThruServer/secuThruServerSetting.sws");
        // The cached user manager is created first because the authentication provider below is
        // handed this same instance, so both work on one shared user cache.
        secuThruCachedUserManager = new SecuThruCachedUserManager(this);

        // The authentication provider is given both this provider and the shared cache before
        // anything can call it.
        secuThruAaAuthenticationProvider = new SecuThruAaAuthenticationProvider();
        secuThruAaAuthenticationProvider.setWowAaProvider(this);
        secuThruAaAuthenticationProvider.setSecuThruCachedUserManager(secuThruCachedUserManager);

        // The agent core is only constructed here; it becomes an OSGi service later, in
        // setBundleContext.
        secuThruAgent = new SecuThruAgentCore(this);

        // getAccessDecisionManager returns this instance, which also holds a reference back to
        // this provider.
        secuThruAccessDecisionManager = new SecuThruAccessDecisionManager();
        secuThruAccessDecisionManager.setWowAaProvider(this);
    }

    /* (non-Javadoc)
     * @see org.springframework.osgi.context.BundleContextAware#setBundleContext(org.osgi.framework.BundleContext)
     */
    public void setBundleContext(BundleContext bundleContext) {
        // Stored before anything is registered, so handleEvent always finds a context once events
        // can arrive.
        _bundleContext = bundleContext;

        // Every tracker is opened with a null customizer and before this object is registered as
        // provider or event handler, so calls arriving through those registrations find the
        // tracker fields already set.
        stAaManager = new ServiceTracker(bundleContext, AaManager.class.getName(), null);
        stAaManager.open();
        stPortalRegister = new ServiceTracker(bundleContext, PortalRegister.class.getName(), null);
        stPortalRegister.open();
        stEventProcessor = new ServiceTracker(bundleContext, EventProcessor.class.getName(), null);
        stEventProcessor.open();
        stIdReaderManager = new ServiceTracker(bundleContext, IdReaderManager.class.getName(), null);
        stIdReaderManager.open();
        stFileStorage = new ServiceTracker(bundleContext, FileStorage.class.getName(), null);
        stFileStorage.open();
        stEventAdmin = new ServiceTracker(bundleContext, EventAdmin.class.getName(), null);
        stEventAdmin.open();
        stSpooler = new ServiceTracker(bundleContext, Spooler.class.getName(), null);
        stSpooler.open();
        stLogConfiguration = new ServiceTracker(bundleContext, LogConfiguration.class.getName(), null);
        stLogConfiguration.open();
        stConfiguration = new ServiceTracker(bundleContext, Configuration.class.getName(), null);
        stConfiguration.open();
        stSecuThruMIB = new ServiceTracker(bundleContext, SecuThruMIBService.class.getName(), null);
        stSecuThruMIB.open();
        stNetworkTracker = new ServiceTracker(bundleContext, NetworkSettingsService.class.getName(), null);
        stNetworkTracker.open();

        // The agent's initial load decides whether a later card-login deployment should switch the
        // current provider to this one.
        isChangeProvider = secuThruAgent.loadInitValue();

        // The same instance is registered under both provider interfaces, with no service
        // properties.
        srAaProvider = bundleContext.registerService(new String[] {
                AaProvider.class.getName(), AaAnonymousAuthorityProvider.class.getName()}
                , this, null);
        // The agent core is published separately, so other bundles reach it through the
        // SecuThruAgent interface rather than through this provider.
        srSecuThruAgent = bundleContext.registerService(new String[] {
                SecuThruAgent.class.getName()}
                , secuThruAgent, null);

        // These two topics are the ones handleEvent tests for; adding a topic here also needs a
        // branch there.
        String[] topics = {
                "system/AAAQ/AA_PROVIDER_CHANGED",
                "system/WarDeployEvent/BUNDLE_DEPLOY_COMPLETED"
        };
        Properties props = new Properties();
        // The event admin reads the String array under the event.topics key; Properties is cast to
        // Dictionary because registerService takes a Dictionary.
        props.put("event.topics", topics);
        srEventHandler = bundleContext.registerService(
                new String[] {EventHandler.class.getName()}, this, (java.util.Dictionary) props);

        //Default Login
        try {
            // A login is attempted once at start-up; any exception it throws is discarded so
            // setBundleContext still returns normally after all registrations.
            secuThruAgent.loginIDPW("1", "1");
        } catch (Exception e) { }

    }

    /**
     * Closes the trackers and unregisters the three services when the object is garbage-collected;
     * each field is null-checked because setBundleContext may never have run.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (stAaManager != null) {
                stAaManager.close();
            }

            if (stPortalRegister != null) {
                stPortalRegister.close();
            }

            if (stEventProcessor != null) {
                stEventProcessor.close();
            }

            if (stIdReaderManager != null) {
                stIdReaderManager.close();
            }

            if (stFileStorage != null) {
                stFileStorage.close();
            }

            // Unregistering removes this object from the provider and anonymous-authority lookups
            // in one call, since both interfaces share one registration.
            if (srAaProvider != null) {
                srAaProvider.unregister();
            }

            if (srSecuThruAgent != null) {
                srSecuThruAgent.unregister();
            }

            if (srEventHandler != null) {
                srEventHandler.unregister();
            }

            if (stEventAdmin != null) {
                stEventAdmin.close();
            }

            if (stSpooler != null) {
                stSpooler.close();
            }

            if (stLogConfiguration != null) {
                stLogConfiguration.close();
            }

            if (stSecuThruMIB != null) {
                stSecuThruMIB.close();
            }

            if (stNetworkTracker != null) {
                stNetworkTracker.close();
            }
        } finally {
            // Placed in finally so the superclass finalizer runs even if a close or unregister
            // call throws.
            super.finalize();
        }
    }

    /**
     * AaManager 가져온다.
     * @return AaManager를 반환한다.
     */
    public AaManager getAaManager() {
        // getTrackingCount is -1 for a closed tracker and 0 before any service was seen, so those
        // cases return null without calling getService; after that, getService itself returns null
        // once the service has gone. The tracker field is null until setBundleContext runs.
        if (stAaManager.getTrackingCount() > 0) {
            return (AaManager)stAaManager.getService();
        }
        return null;
    }

    /**
     * PortalRegister 가져온다.
     * @return PortalRegister를 반환한다.
     */
    public PortalRegister getPortalRegister() {
        // Uses the same tracking-count check as getAaManager, returning at once instead of waiting
        // for the service.
        if (stPortalRegister.getTrackingCount() > 0) {
            return (PortalRegister)stPortalRegister.getService();
        }
        return null;
    }

    /**
     * EventProcessor 가져온다.
     * @return EventProcessor를 반환한다.
     */
    public EventProcessor getEventProcessor() {
        if (stEventProcessor.getTrackingCount() > 0) {
            return (EventProcessor)stEventProcessor.getService();
        }
        return null;
    }

    /**
     * IdReaderManager 가져온다.
     * @return IdReaderManager를 반환한다.
     */
    public IdReaderManager getIdReaderManager() {
        if (stIdReaderManager.getTrackingCount() > 0) {
            return (IdReaderManager)stIdReaderManager.getService();
        }
        return null;
    }

    /**
     * NetworkSettingsService 가져온다. 최대 2초까지 기다린다.
     * @return NetworkSettingsService를 반환한다.
     */
    public NetworkSettingsService getNetworkInfo() {
        NetworkSettingsService networkInfo = null;
        try {
            // Blocks the caller for up to 2000 ms; null comes back on timeout, and also after an
            // interruption, whose stack trace is printed.
            networkInfo = (NetworkSettingsService) stNetworkTracker.waitForService(2000); //ms
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return networkInfo;
    }

    /**
     * FileStorage 가져온다.
     * @return FileStorage을 반환한다.
     */
    public FileStorage getFileStorage() {
        FileStorage fileStoage = null;
        try {
            // Returns null if no FileStorage appears within 2000 ms or if the waiting thread is
            // interrupted.
            fileStoage = (FileStorage) stFileStorage.waitForService(2000); //ms
        } catch (InterruptedException e) { }
        return fileStoage;
    }

    /**
     * EventAdmin 가져온다.
     * @return EventAdmin를 반환한다.
     */
    public EventAdmin getEventAdmin() {
        EventAdmin eventAdmin = null;
        try {
            // Same 2000 ms wait; an interruption leaves the result null.
            eventAdmin = (EventAdmin)stEventAdmin.waitForService(2000); //ms
        } catch (InterruptedException e) { }
        return eventAdmin;
    }

    /**
     * Spooler 가져온다.
     * @return Spooler를 반환한다.
     */
    public Spooler getSpooler() {
        Spooler spooler = null;
        try {
            // Callers such as handleEvent and disableGlobalPolicy check for null, since a timeout
            // returns null here.
            spooler = (Spooler)stSpooler.waitForService(2000); //ms
        } catch (InterruptedException e) { }

        return spooler;
    }

    /**
     * LogConfiguration 가져온다.
     * @return LogConfiguration를 반환한다.
     */
    public LogConfiguration getLogConfiguration() {
        LogConfiguration logConfiguration = null;
        try {
            // restoreLogMode and backupLogMode call this without a null check, so a 2000 ms
            // timeout there surfaces as a NullPointerException that they catch.
            logConfiguration = (LogConfiguration)stLogConfiguration.waitForService(2000); //ms
        } catch (InterruptedException e) { }

        return logConfiguration;
    }

    /**
     * Configuration 가져온다.
     * @return Configuration을 반환한다.
     */
    public Configuration getConfiguration() {
        Configuration configuration = null;
        try {
            // The private getConfiguration(String) below depends on this wait; if it times out,
            // configuration lookups yield null.
            configuration = (Configuration)stConfiguration.waitForService(2000); //ms
        } catch (InterruptedException e) { }

        return configuration;
    }

    /**
     * SecuThruMIBService 가져온다.
     * @return SecuThruMIBService를 반환한다.
     */
    public SecuThruMIBService getSecuThruMIB() {
        SecuThruMIBService secuThruMIB = null;
        try {
            // Waits 3000 ms, longer than the other waiting getters; null on timeout or
            // interruption.
            secuThruMIB = (SecuThruMIBService)stSecuThruMIB.waitForService(3000); // ms
        } catch (InterruptedException e) { }
        return secuThruMIB;
    }

    /**
     * SecuThruAgentCore 가져온다.
     * @return SecuThruAgentCore를 반환한다.
     */
    public SecuThruAgentCore getWowAgentCore() {
        // Returns the same agent instance that setBundleContext registered as a service.
        return secuThruAgent;
    }

    /* (non-Javadoc)
     * @see net.obsalio.aa.AaProvider#getAuthenticationProviders()
     */
    public AaAuthenticationProvider[] getAuthenticationProviders() {
        // The list always starts with this provider's own authentication provider, then adds the
        // manager's "Local" provider if one exists; e.g. with a "Local" provider present the array
        // has two entries, otherwise one.
        ArrayList<AaAuthenticationProvider> providers = new ArrayList<AaAuthenticationProvider>();
        providers.add(secuThruAaAuthenticationProvider);
        if (getAaManager() != null) {
            if (getAaManager().getAaAuthenticationProviers().get("Local") != null) {
                providers.add(getAaManager().getAaAuthenticationProviers().get("Local"));
            }
        }
        // Passing a zero-length array makes toArray allocate an array of exactly the list's size.
        return providers.toArray(new AaAuthenticationProvider[0]);
    }

    /* (non-Javadoc)
     * @see net.obsalio.aa.AaProvider#getName()
     */
    @Override
    public String getName() {
        // This name is what handleEvent and the two policy methods compare against the provider
        // names taken from events and configuration.
        return Define.PROVIDER_NAME;
    }

    /* (non-Javadoc)
     * @see net.obsalio.aa.AaProvider#getSettingPage()
     */
    public Map<AaManager.AaUI, String> getSettingPage() {
        return aaUIs;
    }

    /* (non-Javadoc)
     * @see net.obsalio.aa.AaProvider#getAccessDecisionManager()
     */
    public AccessDecisionManager getAccessDecisionManager() {
        return secuThruAccessDecisionManager;
    }

    /* (non-Javadoc)
     * @see net.obsalio.internal.aa.AaAnonymousAuthorityProvider#getGrantedAuthorities()
     */
    public GrantedAuthority[] getGrantedAuthorities() {
        // No anonymous authorities are supplied; callers receive null, not an empty array.
        return null;
    }

    /**
     * 현재 설정된 Provider 정보를 가지고 오기 위해 필요하다.
     * @param key - Bundle configuration에 사용된 Key 정보.
     * @return  - 가지고 온 Authentication Type 정보.
     */
    private String getConfiguration(String key)
    {
        // Returns null when the Configuration service is not available within 2000 ms or when key
        // is null; otherwise reads the key from the "XOA_AA" bundle configuration.
        Configuration config = getConfiguration();
        if(config == null || key == null) {
            return null;
        }

        BundleConfiguration bc = config.getBundleConfiguration("XOA_AA");
        return bc.get(key);
    }

    /**
     * Provider 변경시 JobLog mode 복원시키기 위해 활용된다.
     */
    public void restoreLogMode()
    {
        LogMode logMode = null;
        String strJobLogEnabled = null;
        try {
            // BundleConfiguration 에 백업된 값을 읽어옴
            strJobLogEnabled = secuThruAgent.getBundleConfigurationValue(Define.USED_JOB_LOG_MODE);

            // parseBoolean yields true only for "true" in any letter case, so a value never backed
            // up (null) restores the job log as disabled.
            boolean isJobLogEnabled = Boolean.parseBoolean(strJobLogEnabled);
            Logging.printv(30000,
                    "[restore] isJobLogEnabled: " + isJobLogEnabled, new Object[] {});

            // The mode is read, changed and written back through setLogMode; a missing
            // LogConfiguration ends in the NullPointerException caught below, so the restore is
            // skipped without the exception reaching handleEvent.
            logMode = getLogConfiguration().getLogMode();
            logMode.setJobLog(isJobLogEnabled);
            getLogConfiguration().setLogMode(logMode);

            Logging.printv(30000,
                    "[restore] setJobLog has completed - "+logMode.isJobLogEnabled(), new Object[] {});
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ScardAa Provider 설정이 될 경우 기존에 저장되어 있던 JobLogMode를 저장하고 사용한다.
     * 저장은 Bundle Configuration을 이용하여 저장한다.
     */
    public void backupLogMode()
    {
        // Saves the current job-log flag as "true" or "false" under Used_JobLogMode; handleEvent
        // calls this before resetGlobalPolicy, so the saved value is the one in force before the
        // reset.
        LogMode logMode = null;
        String strJobLogEnabled = null;
        try {
            // 현재 설정된 LogMode 정보
            logMode = getLogConfiguration().getLogMode();
            // JobLog Mode를 확인해서 true/false에 따라 String값 반환
            strJobLogEnabled = Boolean.toString(logMode.isJobLogEnabled()); // NPE 발생 가능

            // The flag string has already been computed here, so this log line shows exactly what
            // is about to be stored.
            Logging.printv(30000, "[backup] isJobLogEnabled: " + strJobLogEnabled, new Object[] {});

            // 백업할 값을 BundleConfiguration에 추가
            if(secuThruAgent.putBundleConfigurationValue(Define.USED_JOB_LOG_MODE, strJobLogEnabled) == false) {
                // A failed put is turned into an exception so it is reported by the same catch
                // that handles every other failure here.
                throw new Exception("bundleConfiguration.put has failed with unknown reason.");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 현재 선택된 Provider가 이 Provider인 경우에 Global Policy를 초기화한다.
     */
    public void resetGlobalPolicy()
    {
        // Acts only when the configured authenticationType equals this provider's name; if the
        // configuration or key is missing the name is null, equals returns false, and nothing is
        // reset.
        String currentAaProviderName = getConfiguration("authenticationType");
        if(this.getName().equals(currentAaProviderName)){
            secuThruAgent.resetGlobalPolicy();
            Logging.printv(30000,
                    "[SecuThruAaProvider] resetGlobalPolicy is called !!", new Object[0]);
        }
    }

    /**
     * 현재 설정된 Provider 정보를 가지고 와서 이 Provider인 경우에
     * Spooler Policy와 Log 설정을 비활성화한다.
     */
    public void disableGlobalPolicy()
    {
        // Uses the same name check as resetGlobalPolicy, so nothing is disabled unless this
        // provider is the configured one.
        String currentAaProviderName = getConfiguration("authenticationType");
        if(this.getName().equals(currentAaProviderName)){
            Spooler spooler = getSpooler();
            LogConfiguration log = getLogConfiguration();
            // Spooler and log configuration are checked separately, so either part can still be
            // disabled when only the other service is missing.
            if (spooler != null) {
                spooler.disablePolicy();
            }
            if (log != null) {
                LogMode logMode = log.getLogMode();
                // Turns off the job log, the image-log master flag and each of the four
                // per-function image logs before writing the mode back.
                logMode.setJobLog(false);
                logMode.setImageLog(false);
                logMode.getCopyImageLog().setEnable(false);
                logMode.getFaxTxImageLog().setEnable(false);
                logMode.getPrintImageLog().setEnable(false);
                logMode.getScanImageLog().setEnable(false);
                log.setLogMode(logMode);
            }
            Logging.printv(30000,
                    "[SecuThruAaProvider] disableGlobalPolicy is called !!", new Object[0]);
        }
    }

    /**
     * Provider 변경 이벤트와 Bundle Deploy 완료 이벤트를 처리한다.
     * 이 Provider로 변경될 때는 JobLogMode값을 저장하고, 다른 Provider로 변경될 때는
     * JobLogMode값을 복원하고 Policy와 Image Log 설정을 해제한다.
     */
    public void handleEvent(Event event) {
        // Each topic test calls endsWith on the constant topic with the event's topic as its
        // argument, so it matches the full topic and also any trailing part of it; both tests run
        // independently for every event.
        if (event != null) {
            if ("system/AAAQ/AA_PROVIDER_CHANGED".endsWith(event.getTopic())) {

                XOALicenseContainer licenseService = null;
                // The license container is fetched straight from the bundle context, not through a
                // tracker, so a null reference simply skips the license log line.
                ServiceReference ref = _bundleContext.getServiceReference(XOALicenseContainer.class.getCanonicalName());
                if (ref != null) {
                    licenseService = (XOALicenseContainer)_bundleContext.getService(ref);
                }
                if (licenseService != null) {
                    License license = licenseService.getLicense("10000_5");
                    if (license != null) {
                        boolean licenseState = false;
                        // Only the Activated state counts as true; every other state logs false.
                        if(license.getState() == ELicenseState.Activated) {
                            licenseState = true;
                        }
                        Logging.printv(30000,
                                "[handleEvent] License state is " + licenseState, new Object[0]);
                    }
                }

                // Either property may be missing; equals on this provider's name then returns
                // false, so a null name never selects a branch.
                String currentAaProviderName = (String)event.getProperty("CurrentAaProviderName");
                String oldAaProviderName = (String)event.getProperty("OldAaProviderName");
                Logging.printv(30000,
                        "[handleEvent] CurrentAaProviderName :" + currentAaProviderName, new Object[0]);
                Logging.printv(30000,
                        "[handleEvent] OldAaProviderName :" + oldAaProviderName, new Object[0]);

                // Switching to this provider saves the current job-log mode first and then resets
                // the global policy; switching away from it restores that mode and turns off
                // policies.
                if (this.getName().equals(currentAaProviderName)) {
                    backupLogMode();
                    Logging.printv(30000,
                            "[handleEvent] resetGlobalPolicy Call!!", new Object[0]);
                    resetGlobalPolicy();
                } else if (this.getName().equals(oldAaProviderName)) {
                    restoreLogMode(); //when provider was changed from Wow to internal or xoa_ad_provider, the actual LogActivation state has been restored as before.
                    // The MIB service is fetched once here and reused for the license steps below.
                    Spooler spooler = getSpooler();
                    SecuThruMIBService secuThruMIBService = getSecuThruMIB();
                    if (spooler != null && secuThruMIBService != null) {
                        // The spooler policy is disabled only when both services are present and
                        // the local secure release policy is off; with that policy on, the spooler
                        // is left as it is.
                        if (!secuThruMIBService.getUseLocalSecureReleasePolicy()) {
                            Logging.printv(30000,
                                    "[handleEvent] Spooler Disable Policy Call!!", new Object[0]);
                            spooler.disablePolicy();
                        } else {
                            Logging.printv(30000,
                                    "[handleEvent] Using Local Secure Release Policyl!!", new Object[0]);
                        }
                    } else {
                        Logging.printv(40000,
                                "[handleEvent] Spooler or SecuThruMIBService is null!!", new Object[0]);
                    }

                    // Only the image logs are disabled here; the job-log flag keeps the value just
                    // restored by restoreLogMode.
                    LogConfiguration log = getLogConfiguration();
                    if (log != null) {
                        LogMode logMode = log.getLogMode();
                        logMode.setImageLog(false);
                        logMode.getCopyImageLog().setEnable(false);
                        logMode.getFaxTxImageLog().setEnable(false);
                        logMode.getPrintImageLog().setEnable(false);
                        logMode.getScanImageLog().setEnable(false);
                        log.setLogMode(logMode);
                    }

                    if (secuThruMIBService != null) {
                        try {
                            // The activation state is reset first and read back afterwards, so the
                            // check below sees the state after the reset; a failed reset is logged
                            // and the read still happens.
                            secuThruMIBService.resetLicenseActivationState();
                        } catch (Exception e) {
                            Logging.printv(40000,
                                    "[handleEvent] Occur exception in resetLicenseActivationState method !!", new Object[0]);
                        }

                        boolean dafaultLicense = secuThruMIBService.getLicenseActivationState();

                        // When the state reads true the MIB service is started, and any exception
                        // from starting it is logged rather than thrown.
                        if (dafaultLicense) { //if true
                            Logging.printv(10000,
                                    "[handleEvent] LicenseActivationState is true !!", new Object[0]);
                            try {
                                Logging.printv(30000,
                                        "[handleEvent] mibServiceStart is called !!", new Object[0]);
                                secuThruMIBService.mibServiceStart();
                            } catch (Exception e) {
                                Logging.printv(40000,
                                        "[handleEvent] Occur exception in mibServiceStart method !!", new Object[0]);
                            }
                        } else { //if false
                            Logging.printv(10000,
                                    "[handleEvent] LicenseActivationState is false !!", new Object[0]);
                        }
                    } else {
                        Logging.printv(40000,
                                "[handleEvent] Spooler or SecuThruMIBService is null!!", new Object[0]);
                    }
                }
            }
            if ("system/WarDeployEvent/BUNDLE_DEPLOY_COMPLETED".endsWith(event.getTopic())) {
                // The deploying bundle is passed in the event's bundle property; events without it
                // are ignored.
                Bundle bundle = (Bundle) event.getProperty("bundle");
                if (bundle != null) {
                    String name = bundle.getSymbolicName();

                    // Requires a non-null name, one of the two card-login prefixes, and the
                    // isChangeProvider flag still set; operator grouping makes the flag apply to
                    // both prefixes.
                    if ((name != null)
                            && ((name.startsWith("CP_CardLogin_"))
                                    || name.startsWith("secuthrulite.login.lui"))
                                    && isChangeProvider) {
                        // Cleared before the manager lookup, so the switch is not retried on a
                        // later deployment even if the AaManager is unavailable now.
                        isChangeProvider = false;
                        AaManager aaManager = getAaManager();
                        if (aaManager != null) {
                            Logging.printv(30000,
                                    "[handleEvent] ScardAaProvider & CardLogin setting start !!", new Object[0]);
                            // Sets device authentication mode and the LUI login screen first, and
                            // only then makes this the current provider.
                            aaManager.setAuthenticationMode(AaManager.AaMode.DEVICE);
                            aaManager.setCurrentAaLoginUiForLUI("Card-Login-For-LUI");

                            aaManager.setCurrentAaProvider(Define.PROVIDER_NAME);
                            Logging.printv(30000,
                                    "[handleEvent] ScardAaProvider & CardLogin setting end !!", new Object[0]);
                        }
                    }

                    else if ((name != null)
                            && ((name.startsWith("CP_SecuThruServerSettingSWS"))
                                    || name.startsWith("secuthrulite.provider.custom"))) {
                        // Bundles named with the server-setting or custom-provider prefixes
                        // trigger an unconditional license check; a failure is logged with its
                        // error code and not rethrown.
                        try {
                            secuThruAgent.unConditionalSetCheckLicense();
                        } catch (SecuThruAuthenticationException e) {
                            Logging.printv(40000,
                                    "[handleEvent]" + e.getErrorCode(), new Object[0]);
                        }
                    }
                }
            }
        }
    }

}
