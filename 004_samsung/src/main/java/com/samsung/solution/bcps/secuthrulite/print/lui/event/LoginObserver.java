/*
 * Reacts to authentication events from the local UI and keeps the print module's shared static
 * state in step with who is logged in. On a login success event it reloads the smart-release
 * policy, records the user and login time in StringConstants, picks the close target URI, checks
 * print authority and then starts smart release or a cloud authenticate. On logout it resets that
 * state and the auto-logout timer. The setters must run before init, which registers this object
 * as an EventHandler and opens service trackers; stop undoes both.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.event;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.client.SecuThruSPPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.GetPrintJobProvider;
import com.samsung.solution.bcps.secuthrulite.common.api.scp.client.SecuThruSCPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.SecuThruJobManagement;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.AutoReleaseController;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.PrintAllController;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.PrintJobController;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.SmartReleaseController;

import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.aa.AaManager.AaUI;
import net.obsalio.ce.logging.Logging;
import net.obsalio.internal.aa.AuthenticationEvent.AuthenticationEventType;
import net.obsalio.ui.local.settings.TimerControl;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;
import org.osgi.util.tracker.ServiceTracker;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.security.Authentication;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.UserDetails;

/**
 * Implements EventHandler so the OSGi Event Admin delivers matching events to handleEvent, and
 * BundleContextAware so Spring DM injects the bundle context through setBundleContext before init
 * needs it.
 */
public class LoginObserver implements EventHandler, BundleContextAware {

    private BundleContext bundleContext;

    /**
     * Set by init and unregistered by stop without a null check, so stop assumes init has run.
     */
    private ServiceRegistration serviceRegistration;

    /**
     * Only used on logout, to restart the auto-logout countdown.
     */
    private TimerControl timerControl;

    private SmartReleaseController smartReleaseController;

    private PrintAllController printAllController;

    private AutoReleaseController autoReleaseController;

    private PrintJobController printJobController;

    /**
     * Supplies the smart-release flag and interval and the cloud switch; both policy methods and
     * handleEvent call it directly, so it must be injected before init.
     */
    private SecuThruMIBService secuThruMIBService;

    /**
     * Read only when choosing the close target URI, for the ACHS status and portal URI.
     */
    private SecuThruAgent secuThruAgent;

    private SecuThruSPPClient secuThruSPPClient;

    /**
     * Called only while getSecuThruSamsungCloud() is true: authenticate on login, logout on
     * logout.
     */
    private SecuThruSCPClient secuThruSCPClient;

    private GetPrintJobProvider getPrintJobProvider;

    private SecuThruSPPDB secuThruSPPDB;

    /**
     * Trackers are kept so stop can close them; each is opened in init.
     */
    private ServiceTracker stSPPClient;

    private ServiceTracker stGetPrintJobProvider;

    private ServiceTracker stSecuThruSPPDB;

    /**
     * Loads the startup policy without letting failures escape: a null service or a non-numeric
     * interval leaves the defaults false and 30. The flag is read before the parse, so
     * getSmartRelease() true with interval "abc" gives OPT_SMART_RELEASE true and interval 30.
     */
    public void setPoliciesLocalSecure() {

        boolean smartRelease = false;
        int smartInterval = 30;

        try {
            smartRelease = secuThruMIBService.getSmartRelease();
            smartInterval = Integer.parseInt(secuThruMIBService.getSmartReleaseInterval());
        } catch (Exception e) {
            Logging.printv(40000, "[sere][init][error] fail to load secuThruMIBService. get default.");
            e.printStackTrace();
        }

        // Written even after a failure, so the defaults replace any earlier values.
        SecuThruJobManagement.OPT_SMART_RELEASE = smartRelease;
        SecuThruJobManagement.OPT_SMART_RELEASE_INTERVAL = smartInterval;

        Logging.printv(40000, "[sere][init][setLocalPolicy] set SmartRelease = %s", smartRelease);
        Logging.printv(40000, "[sere][init][setLocalPolicy] set SmartRelease interval = %s", smartInterval);
    }

    /**
     * Same lookup as setPoliciesLocalSecure but with no catch, so exceptions go to the caller. The
     * flag is assigned before the interval is parsed; with interval "abc" the new flag is stored
     * and the previous interval stays.
     */
    public void setPoliciesLocalSmartRelease() {
        SecuThruJobManagement.OPT_SMART_RELEASE = secuThruMIBService.getSmartRelease();
        SecuThruJobManagement.OPT_SMART_RELEASE_INTERVAL = Integer.parseInt(secuThruMIBService.getSmartReleaseInterval());

        Logging.printv(30000, "[sere][setLocalPolicy] set SmartRelease = %s", SecuThruJobManagement.OPT_SMART_RELEASE);
        Logging.printv(20000, "[sere][setLocalPolicy] set SmartRelease interval = %s", SecuThruJobManagement.OPT_SMART_RELEASE_INTERVAL);
    }

    /**
     * Must run after setBundleContext and setSecuThruMIBService. It subscribes to authentication
     * events, sets the startup policy, then looks up three services, blocking up to 2000 ms for
     * each.
     */
    public void init() {
        // The trailing "*" matches every subtopic, so login success, logout and any other
        // authentication event types all reach handleEvent, which filters them.
        String[] topics = new String[] {
                "system/AAAQ/AuthenticationEvent/*"
        };

        BundleContext context = bundleContext;
        Dictionary<String, Object> d = new Hashtable<String, Object>();
        d.put(EventConstants.EVENT_TOPIC, topics);
        serviceRegistration = bundleContext.registerService(EventHandler.class.getName(), this, d);

        Logging.printv(30000, "[sere][loginObserver] LoginObserver start!");

        // Done at start so the smart-release options hold values before the first login event.
        setPoliciesLocalSecure();

        stSPPClient = new ServiceTracker(context, SecuThruSPPClient.class.getName(), null);
        stSPPClient.open();
        try {
            // waitForService returns null if no service appears within 2000 ms; that null then
            // replaces any value the setter injected.
            secuThruSPPClient = (SecuThruSPPClient)stSPPClient.waitForService(2000);
            Logging.printv(40000, "[sere][loginObserver] secuThruSPPClient Success! = %s", secuThruSPPClient);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logging.printv(40000, "[sere][loginObserver] secuThruSPPClient halted!");
        }

        stGetPrintJobProvider = new ServiceTracker(context, GetPrintJobProvider.class.getName(), null);
        stGetPrintJobProvider.open();
        try {
            getPrintJobProvider = (GetPrintJobProvider)stGetPrintJobProvider.waitForService(2000);
            Logging.printv(40000, "[sere][loginObserver] getPrintJobProvider Success!= %s", getPrintJobProvider);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logging.printv(40000, "[sere][loginObserver] getPrintJobProvider halted!");
        }

        stSecuThruSPPDB = new ServiceTracker(context, SecuThruSPPDB.class.getName(), null);
        stSecuThruSPPDB.open();
        try {
            secuThruSPPDB = (SecuThruSPPDB)stSecuThruSPPDB.waitForService(2000);
            Logging.printv(40000, "[sere][loginObserver] secuThruSPPDB Success!= %s", secuThruSPPDB);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logging.printv(40000, "[sere][loginObserver] secuThruSPPDB halted!");
        }
    }

    /**
     * Unregisters first so no further events arrive while the trackers close; trackers are
     * null-checked, the registration is not.
     */
    public void stop() {
        Logging.printv(40000, "[sere][loginObserver] LoginObserver stopping...");

        serviceRegistration.unregister();

        Logging.printv(40000, "[sere][loginObserver] LoginObserver halted!");

        Logging.printv(40000, "[sere][loginObserver] secuThruSPPClient stopping...");
        if(stSPPClient != null)
            stSPPClient.close();
        Logging.printv(40000, "[sere][loginObserver] secuThruSPPClient halted!...");

        Logging.printv(40000, "[sere][loginObserver] stGetPrintJobProvider stopping...");
        if(stGetPrintJobProvider != null)
            stGetPrintJobProvider.close();
        Logging.printv(40000, "[sere][loginObserver] stGetPrintJobProvider halted!...");

        Logging.printv(40000, "[sere][loginObserver] stSecuThruSPPDB stopping...");
        if(stSecuThruSPPDB != null)
            stSecuThruSPPDB.close();
        Logging.printv(40000, "[sere][loginObserver] stSecuThruSPPDB halted!...");
    }

    /**
     * Only events whose AaUI property is LUI are acted on; both branches write the static fields
     * other controllers read, and every failure ends in the catch at the bottom.
     */
    public void handleEvent(Event event) {

        String topic = event.getTopic();
        // Captured once per event; its epoch milliseconds become the recorded login time.
        Date date = Calendar.getInstance().getTime();
        long loginTime = 0;
        // Defaulting to RUI means an event with no AaUI property, or a value of another type, is
        // ignored.
        AaUI type = AaUI.RUI;

        Object value = event.getProperty("AaUI");

        if (value != null && value instanceof AaUI) {
            type = (AaUI) value;
        }

        try {
            if (type != null && type == AaUI.LUI) {
                // The topic is matched by appending the enum constant's name to the subscribed
                // prefix, so other event types under the wildcard fall through both branches.
                if (topic.equals("system/AAAQ/AuthenticationEvent/" + AuthenticationEventType.AuthenticationSuccessEv)) {
                    final Authentication authentication = (Authentication) event.getProperty("Authentication");

                    Logging.printv(30000, "[sere][loginObserver] *********************** Authentication Success. LoginTime = %d", loginTime);

                    // A bad interval keeps the earlier policy values, and the login steps below
                    // still run.
                    try {
                        setPoliciesLocalSmartRelease();
                    } catch (Exception e) {
                        Logging.printv(40000, "[sere][loginObserver][error] fail to load smart release policy. keep previous.");
                        e.printStackTrace();
                    }

                    // Cleared on login; the logout branch sets it back to true.
                    SecuThruJobManagement.logoutDetect = false;

                    loginTime = date.getTime();
                    StringConstants.LOGINTIME = loginTime;

                    // get login userId
                    String userId = this.getLoginId(authentication);
                    Logging.printv(30000, "[sere][loginObserver] userId = %s", CommonUtil.obfuscateEncrypt(userId));
                    Logging.printv(20000, "[sere][loginObserver] authentication = %s", authentication);
                    Logging.printv(20000, "[sere][loginObserver] AaUI type = %s", type);

                    // May be null when the principal is neither a String nor a UserDetails; smart
                    // release is then skipped below.
                    StringConstants.USERID = userId;

                    // set AA close target URI depending UI type
                    setAaCloseTargetURIwithUIType(userId);

                    autoReleaseController.setAuthentication(authentication);

                    // checkAuthority
                    final boolean printAuth = checkAuthority(authentication, "AUTHORITY_PRINT");
                    SecuThruJobManagement.printCheck = printAuth;
                    Logging.printv(30000, "[sere][loginObserver] printAuth: %s", printAuth);

                    // Smart release needs a user id, AUTHORITY_PRINT and the cloud switch off;
                    // with the switch on, the SCP authenticate below runs instead.
                    if (userId != null && printAuth) {

                        if(!secuThruMIBService.getSecuThruSamsungCloud()){
                            // smart release
                            smartReleaseController.smartRelease(userId, authentication);
                        }
                        else {
                            Logging.printv(40000, "[sere][loginObserver] doesn't work smart release because of samsung cloud is ON.");
                        }
                    }

                    // if Samsung Cloud is set, request Authenticate to SecuThruSCP.
                    if (secuThruMIBService.getSecuThruSamsungCloud()) {
                        secuThruSCPClient.requestAuthenticate(authentication);
                    }

                    // Last step, so it is skipped whenever any earlier step throws.
                    printJobController.setAuthentication(authentication);
                }
                else if (topic.equals("system/AAAQ/AuthenticationEvent/" + AuthenticationEventType.LogoutEv)) {

                    // Shared state falls back to a "SYSTEM" user and the HOME page until the next
                    // login.
                    StringConstants.USERID = "SYSTEM";

                    StringConstants.CURRENTPAGE = "HOME";

                    printAllController.setAuthentication(null);

                    autoReleaseController.setAuthentication(null);

                    // Called after the authentication is cleared, with a null argument.
                    autoReleaseController.prepareAutoRelease(null);

                    SecuThruJobManagement.logoutDetect = true;

                    // Job counters, print permission and popup flag are reset so the next user
                    // starts from zero.
                    SecuThruJobManagement.jobCurrentCount = 0;
                    SecuThruJobManagement.jobTotalCount = 0;
                    SecuThruJobManagement.printCheck = false;
                    SecuThruJobManagement.setCHECKPOPUP("false");

                    if (secuThruMIBService.getSecuThruSamsungCloud()) {
                        secuThruSCPClient.requestLogout();
                    }

                    // Runs after the SCP logout; if that call throws, the timer is not reset.
                    timerControl.resetAutoLogOutTimer();

                    Logging.printv(30000, "[sere][loginObserver] *********************** LoginOut User completed.");
                }
            }
        } catch (Exception ex ) {
            ex.printStackTrace();
        }
    }

    /**
     * An SCARD-domain user with ACHS status true gets the agent's portal URI; everyone else gets a
     * fixed URI by UI type. For example "SCARD\x" with status true uses getACHSPortalURI(), while
     * "DOM\x" on UI_TYPE_2 gets "/suiportal/portal.xoa".
     */
    private void setAaCloseTargetURIwithUIType(String user) {

        Boolean scardTargetURIforHome = false;
        try {
            // A failed lookup counts as false; the returned Boolean may still be null, which the
            // condition below guards against.
            scardTargetURIforHome = secuThruAgent.getACHSUsageStatus();
        } catch (Exception e) {
            scardTargetURIforHome = false;
        }

        // Must not be null, since equals is called on it.
        String UI_TYPE = StringConstants.CURRENT_UI_TYPE;

        boolean scardDomain = isCurrentLoginDomainScard(user);

        if (scardDomain && scardTargetURIforHome != null && scardTargetURIforHome) {
            StringConstants.CLOSE_TARGET_URI = secuThruAgent.getACHSPortalURI();
        }
        else {
            if (UI_TYPE.equals("UI_TYPE_1")) {
                StringConstants.CLOSE_TARGET_URI = "/portal/portal.xoa";
            }
            else if (UI_TYPE.equals("UI_TYPE_2")) {
                StringConstants.CLOSE_TARGET_URI = "/suiportal/portal.xoa";
            }
            else {
                // Any UI type other than the two named ones, including an empty string, lands
                // here.
                StringConstants.CLOSE_TARGET_URI = "APP://HOME";
            }
        }
        Logging.printv(40000, "[sere][loginObserver][setCloseTarget] scard: %s, ACHS status: %s, closeTarget: %s", scardDomain, scardTargetURIforHome, StringConstants.CLOSE_TARGET_URI);
    }

    /**
     * The domain is the text before the first backslash and must equal "SCARD" exactly.
     * "SCARD\abc" gives true; "scard\abc", "abc" (domain stays "") and null give false.
     */
    public boolean isCurrentLoginDomainScard(String user) {

        String domain = "";

        if(user != null && user.indexOf("\\") > -1)
            domain = user.substring(0, user.indexOf("\\"));

        if (domain.equals("SCARD")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns null for a null authentication or for any principal type other than String or
     * UserDetails.
     */
    private String getLoginId(Authentication authentication) {
        String loginId = null;
        Object principal = null;
        if (authentication != null) {
            principal = authentication.getPrincipal();
            if (principal instanceof String) {
                loginId = (String) principal;
            } else if (principal instanceof UserDetails) {
                loginId = ((UserDetails) principal).getUsername();
            }
        }
        return loginId;
    }

    /**
     * Each authority is trimmed and compared case-insensitively, so " authority_print " matches
     * "AUTHORITY_PRINT". The loop runs through all entries even after a match, only adding log
     * lines.
     */
    private boolean checkAuthority(Authentication authenticationUser, String authority) {
        boolean isAuthority = false;

        GrantedAuthority[] gAuthoritys = authenticationUser.getAuthorities();

        for (GrantedAuthority gAuthority : gAuthoritys) {
            Logging.printv(20000, "[sere][loginObserver] GrantedAuthority : %s", gAuthority.getAuthority());
            if (gAuthority.getAuthority().trim().equalsIgnoreCase(authority)) {
                isAuthority = true;
                Logging.printv(20000, "[sere][loginObserver] authority matched. has Authority: %s", authority);
            }
        }

        return isAuthority;
    }

    /**
     * Called by Spring DM on injection; init reads this field.
     */
    public void setBundleContext(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    public void setTimerControl(TimerControl timerControl) {
        this.timerControl = timerControl;
    }

    public void setSmartReleaseController(SmartReleaseController smartReleaseController) {
        this.smartReleaseController = smartReleaseController;
    }

    public void setPrintAllController(PrintAllController printAllController) {
        this.printAllController = printAllController;
    }

    public void setAutoReleaseController(AutoReleaseController autoReleaseController) {
        this.autoReleaseController = autoReleaseController;
    }

    public void setPrintJobController(PrintJobController printJobController) {
        this.printJobController = printJobController;
    }

    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        this.secuThruMIBService = secuThruMIBService;
    }

    public void setSecuThruAgent(SecuThruAgent secuThruAgent) {
        this.secuThruAgent = secuThruAgent;
    }

    /**
     * The three tracked services set here are replaced by init's tracker lookups.
     */
    public void setSecuThruSPPClient(SecuThruSPPClient secuThruSPPClient) {
        this.secuThruSPPClient = secuThruSPPClient;
    }

    public void setSecuThruSCPClient(SecuThruSCPClient secuThruSCPClient) {
        this.secuThruSCPClient = secuThruSCPClient;
    }

    public void setGetPrintJobProvider(GetPrintJobProvider getPrintJobProvider) {
        this.getPrintJobProvider = getPrintJobProvider;
    }

    public void setSecuThruSPPDB(SecuThruSPPDB secuThruSPPDB) {
        this.secuThruSPPDB = secuThruSPPDB;
    }
}
