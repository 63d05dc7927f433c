// Printer-platform stand-in (not product code): the printer's AaManager. It knows the AA providers,
// login UIs, authorities and application configs the apps register as OSGi services, and keeps the
// device's authentication settings: mode (-Dprinterstandin.aa.mode, default NONE), current provider
// (-Dprinterstandin.aa.provider, default the one the apps install, until an app chooses one), login UIs, auto logout, and the
// quota provider (QuotaManager; -Dprinterstandin.aa.quota, default none, until an app chooses one), which
// it asks for a print job's quota before the job prints (quotaAllows). It hands a panel (LUI) login to the authentication
// providers of the current AA provider and keeps the user logged in on the panel; it tells the apps of a
// panel login and logout (AuthenticationEvent). An authority is granted
// when the current user holds it: the user of the request (Spring Security's context), else the user
// logged in on the panel. Beside the apps' AA providers it offers the device's pre-installed one
// ("Pre-Installed"), whose only account is the device's administrator.
package printerstandin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Method;

import net.obsalio.aa.AaApplication;
import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.aa.ConfigurationHolder;
import net.obsalio.internal.aa.AuthenticationEvent;
import net.obsalio.internal.aa.AuthenticationEvent.AuthenticationEventType;
import net.obsalio.dci.jobs.quotas.QuotaAllocationByRequest;
import net.obsalio.dci.jobs.quotas.QuotaAllocationResult;
import net.obsalio.dci.jobs.quotas.QuotaRequestCounts;
import net.obsalio.dci.jobs.quotas.QuotaRequestResults;
import net.obsalio.dci.jobs.quotas.QuotaSession;
import net.obsalio.dci.print.PrintCountImpressionsPrinted;
import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristicValuesCreator;
import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristics;
import net.obsalio.mfptypes.images.ImageSourceValue;
import net.obsalio.quotas.QuotaContextProvider;
import net.obsalio.quotas.QuotaJobType;
import net.obsalio.quotas.QuotaManager;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.util.tracker.ServiceTracker;
import org.springframework.security.AccessDecisionManager;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.ProviderNotFoundException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

final class StandInAaManager implements AaManager, QuotaManager {

    private final BundleContext platform;
    private final ServiceTracker providers;
    private final Map<ServiceReference, Map<String, AaAuthenticationProvider>> authenticationProviders =
            new ConcurrentHashMap<ServiceReference, Map<String, AaAuthenticationProvider>>();
    private final Map<String, Boolean> applicationSecurity = new ConcurrentHashMap<String, Boolean>();
    private volatile AaMode mode = AaMode.valueOf(System.getProperty("printerstandin.aa.mode", "NONE"));
    private volatile String currentProvider = System.getProperty("printerstandin.aa.provider");
    private volatile String currentLoginUiForLUI;
    private volatile String currentLoginUiForRUI;
    private volatile boolean printAuthentication;
    private volatile long autoLogoutTimeSecond = 60;
    private volatile boolean autoLogout;
    private volatile Authentication panelUser;
    private volatile String quotaContextProvider = System.getProperty("printerstandin.aa.quota");

    StandInAaManager(BundleContext platform) {
        this.platform = platform;
        providers = new ServiceTracker(platform, AaProvider.class.getName(), null) {
            @Override
            public Object addingService(ServiceReference reference) {
                AaProvider provider = (AaProvider) super.addingService(reference);
                PrinterStandIn.log("aa: AA provider " + provider.getName() + " registered");
                return provider;
            }

            @Override
            public void removedService(ServiceReference reference, Object service) {
                authenticationProviders.remove(reference);
                super.removedService(reference, service);
            }
        };
        providers.open();
    }

    public void setCurrentQuotaContextProvider(String providerName) {
        this.quotaContextProvider = providerName;
        PrinterStandIn.log("aa: quota provider " + providerName);
    }

    /**
     * The platform's quota check before a user's print job: the current quota provider (the app's
     * QuotaContextProvider of that name) is asked for the user's print quota context, and its allocation
     * for the job's pages (mono, printed) is requested; granted, it is confirmed, as the job prints at
     * once. No quota provider chosen or registered: no quota. A failure of the provider refuses the job.
     */
    boolean quotaAllows(String user, int pages) {
        String name = quotaContextProvider;
        try {
            ServiceReference[] refs = name == null ? null
                    : platform.getServiceReferences(QuotaContextProvider.class.getName(), null);
            for (ServiceReference ref : refs == null ? new ServiceReference[0] : refs) {
                QuotaContextProvider provider = (QuotaContextProvider) platform.getService(ref);
                if (name.equals(provider.getProviderName())) {
                    QuotaSession session = provider.getQuotaContext(new UsernamePasswordAuthenticationToken(user, null),
                            QuotaJobType.QJT_PRINT).connect();
                    try {
                        ImageOnMediaAccountingCharacteristicValuesCreator values = new ImageOnMediaAccountingCharacteristicValuesCreator();
                        values.put(ImageAccountingCharacteristic.IMAGE_SOURCE_CHAR, ImageSourceValue.ISV_UNKNOWN);
                        values.put(ImageAccountingCharacteristic.IMAGE_COLOR_USED_CHAR, Boolean.FALSE);
                        QuotaAllocationByRequest allocation = session.allocateByRequest(new PrintCountImpressionsPrinted(
                                new ImageOnMediaAccountingCharacteristics(values.capture())));
                        QuotaRequestResults results = allocation.request(new QuotaRequestCounts(Collections.singletonList(pages)));
                        boolean allowed = results != null && results.result == QuotaAllocationResult.QAR_AVAILABLE
                                && results.allocatedTotalCount == pages;
                        if (allowed) {
                            allocation.confirm(pages);
                        }
                        PrinterStandIn.log("aa: quota of " + user + " for " + pages + " page(s): " + (allowed ? "granted" : "denied"));
                        return allowed;
                    } finally {
                        session.disconnect();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            PrinterStandIn.log("aa: quota of " + user + " not had: " + e);
            return false;
        }
    }

    /** Authenticates on the current AA provider's authentication providers and keeps the panel user. */
    public Authentication loginForLUI(Authentication request, String targetUrl) throws AuthenticationException {
        Authentication result = authenticate(request);
        panelUser = result;
        PrinterStandIn.log("aa: panel login of " + result.getName() + " (" + getCurrentAaProvider().getName() + ")");
        tell(AuthenticationEventType.AuthenticationSuccessEv, result);
        return result;
    }

    public void logoutForLUI() {
        Authentication user = panelUser;
        panelUser = null;
        if (user != null) {
            PrinterStandIn.log("aa: panel logout of " + user.getName());
            tell(AuthenticationEventType.LogoutEv, user);
        }
    }

    /** Tells the apps of a panel login or logout (the user, AaUI LUI) before it answers. */
    private void tell(AuthenticationEventType type, Authentication user) {
        ServiceReference ref = platform.getServiceReference(EventAdmin.class.getName());
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put("AaUI", AaUI.LUI);
        properties.put("Authentication", user);
        ((EventAdmin) platform.getService(ref)).sendEvent(new Event(AuthenticationEvent.TOPIC_ROOT + type, properties));
    }

    public Authentication getAuthenticationForLUI() {
        return panelUser;
    }

    /** The first authentication provider of the current AA provider that supports the request answers. */
    Authentication authenticate(Authentication request) throws AuthenticationException {
        AaProvider provider = getCurrentAaProvider();
        if (provider != null && provider.getAuthenticationProviders() != null) {
            for (AaAuthenticationProvider candidate : provider.getAuthenticationProviders()) {
                if (candidate.supports(request.getClass())) {
                    Authentication result = candidate.authenticate(request);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        throw new ProviderNotFoundException("no authentication provider of " + currentProvider + " for "
                + request.getClass().getName());
    }

    public Map<String, AaProvider> getAaProviders() {
        Map<String, AaProvider> providers = new LinkedHashMap<String, AaProvider>();
        providers.put(PRE_INSTALLED.getName(), PRE_INSTALLED);
        for (AaProvider provider : services(AaProvider.class)) {
            providers.put(provider.getName(), provider);
        }
        return providers;
    }

    public Map<String, AaApplicationConfig> getAaApplicationConfigs() {
        Map<String, AaApplicationConfig> configs = new LinkedHashMap<String, AaApplicationConfig>();
        for (AaApplicationConfig config : services(AaApplicationConfig.class)) {
            configs.put(config.getContextPath(), config);
        }
        return configs;
    }

    public AaMode getAuthenticationMode() {
        return mode;
    }

    /**
     * The provider the setting or an app chose; none chosen, the one of the app installed first (the
     * lowest bundle id, whenever its provider registers), as a device takes the provider that is installed.
     */
    public AaProvider getCurrentAaProvider() {
        String name = currentProvider;
        if (name != null) {
            return getAaProviders().get(name);
        }
        ServiceReference first = null;
        for (ServiceReference ref : providers.getServiceReferences() == null ? new ServiceReference[0]
                : providers.getServiceReferences()) {
            if (first == null || ref.getBundle().getBundleId() < first.getBundle().getBundleId()) {
                first = ref;
            }
        }
        return first == null ? null : (AaProvider) providers.getService(first);
    }

    public AaLoginUI getCurrentAaLoginUiForLUI() {
        String name = currentLoginUiForLUI;
        return name == null ? null : getLoginUIs().get(name);
    }

    public AaLoginUI getCurrentAaLoginUiForRUI() {
        String name = currentLoginUiForRUI;
        return name == null ? null : getLoginUIs().get(name);
    }

    public List<AaLoginUI> getAvailableAaLoginUiForLUIs() {
        return loginUIs(AaUI.LUI);
    }

    public List<AaLoginUI> getAvailableAaLoginUiForRUIs() {
        return loginUIs(AaUI.RUI);
    }

    public Set<AaAuthority> getAaAuthorities() {
        return new LinkedHashSet<AaAuthority>(services(AaAuthority.class));
    }

    public AuthorityChecker getAuthorityChecker() {
        return new CurrentUserAuthorityChecker();
    }

    /** The stand-in keeps no security filter chain of its own. */
    public ConfigurationHolder getConfigurationHolder() {
        return null;
    }

    public List<AaApplication> getAaApplications() {
        return services(AaApplication.class);
    }

    public boolean getApplicationSecurity(String applicationName) {
        Boolean security = applicationSecurity.get(applicationName);
        return security != null && security;
    }

    /**
     * The authentication providers of the AA providers, as each gave them when a login last asked
     * (getDomains); an AA provider that asks for them while it gives its own gets these.
     */
    public Map<String, AaAuthenticationProvider> getAaAuthenticationProviers() {
        Map<String, AaAuthenticationProvider> result = new LinkedHashMap<String, AaAuthenticationProvider>();
        for (Map<String, AaAuthenticationProvider> ofProvider : authenticationProviders.values()) {
            result.putAll(ofProvider);
        }
        return result;
    }

    public Map<String, AaLoginUI> getLoginUIs() {
        Map<String, AaLoginUI> result = new LinkedHashMap<String, AaLoginUI>();
        for (AaLoginUI loginUI : services(AaLoginUI.class)) {
            result.put(loginUI.getName(), loginUI);
        }
        return result;
    }

    public String[] getDomains() {
        // a provider may make its authentication providers after it registers: each is asked now
        for (ServiceReference ref : providers.getServiceReferences() == null ? new ServiceReference[0]
                : providers.getServiceReferences()) {
            AaAuthenticationProvider[] given = ((AaProvider) providers.getService(ref)).getAuthenticationProviders();
            Map<String, AaAuthenticationProvider> ofProvider = new LinkedHashMap<String, AaAuthenticationProvider>();
            for (AaAuthenticationProvider authenticationProvider : given == null ? new AaAuthenticationProvider[0] : given) {
                if (authenticationProvider != null) {
                    ofProvider.put(authenticationProvider.getName(), authenticationProvider);
                }
            }
            authenticationProviders.put(ref, ofProvider);
        }
        Set<String> domains = new LinkedHashSet<String>();
        for (AaAuthenticationProvider provider : getAaAuthenticationProviers().values()) {
            if (provider.getDomains() != null) {
                for (String domain : provider.getDomains()) {
                    domains.add(domain);
                }
            }
        }
        return domains.toArray(new String[0]);
    }

    public void setAuthenticationMode(AaMode mode) {
        this.mode = mode;
        PrinterStandIn.log("aa: authentication mode " + mode);
    }

    public void setCurrentAaProvider(String managerProviderName) {
        this.currentProvider = managerProviderName;
        PrinterStandIn.log("aa: current AA provider " + managerProviderName);
    }

    public void setCurrentAaLoginUiForLUI(String loginUIName) {
        this.currentLoginUiForLUI = loginUIName;
    }

    public void setCurrentAaLoginUiForRUI(String loginUIName) {
        this.currentLoginUiForRUI = loginUIName;
    }

    public void setApplicationSecurity(String applicationName, boolean security) {
        applicationSecurity.put(applicationName, security);
    }

    public void setPrintAuthentication(boolean printAuthentication) {
        this.printAuthentication = printAuthentication;
    }

    public boolean isPrintAuthentication() {
        return printAuthentication;
    }

    public void setAutoLogoutTime(long time) {
        this.autoLogoutTimeSecond = time / 1000;
    }

    public long getAutoLogoutTime() {
        return autoLogoutTimeSecond * 1000;
    }

    /** The stand-in has no local (device) user list. */
    public AaAuthenticationProvider getLocalAaAuthenticationProvider() {
        return null;
    }

    public void setAutoLogoutTimeSecond(long time) {
        this.autoLogoutTimeSecond = time;
    }

    public long getAutoLogoutTimeSecond() {
        return autoLogoutTimeSecond;
    }

    public void setAutoLogout(boolean state) {
        this.autoLogout = state;
    }

    public boolean getAutoLogout() {
        return autoLogout;
    }

    private List<AaLoginUI> loginUIs(AaUI ui) {
        List<AaLoginUI> result = new ArrayList<AaLoginUI>();
        for (AaLoginUI loginUI : services(AaLoginUI.class)) {
            if (loginUI.getAaUI() == ui) {
                result.add(loginUI);
            }
        }
        return result;
    }

    /** The services of a type registered now. */
    @SuppressWarnings("unchecked")
    private <T> List<T> services(Class<T> type) {
        List<T> result = new ArrayList<T>();
        try {
            ServiceReference[] refs = platform.getServiceReferences(type.getName(), null);
            if (refs != null) {
                for (ServiceReference ref : refs) {
                    Object service = platform.getService(ref);
                    if (service != null) {
                        result.add((T) service);
                    }
                }
            }
        } catch (InvalidSyntaxException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** Authorities of the current user: the request's, else the panel's. */
    private final class CurrentUserAuthorityChecker implements AuthorityChecker {

        private final Map<String, String> none = new HashMap<String, String>();

        public boolean isSecuredUrl(String url) {
            return getRequiredAuthority(url) != null;
        }

        public String getRequiredAuthority(Method method) {
            for (AaApplicationConfig config : getAaApplicationConfigs().values()) {
                Map<String, String> methods = config.getMethodToAuthority() == null ? none : config.getMethodToAuthority();
                String authority = methods.get(method.getDeclaringClass().getName() + "." + method.getName());
                if (authority != null) {
                    return authority;
                }
            }
            return null;
        }

        public boolean checkAuthority(String policyName) {
            Authentication user = getAuthentication();
            if (user == null || user.getAuthorities() == null) {
                return false;
            }
            for (GrantedAuthority authority : user.getAuthorities()) {
                if (policyName.equals(authority.getAuthority())) {
                    return true;
                }
            }
            return false;
        }

        public String getRequiredAuthority(String url) {
            if (url == null || mode == AaMode.NONE) {
                return null;
            }
            for (AaApplicationConfig config : getAaApplicationConfigs().values()) {
                Map<String, String> urls = config.getUrlToAuthority() == null ? none : config.getUrlToAuthority();
                if (url.startsWith(config.getContextPath())
                        && urls.containsKey(url.substring(config.getContextPath().length()))) {
                    return urls.get(url.substring(config.getContextPath().length()));
                }
            }
            return null;
        }

        public boolean checkUrlAuthority(String url) {
            String authority = getRequiredAuthority(url);
            return authority == null || checkAuthority(authority);
        }

        public boolean checkMethodAuthority(Method method) {
            String authority = getRequiredAuthority(method);
            return authority == null || checkAuthority(authority);
        }

        public Authentication getAuthentication() {
            Authentication request = SecurityContextHolder.getContext().getAuthentication();
            return request != null ? request : panelUser;
        }

        public String getLoginId() {
            Authentication user = getAuthentication();
            return user == null ? null : user.getName();
        }

        public String getAccountId() {
            return getLoginId();
        }

        public boolean isSecuredApplication(String applicationName) {
            return mode == AaMode.DEVICE || (mode == AaMode.APPLICATION && getApplicationSecurity(applicationName));
        }
    }

    /** The device's pre-installed AA provider: its own accounts (the device's administrator). */
    static final PreInstalledProvider PRE_INSTALLED = new PreInstalledProvider();

    /**
     * The device's pre-installed AA provider, "Pre-Installed", and its authentication provider: the device's
     * administrator, "admin" with -Dprinterstandin.admin.password (unset: none), logs in as LOCAL\admin (the
     * device's own domain) holding AUTHORITY_ADMIN_SETTING; any other login it leaves to others (null).
     */
    static final class PreInstalledProvider implements AaProvider, AaAuthenticationProvider {

        public String getName() {
            return "Pre-Installed";
        }

        public AccessDecisionManager getAccessDecisionManager() {
            return null;
        }

        public AaAuthenticationProvider[] getAuthenticationProviders() {
            return new AaAuthenticationProvider[] { this };
        }

        public Map<AaUI, String> getSettingPage() {
            return Collections.emptyMap();
        }

        public Class<?> getProcessingAuthentication() {
            return UsernamePasswordAuthenticationToken.class;
        }

        public String[] getDomains() {
            return new String[] { "LOCAL" };
        }

        @SuppressWarnings("rawtypes")
        public boolean supports(Class authentication) {
            return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
        }

        public Authentication authenticate(Authentication request) {
            String password = System.getProperty("printerstandin.admin.password");
            return "admin".equals(request.getName()) && password != null && password.equals(request.getCredentials())
                    ? new UsernamePasswordAuthenticationToken("LOCAL\\admin", password,
                            new GrantedAuthority[] { new GrantedAuthorityImpl("AUTHORITY_ADMIN_SETTING") })
                    : null;
        }
    }
}
