/*
 * Keeps one shared instance that listens to the OSGi registry for ten service interfaces. It
 * caches each service when it registers and clears it when it unregisters, and copies each change
 * into the matching field of an attached WebSrvController. The instance getters return the cached
 * reference or, when nothing is cached, do a one-shot ServiceTracker lookup and cache that result,
 * so a service registered before the listener was added is still found. getCreateInstance must run
 * before getInstance returns anything but null, and stop clears that instance and withdraws the
 * PJL parser published by registerservice. A separate static pair, startPrintJobManager and
 * stopPrintJobManager, publishes a PrintJobManagerImpl and holds three long-lived trackers that
 * the static tracker getters hand out.
 */
package com.samsung.solution.bcps.secuthrulite.print.core;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.pjl.PJLParser;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.PrintJobManager;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.UserListInterface;
import com.samsung.solution.bcps.secuthrulite.print.core.controller.PJLController;
import com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.PrintJobManagerImpl;
import com.samsung.solution.bcps.secuthrulite.print.core.spp.ws.WebSrvController;

import net.obsalio.aa.AaManager;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemConfiguration;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Registered as a ServiceListener in the constructor, so serviceChanged receives events only for
 * services whose objectClass matches the filter built there.
 */
public class CoreServiceManager implements ServiceListener {
    /**
     * Shared instance, set only by getCreateInstance and reset to null by stop.
     */
    private static CoreServiceManager coreServiceManager = null;
    /**
     * Context from the first getCreateInstance call, used for the listener, every
     * getService/ungetService call and every tracker this instance opens.
     */
    private BundleContext bundleContext = null;

    /**
     * Stays null until setWebSrvController is called, and while it is null, serviceChanged updates
     * only the cached fields below.
     */
    private WebSrvController webSrvController = null;

    /**
     * This field and the nine below each cache one listed service, and they are written both by
     * serviceChanged and by the lazy getters; null means none is cached, and the next getter call
     * looks the service up again.
     */
    private SecuThruSPPConfiguration sppConfiguration = null;

    private SecuThruSPPDB sppDBManager = null;
    private SecuThruDB dbManager = null;
    private SecuThruAuthDB authdbManager = null;
    private PrintJobManager printJobManager = null;

    private Spooler spoolerService = null;
    private SecuThruMIBService secuthruMIBService = null;

    private AaManager aaManager = null;

    private SecuThruAgent secuThruAgent = null;

    private UserListInterface userListInterface = null;

    /**
     * Private, so instances come only from getCreateInstance.
     */
    private CoreServiceManager(BundleContext _bundleContext) {
        Logging.printv(40000, "[CoreServiceManager] Create WebSrvServiceManager!!!");

        this.bundleContext = _bundleContext;

        // Builds an LDAP OR filter with one objectClass term per cached interface; for two names
        // it would read "(|(objectClass=X)(objectClass=Y))", and the final ")" closes the OR
        // opened by "(|".
        String filter = "(|(objectClass=" + SecuThruSPPConfiguration.class.getName() + ")"
                + "(objectClass=" + SecuThruSPPDB.class.getName() + ")"
                + "(objectClass=" + SecuThruDB.class.getName() + ")"
                + "(objectClass=" + SecuThruAuthDB.class.getName() + ")"
                + "(objectClass=" + PrintJobManager.class.getName() + ")"
                + "(objectClass=" + Spooler.class.getName() + ")"
                + "(objectClass=" + SecuThruMIBService.class.getName() + ")"
                + "(objectClass=" + AaManager.class.getName() + ")"
                + "(objectClass=" + SecuThruAgent.class.getName() + ")"
                + "(objectClass=" + UserListInterface.class.getName() + ")"
                + ")";

        // addServiceListener can throw for a malformed filter or an invalid context; the exception
        // is only printed, so the instance is still built and its getters still work through
        // tracker lookups, but no events arrive.
        try {
            this.bundleContext.addServiceListener(this, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null before getCreateInstance has run or after stop, and it does not create an
     * instance.
     */
    public static CoreServiceManager getInstance() {
        return coreServiceManager;
    }

    /**
     * Synchronized so concurrent first calls build a single instance; once one exists the argument
     * is ignored, e.g. a first call with context A and a later one with context B both return the
     * instance bound to A.
     */
    public static synchronized CoreServiceManager getCreateInstance(BundleContext _bundleContext) {
        if (coreServiceManager == null) {
            coreServiceManager = new CoreServiceManager(_bundleContext);
        }

        return coreServiceManager;
    }

    /**
     * Handles only REGISTERED and UNREGISTERING; other event types such as MODIFIED leave every
     * field unchanged.
     */
    public void serviceChanged(ServiceEvent event) {
        if (event == null) {
            return;
        }

        if (event.getType() == ServiceEvent.REGISTERED) {
            ServiceReference serviceRef = event.getServiceReference();
            // getService can return null if the service is already gone by the time the event is
            // handled, and then nothing is cached.
            Object service = this.bundleContext.getService(serviceRef);
            if (service != null) {
                // The else-if chain stops at the first matching interface, so a service object
                // implementing several listed interfaces fills only the earliest field in this
                // order; each branch caches the object and, if a controller is attached, copies it
                // into the controller's field.
                if (service instanceof SecuThruSPPConfiguration) {
                    this.sppConfiguration = (SecuThruSPPConfiguration) service;

                    if (webSrvController != null) {
                        webSrvController.sppConfiguration = this.sppConfiguration;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Register SecuThruSPPConfiguration");
                } else if (service instanceof SecuThruSPPDB) {
                    this.sppDBManager = (SecuThruSPPDB) service;

                    if (webSrvController != null) {
                        webSrvController.sppDBManager = this.sppDBManager;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Register SecuThruSPPDB");
                } else if (service instanceof SecuThruDB) {
                    this.dbManager = (SecuThruDB) service;

                    if (webSrvController != null) {
                        webSrvController.dbManager = this.dbManager;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Register SecuThruDB");
                } else if (service instanceof SecuThruAuthDB) {
                    this.authdbManager = (SecuThruAuthDB) service;

                    if (webSrvController != null) {
                        webSrvController.authdbManager = this.authdbManager;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Register SecuThruAuthDB");
                } else if (service instanceof PrintJobManager) {
                    this.printJobManager = (PrintJobManager) service;

                    if (webSrvController != null) {
                        webSrvController.printJobManager = this.printJobManager;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Register PrintJobManager");
                } else if (service instanceof Spooler) {
                    this.spoolerService = (Spooler) service;

                    if (webSrvController != null) {
                        webSrvController.spoolerService = this.spoolerService;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Register Spooler");
                } else if (service instanceof SecuThruMIBService) {
                    this.secuthruMIBService = (SecuThruMIBService) service;

                    if (webSrvController != null) {
                        webSrvController.secuthruMIBService = this.secuthruMIBService;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Register SecuThruMIBService");
                } else if (service instanceof AaManager) {
                    this.aaManager = (AaManager) service;

                    if (webSrvController != null) {
                        webSrvController.aaManagerService = this.aaManager;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Register AaManager");
                } else if (service instanceof SecuThruAgent) {
                    this.secuThruAgent = (SecuThruAgent) service;

                    if (webSrvController != null) {
                        webSrvController.secuThruAgentService = this.secuThruAgent;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Register SecuThruAgent");
                } else if (service instanceof UserListInterface) {
                    this.userListInterface = (UserListInterface) service;

                    if (webSrvController != null) {
                        webSrvController.userListInterface = this.userListInterface;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Register UserListInterface");
                }
            }
        } else if (event.getType() == ServiceEvent.UNREGISTERING) {
            // The event carries only a reference, so the object is fetched to learn which
            // interfaces it implements.
            ServiceReference serviceRef = event.getServiceReference();
            Object service = this.bundleContext.getService(serviceRef);
            // Released straight away because the object is only needed for the instanceof checks
            // below; during UNREGISTERING the service is still available, so the lookup above can
            // still return it.
            this.bundleContext.ungetService(serviceRef);
            if (service != null) {
                // The field is cleared whatever object it held, e.g. if two Spooler services exist
                // and either one goes away, spoolerService becomes null and the next
                // getSpoolerService call looks one up again.
                if (service instanceof SecuThruSPPConfiguration) {
                    this.sppConfiguration = null;

                    if (webSrvController != null) {
                        webSrvController.sppConfiguration = null;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Unregister SecuThruSPPConfiguration");
                } else if (service instanceof SecuThruSPPDB) {
                    this.sppDBManager = null;

                    if (webSrvController != null) {
                        webSrvController.sppDBManager = null;
                    }
                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Unregister sppDBManager");
                } else if (service instanceof SecuThruDB) {
                    this.dbManager = null;

                    if (webSrvController != null) {
                        webSrvController.dbManager = null;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Unregister SecuThruDB");
                } else if (service instanceof SecuThruAuthDB) {
                    this.authdbManager = null;

                    if (webSrvController != null) {
                        webSrvController.authdbManager = null;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Unregister SecuThruAuthDB");
                } else if (service instanceof PrintJobManager) {
                    this.printJobManager = null;

                    if (webSrvController != null) {
                        webSrvController.printJobManager = null;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Unregister PrintJobManager");
                } else if (service instanceof Spooler) {
                    this.spoolerService = null;

                    if (webSrvController != null) {
                        webSrvController.spoolerService = null;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Unregister Spooler");
                } else if (service instanceof SecuThruMIBService) {
                    this.secuthruMIBService = null;

                    if (webSrvController != null) {
                        webSrvController.secuthruMIBService = null;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Unregister SecuThruMIBService");
                } else if (service instanceof AaManager) {
                    this.aaManager = null;

                    if (webSrvController != null) {
                        webSrvController.aaManagerService = null;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Unregister AaManager");
                } else if (service instanceof SecuThruAgent) {
                    this.secuThruAgent = null;

                    if (webSrvController != null) {
                        webSrvController.secuThruAgentService = null;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Unregister SecuThruAgent");
                } else if (service instanceof UserListInterface) {
                    this.userListInterface = null;

                    if (webSrvController != null) {
                        webSrvController.userListInterface = null;
                    }

                    Logging.printv(40000, "[CoreServiceManager] serviceChanged- Unregister UserListInterface");
                }
            }
        }
    }

    /**
     * Returns the cached object; if none is cached, it opens a tracker, takes the service that
     * ServiceTracker.getService picks (the highest-ranked one at that moment), closes the tracker
     * and caches the result. A null result is logged and returned, and the lookup is retried on
     * the next call.
     */
    public SecuThruSPPConfiguration getSPPConfiguration() {
        if (this.sppConfiguration == null) {
            ServiceTracker sppConfigurationServiceTracker = null;
            sppConfigurationServiceTracker = new ServiceTracker(this.bundleContext, SecuThruSPPConfiguration.class.getName(), null);
            sppConfigurationServiceTracker.open();
            this.sppConfiguration = (SecuThruSPPConfiguration) sppConfigurationServiceTracker.getService();
            // The tracker is closed at once, so the cached value does not follow later registry
            // changes; only serviceChanged clears it.
            sppConfigurationServiceTracker.close();

            if (this.sppConfiguration == null) {
                Logging.printv(40000, "[CoreServiceManager] getSPPConfiguration is NULL!!!");
            }
        }

        return this.sppConfiguration;
    }

    /**
     * Same cache-then-lookup pattern as getSPPConfiguration, for the SPP database service.
     */
    public SecuThruSPPDB getSPPDBManager() {
        if (this.sppDBManager == null) {
            ServiceTracker sppDBManagerServiceTracker = null;
            sppDBManagerServiceTracker = new ServiceTracker(this.bundleContext, SecuThruSPPDB.class.getName(), null);
            sppDBManagerServiceTracker.open();
            this.sppDBManager = (SecuThruSPPDB) sppDBManagerServiceTracker.getService();
            sppDBManagerServiceTracker.close();

            if (this.sppDBManager == null) {
                Logging.printv(40000, "[CoreServiceManager] getSPPDBManager is NULL!!!");
            }
        }

        return this.sppDBManager;
    }

    /**
     * Same cache-then-lookup pattern, for SecuThruDB.
     */
    public SecuThruDB getDBManager() {
        if (this.dbManager == null) {
            ServiceTracker dbManagerServiceTracker = null;
            dbManagerServiceTracker = new ServiceTracker(this.bundleContext, SecuThruDB.class.getName(), null);
            dbManagerServiceTracker.open();
            this.dbManager = (SecuThruDB) dbManagerServiceTracker.getService();
            dbManagerServiceTracker.close();

            if (this.dbManager == null) {
                Logging.printv(40000, "[CoreServiceManager] getDBManager is NULL!!!");
            }
        }

        return this.dbManager;
    }

    /**
     * Same cache-then-lookup pattern, for the authentication database service.
     */
    public SecuThruAuthDB getAuthDBManager() {
        if (this.authdbManager == null) {
            ServiceTracker authdbManagerServiceTracker = null;
            authdbManagerServiceTracker = new ServiceTracker(this.bundleContext, SecuThruAuthDB.class.getName(), null);
            authdbManagerServiceTracker.open();
            this.authdbManager = (SecuThruAuthDB) authdbManagerServiceTracker.getService();
            authdbManagerServiceTracker.close();

            if (this.authdbManager == null) {
                Logging.printv(40000, "[CoreServiceManager] getAuthDBManager is NULL!!!");
            }
        }

        return this.authdbManager;
    }

    /**
     * Same cache-then-lookup pattern; the PrintJobManager it finds can be the one published by
     * startPrintJobManager.
     */
    public PrintJobManager getPrintJobManager() {
        if (this.printJobManager == null) {
            ServiceTracker printJobManagerServiceTracker = null;
            printJobManagerServiceTracker = new ServiceTracker(this.bundleContext, PrintJobManager.class.getName(), null);
            printJobManagerServiceTracker.open();
            this.printJobManager = (PrintJobManager) printJobManagerServiceTracker.getService();
            printJobManagerServiceTracker.close();

            if (this.printJobManager == null) {
                Logging.printv(40000, "[CoreServiceManager] getPrintJobManger is NULL!!!");
            }
        }

        return this.printJobManager;
    }

    /**
     * Same cache-then-lookup pattern, for the Spooler; unlike getSpoolerServiceTracker, it returns
     * a cached object and no live tracker.
     */
    public Spooler getSpoolerService() {
        if (this.spoolerService == null) {
            ServiceTracker spoolerServiceTracker = null;
            spoolerServiceTracker = new ServiceTracker(this.bundleContext, Spooler.class.getName(), null);
            spoolerServiceTracker.open();
            this.spoolerService = (Spooler) spoolerServiceTracker.getService();
            spoolerServiceTracker.close();

            if (this.spoolerService == null) {
                Logging.printv(40000, "[CoreServiceManager] getSpoolerService is NULL!!!");
            }
        }

        return this.spoolerService;
    }

    /**
     * Same cache-then-lookup pattern, for the MIB service.
     */
    public SecuThruMIBService getSecuThruMIBService() {
        if (this.secuthruMIBService == null) {
            ServiceTracker secuthruMIBServiceTracker = null;
            secuthruMIBServiceTracker = new ServiceTracker(this.bundleContext, SecuThruMIBService.class.getName(), null);
            secuthruMIBServiceTracker.open();
            this.secuthruMIBService = (SecuThruMIBService) secuthruMIBServiceTracker.getService();
            secuthruMIBServiceTracker.close();

            if (this.secuthruMIBService == null) {
                Logging.printv(40000, "[CoreServiceManager] getSecuThruMIBService is NULL!!!");
            }
        }

        return this.secuthruMIBService;
    }

    /**
     * Same cache-then-lookup pattern, for AaManager; the controller receives this value in its
     * aaManagerService field.
     */
    public AaManager getAaManagerService() {
        if (this.aaManager == null) {
            ServiceTracker aaManagerServiceTracker = null;
            aaManagerServiceTracker = new ServiceTracker(this.bundleContext, AaManager.class.getName(), null);
            aaManagerServiceTracker.open();
            this.aaManager = (AaManager) aaManagerServiceTracker.getService();
            aaManagerServiceTracker.close();

            if (this.aaManager == null) {
                Logging.printv(40000, "[CoreServiceManager] getAaManagerService is NULL!!!");
            }
        }

        return this.aaManager;
    }

    /**
     * Same cache-then-lookup pattern, for SecuThruAgent; the controller field is
     * secuThruAgentService.
     */
    public SecuThruAgent getSecuThruAgentService() {
        if (this.secuThruAgent == null) {
            ServiceTracker secuThruAgentServiceTracker = null;
            secuThruAgentServiceTracker = new ServiceTracker(this.bundleContext, SecuThruAgent.class.getName(), null);
            secuThruAgentServiceTracker.open();
            this.secuThruAgent = (SecuThruAgent) secuThruAgentServiceTracker.getService();
            secuThruAgentServiceTracker.close();

            if (this.secuThruAgent == null) {
                Logging.printv(40000, "[CoreServiceManager] getSecuThruAgentService is NULL!!!");
            }
        }

        return this.secuThruAgent;
    }

    /**
     * Same cache-then-lookup pattern, for UserListInterface.
     */
    public UserListInterface getUserListInterfaceService() {
        if (this.userListInterface == null) {
            ServiceTracker userListInterfaceServiceTracker = null;
            userListInterfaceServiceTracker = new ServiceTracker(this.bundleContext, UserListInterface.class.getName(), null);
            userListInterfaceServiceTracker.open();
            this.userListInterface = (UserListInterface) userListInterfaceServiceTracker.getService();
            userListInterfaceServiceTracker.close();

            if (this.userListInterface == null) {
                Logging.printv(40000, "[CoreServiceManager] getUserListInterfaceService is NULL!!!");
            }
        }

        return this.userListInterface;
    }

    /**
     * Fields cached before this call are not copied into the controller, so it receives only
     * registrations and unregistrations that arrive afterwards; passing null detaches it.
     */
    public void setWebSrvController(WebSrvController _webSrvController) {
        this.webSrvController = _webSrvController;
    }

    /**
     * After this, getInstance returns null and the next getCreateInstance builds a new instance;
     * the PJL registration is withdrawn only if registerservice ran.
     */
    public void stop() {
        coreServiceManager = null;

        if (pjlParser != null)
            pjlParser.unregister();
    }

    /**
     * Uncached lookup that opens and closes a tracker on each call and returns null when no
     * service of that type is registered; clazz.cast throws ClassCastException if the tracked
     * object is not an instance of clazz.
     */
    public <T> T getService(Class<T> clazz) {
        ServiceTracker serviceTracker = new ServiceTracker(bundleContext, clazz.getName(), null);
        serviceTracker.open();
        T serviceObject = clazz.cast(serviceTracker.getService());
        serviceTracker.close();

        return serviceObject;
    }

    /**
     * A NoClassDefFoundError from resolving Configuration is caught and treated like a missing
     * service, so callers get null and no error.
     */
    public Configuration getConfiguration() {
        try {
            return getService(Configuration.class);
        } catch (NoClassDefFoundError err) {
            err.printStackTrace();
        }

        return null;
    }

    /**
     * Reads "device.serialNumber" from the system configuration and trims it, e.g. " AB12 "
     * becomes "AB12". It returns null when no Configuration service is available or the key has no
     * value, and the result is logged either way.
     */
    public String getSerialNumber() {
        String serialNumber = null;

        // getConfiguration() is called once, and its result is checked before use.
        Configuration configuration = getConfiguration();
        if (configuration != null) {
            SystemConfiguration systemConfiguration = configuration.getSystemConfiguration();
            serialNumber = systemConfiguration.get("device.serialNumber");

            if (serialNumber != null) {
                serialNumber = serialNumber.trim();
            }
        }

        Logging.printv(30000, "%s", "[getSerialNumber] S/N : " + serialNumber);
        return serialNumber;
    }

    /**
     * Returns null when no NetworkSettingsService is registered or it has no "MacAddress"
     * property; otherwise every colon is removed, e.g. "00:1A:2B:3C:4D:5E" becomes "001A2B3C4D5E",
     * while other separators such as "-" are kept.
     */
    public String getMACAddress() {
        NetworkSettingsService networkSettingsService = getService(NetworkSettingsService.class);

        if (networkSettingsService == null) {
            return null;
        }

        String mac = networkSettingsService.getProperty("MacAddress");

        if (mac != null) {
            mac = mac.replaceAll(":", "");
        }

        Logging.printv(30000, "%s", "[getMACAddress] MAC Address : " + mac);

        return mac;
    }

    /**
     * Handle kept so that stop can unregister the PJL parser published by registerservice.
     */
    private ServiceRegistration pjlParser = null;

    /**
     * Uses the context passed in, not the stored bundleContext, and each call creates and
     * publishes a new PJLController under the PJLParser interface.
     */
    public void registerservice(BundleContext bundleContext) {
        // ============= PJL CONTROLLER =============//
        PJLController _pjlParser = new PJLController();
        // Null properties means the registration carries only the framework's default properties.
        pjlParser = bundleContext.registerService(PJLParser.class.getName(), _pjlParser, null);
        Logging.printv(30000, "[start] registerservice - " + PJLParser.class.getName());
    }

    /**
     * Static and independent of the shared instance, so it works even if getCreateInstance was
     * never called. All three trackers are opened before PrintJobManagerImpl is built and
     * published, so the static tracker getters already return open trackers by the time the
     * PrintJobManager service becomes visible.
     */
    public static void startPrintJobManager(BundleContext bContext) {
        Logging.printv(30000, "[start] startPrintJobManager()");
        // Unlike the instance getters, these trackers stay open until stopPrintJobManager, so they
        // follow services that come and go.
        stSpoolerForPJM = new ServiceTracker(bContext, Spooler.class.getName(), null);
        stSpoolerForPJM.open();

        stSecuThruMIBForPJM = new ServiceTracker(bContext, SecuThruMIBService.class.getName(), null);
        stSecuThruMIBForPJM.open();

        stNetworkSettingsForPJM = new ServiceTracker(bContext, NetworkSettingsService.class.getName(), null);
        stNetworkSettingsForPJM.open();

        printJobMgrImpl = new PrintJobManagerImpl();
        // Publishing this service also sends a REGISTERED event to the shared instance's listener,
        // if one exists, which then caches it as printJobManager.
        serviceRegistration = bContext.registerService(PrintJobManager.class.getName(), printJobMgrImpl, null);
    }

    /**
     * Expects startPrintJobManager to have run, because it closes the three trackers without a
     * null check and then withdraws the PrintJobManager registration.
     */
    public static void stopPrintJobManager(BundleContext context) {
        Logging.printv(30000, "[stop] stopPrintJobManager()");

        stSpoolerForPJM.close();
        stSecuThruMIBForPJM.close();
        stNetworkSettingsForPJM.close();

        if (serviceRegistration != null) {
            serviceRegistration.unregister();
        }
    }

    /**
     * Null until startPrintJobManager runs; after stopPrintJobManager it still returns the same
     * tracker, now closed.
     */
    public static ServiceTracker getSpoolerServiceTracker() {
        return stSpoolerForPJM;
    }

    /**
     * Same lifecycle as getSpoolerServiceTracker, for the MIB service tracker.
     */
    public static ServiceTracker getSecuThruMIBServiceTracker() {
        return stSecuThruMIBForPJM;
    }

    /**
     * Same lifecycle as getSpoolerServiceTracker, for the network settings tracker.
     */
    public static ServiceTracker getNetworkSettingsServiceTracker() {
        return stNetworkSettingsForPJM;
    }

    /**
     * These static fields are shared by the start/stop pair and the static getters, not by any
     * instance.
     */
    private static ServiceTracker stSpoolerForPJM;
    private static ServiceTracker stSecuThruMIBForPJM;
    private static ServiceTracker stNetworkSettingsForPJM;
    private static ServiceRegistration serviceRegistration;
    private static PrintJobManagerImpl printJobMgrImpl;
}
