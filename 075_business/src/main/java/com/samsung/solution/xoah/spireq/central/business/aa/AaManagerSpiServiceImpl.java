/*
 * Manages authentication and authorization on top of OSGi service trackers, which keep the maps of
 * login UIs, authentication providers and application configs up to date, while AaManagerImpl
 * holds the provider map, the mode and the chosen provider name. Current choices are stored as
 * names and looked up in the live maps on each call, so a provider or login UI that has been
 * unregistered makes the getters return null. enable checks its arguments against those maps
 * before it changes any state, and disable resets the mode, the provider and the remote UI. The
 * two inner classes read this shared state on every call: one decides URL and method access for
 * the Spring Security context of the current thread, the other hands out the filters and managers
 * of the current provider and remote login UI.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.aa.AaApplication;
import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaProvider;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.aa.ConfigurationHolder;
import net.obsalio.ext.aa.IAaProviderService;
import net.obsalio.solutionplatform.aa.AaExceptionExt;
import net.obsalio.solutionplatform.aa.IAaManagerSpiService;

import javax.servlet.Filter;

import org.osgi.framework.BundleContext;
import org.springframework.security.AccessDecisionManager;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.ProviderManager;
import org.springframework.web.servlet.mvc.Controller;

/**
 * The platform's AA manager (IAaManagerSpiService, published as net.obsalio.aa.AaManager too): the
 * providers, login UIs, authentication providers and application configs registered as OSGi
 * services (the package's trackers), the authentication mode and current provider (AaManagerImpl),
 * and what enable/disable of the remote UI access point choose.
 */
public class AaManagerSpiServiceImpl implements IAaManagerSpiService {

  /**
   * Holds the provider map, the authentication mode and the current provider name, which the inner
   * classes read through getCurrentAaProvider and getAuthenticationMode.
   */
  private final AaManagerImpl aaManagerImpl;

  /**
   * Keyed by login UI name; enable and the LUI/RUI getters look UIs up here by getName().
   */
  private final Map<String, AaLoginUI> loginUIs = new ConcurrentHashMap<String, AaLoginUI>();
  private final Map<String, AaAuthenticationProvider> authenticationProviders = new ConcurrentHashMap<String, AaAuthenticationProvider>();
  private final Map<String, AaApplicationConfig> appConfigs = new ConcurrentHashMap<String, AaApplicationConfig>();
  /**
   * Filled by the application config tracker and keyed by context path; the authority checker
   * matches request URLs against these keys by prefix.
   */
  private final Map<String, Set<AaApplicationConfig>> contextPathToAppConfigs = new ConcurrentHashMap<String, Set<AaApplicationConfig>>();
  private final Map<String, Set<AaApplicationConfig>> appToAppConfigs = new ConcurrentHashMap<String, Set<AaApplicationConfig>>();
  /**
   * Keys have the form "declaringClassName.methodName" (see getRequiredAuthority(Method)), so
   * overloaded methods share one authority.
   */
  private final Map<String, String> methodToAuthority = new ConcurrentHashMap<String, String>();
  private final Map<String, AaAuthority> authorities = new ConcurrentHashMap<String, AaAuthority>();
  /**
   * Written only through setApplicationSecurity; an application that is not in this map counts as
   * not secured.
   */
  private final Map<String, AaApplicationImpl> applications = new ConcurrentHashMap<String, AaApplicationImpl>();

  private final AaLoginUIServiceTracker loginUiTracker;
  private final AaAuthenticationProviderServiceTracker authenticationProviderTracker;
  private final ApplicationConfigServiceTracker applicationConfigTracker;

  private final AuthorityChecker authorityChecker = new CurrentUserAuthorityChecker();
  private final ConfigurationHolder configurationHolder = new CurrentProviderConfigurationHolder();

  /**
   * The chosen login UIs are kept as names and resolved in loginUIs on each read, so they can be
   * set before the UI is registered.
   */
  private volatile String currentLuiName;
  private volatile String currentRuiName;
  private volatile boolean printAuthentication;
  private volatile boolean autoLogout;
  /**
   * Always stored in seconds; setAutoLogoutTime converts minutes into seconds.
   */
  private volatile long autoLogoutTimeSecond;

  public AaManagerSpiServiceImpl(BundleContext bundleContext) {
    // The field initializers have already created every map before the trackers below are built
    // with them, so each tracker fills the same instances that the getters read.
    aaManagerImpl = new AaManagerImpl(bundleContext);
    loginUiTracker = new AaLoginUIServiceTracker(bundleContext, loginUIs);
    loginUiTracker.open();
    authenticationProviderTracker = new AaAuthenticationProviderServiceTracker(bundleContext, authenticationProviders);
    authenticationProviderTracker.open();
    // This one tracker keeps five maps in step from each registered application config.
    applicationConfigTracker = new ApplicationConfigServiceTracker(bundleContext, appConfigs, contextPathToAppConfigs,
        appToAppConfigs, methodToAuthority, authorities);
    applicationConfigTracker.open();
  }

  // IAaManagerSpiService

  /**
   * Chooses the provider and the remote login UI, both registered services, and the mode; in
   * APPLICATION mode the given applications are the secured ones.
   */
  @Override
  public void enable(ExternalAccessPointEnum externalAccessPoint, AaMode mode, IAaProviderService authenticationProviderService,
      AaLoginUI aaLoginUI, Collection<AaApplicationConfig> aaSecuredApplications) throws AaExceptionExt {
    // The provider is checked by name against the registered providers, so an instance that is not
    // registered under that name is rejected.
    if (authenticationProviderService == null || !aaManagerImpl.getAaProviders().containsKey(authenticationProviderService.getName())) {
      throw new AaExceptionExt(AaExceptionExt.AaExceptionExtCode.InvalidProviderId);
    }
    if (aaLoginUI == null || !loginUIs.containsKey(aaLoginUI.getName())) {
      throw new AaExceptionExt(AaExceptionExt.AaExceptionExtCode.InvalidRuiId);
    }
    // Only APPLICATION mode needs the list; for other modes aaSecuredApplications may be null and
    // is ignored.
    if (mode == AaMode.APPLICATION && aaSecuredApplications == null) {
      throw new AaExceptionExt(AaExceptionExt.AaExceptionExtCode.Unknown, "no secured applications for the APPLICATION mode");
    }
    if (mode == AaMode.APPLICATION) {
      // Marks the listed applications as secured and leaves every other application's flag as it
      // was; it never clears one.
      for (AaApplicationConfig config : aaSecuredApplications) {
        setApplicationSecurity(config.getApplicationName(), true);
      }
    }
    aaManagerImpl.setCurrentAaProvider(authenticationProviderService.getName());
    currentRuiName = aaLoginUI.getName();
    // The mode is written last of the volatile fields, so a thread that reads the new mode also
    // sees the provider and remote UI set before it.
    aaManagerImpl.setAuthenticationMode(mode);
  }

  @Override
  public void disable(ExternalAccessPointEnum externalAccessPoint) {
    // The mode goes to NONE first, so isSecuredUrl reports nothing as secured before the provider
    // is cleared; the application security flags are left in place.
    aaManagerImpl.setAuthenticationMode(AaMode.NONE);
    aaManagerImpl.setCurrentAaProvider(null);
    currentRuiName = null;
  }

  // AaManager

  @Override
  public Map<String, AaProvider> getAaProviders() {
    // Each map getter returns a shallow copy, so callers cannot change the tracked maps, and later
    // registrations do not show up in a copy already returned.
    return new HashMap<String, AaProvider>(aaManagerImpl.getAaProviders());
  }

  @Override
  public Map<String, AaApplicationConfig> getAaApplicationConfigs() {
    return new HashMap<String, AaApplicationConfig>(appConfigs);
  }

  @Override
  public AaMode getAuthenticationMode() {
    return aaManagerImpl.getAuthenticationMode();
  }

  @Override
  public AaProvider getCurrentAaProvider() {
    return aaManagerImpl.getCurrentAaProvider();
  }

  @Override
  public AaLoginUI getCurrentAaLoginUiForLUI() {
    String name = currentLuiName;
    // Returns null when no LUI has been chosen or the chosen name is no longer registered.
    return name == null ? null : loginUIs.get(name);
  }

  @Override
  public AaLoginUI getCurrentAaLoginUiForRUI() {
    String name = currentRuiName;
    return name == null ? null : loginUIs.get(name);
  }

  @Override
  public List<AaLoginUI> getAvailableAaLoginUiForLUIs() {
    return loginUIs(AaUI.LUI);
  }

  @Override
  public List<AaLoginUI> getAvailableAaLoginUiForRUIs() {
    return loginUIs(AaUI.RUI);
  }

  /**
   * Filters all registered login UIs by their AaUI kind and returns a new list in the map's
   * iteration order, empty when none match.
   */
  private List<AaLoginUI> loginUIs(AaUI ui) {
    List<AaLoginUI> list = new ArrayList<AaLoginUI>();
    for (AaLoginUI loginUI : loginUIs.values()) {
      if (loginUI.getAaUI() == ui) {
        list.add(loginUI);
      }
    }
    return list;
  }

  @Override
  public Set<AaAuthority> getAaAuthorities() {
    return new HashSet<AaAuthority>(authorities.values());
  }

  @Override
  public AuthorityChecker getAuthorityChecker() {
    return authorityChecker;
  }

  @Override
  public ConfigurationHolder getConfigurationHolder() {
    return configurationHolder;
  }

  @Override
  public List<AaApplication> getAaApplications() {
    return new ArrayList<AaApplication>(applications.values());
  }

  @Override
  public boolean getApplicationSecurity(String applicationName) {
    AaApplicationImpl application = applications.get(applicationName);
    // An unknown application name gives false, the same answer as an application marked unsecured.
    return application != null && application.isSecured();
  }

  @Override
  public Map<String, AaAuthenticationProvider> getAaAuthenticationProviers() {
    return new HashMap<String, AaAuthenticationProvider>(authenticationProviders);
  }

  @Override
  public Map<String, AaLoginUI> getLoginUIs() {
    return new HashMap<String, AaLoginUI>(loginUIs);
  }

  /** The domains of all registered authentication providers together. */
  @Override
  public String[] getDomains() {
    // The LinkedHashSet removes a domain that several providers share and keeps the order in which
    // it was first seen; the order across providers follows the map's iteration.
    Set<String> domains = new LinkedHashSet<String>();
    for (AaAuthenticationProvider provider : authenticationProviders.values()) {
      for (String domain : provider.getDomains()) {
        domains.add(domain);
      }
    }
    return domains.toArray(new String[domains.size()]);
  }

  @Override
  public void setAuthenticationMode(AaMode mode) {
    aaManagerImpl.setAuthenticationMode(mode);
  }

  @Override
  public void setCurrentAaProvider(String managerProviderName) {
    aaManagerImpl.setCurrentAaProvider(managerProviderName);
  }

  @Override
  public void setCurrentAaLoginUiForLUI(String loginUIName) {
    currentLuiName = loginUIName;
  }

  @Override
  public void setCurrentAaLoginUiForRUI(String loginUIName) {
    currentRuiName = loginUIName;
  }

  @Override
  public void setApplicationSecurity(String applicationName, boolean security) {
    AaApplicationImpl application = applications.get(applicationName);
    if (application == null) {
      // The first call for a name creates the entry with the given flag; later calls only change
      // the flag.
      applications.put(applicationName, new AaApplicationImpl(applicationName, security));
    } else {
      application.setSecured(security);
    }
  }

  @Override
  public void setPrintAuthentication(boolean printAuthentication) {
    this.printAuthentication = printAuthentication;
  }

  @Override
  public boolean isPrintAuthentication() {
    return printAuthentication;
  }

  @Override
  public void setAutoLogoutTime(long time) {
    // Takes minutes: 5 is stored as 300 seconds.
    autoLogoutTimeSecond = time * 60;
  }

  @Override
  public long getAutoLogoutTime() {
    // Integer division truncates: 90 seconds set through setAutoLogoutTimeSecond reads back here
    // as 1 minute.
    return autoLogoutTimeSecond / 60;
  }

  /** The authentication provider of the current provider that handles the LOCAL domain. */
  @Override
  public AaAuthenticationProvider getLocalAaAuthenticationProvider() {
    AaProvider provider = getCurrentAaProvider();
    if (provider != null) {
      // Returns the first authentication provider that lists "LOCAL" among its domains, in the
      // current provider's order; null when there is no current provider or no match.
      for (AaAuthenticationProvider authenticationProvider : provider.getAuthenticationProviders()) {
        for (String domain : authenticationProvider.getDomains()) {
          if ("LOCAL".equals(domain)) {
            return authenticationProvider;
          }
        }
      }
    }
    return null;
  }

  @Override
  public void setAutoLogoutTimeSecond(long time) {
    autoLogoutTimeSecond = time;
  }

  @Override
  public long getAutoLogoutTimeSecond() {
    return autoLogoutTimeSecond;
  }

  @Override
  public void setAutoLogout(boolean state) {
    autoLogout = state;
  }

  @Override
  public boolean getAutoLogout() {
    return autoLogout;
  }

  /** No panel here: a panel login is the current thread's, authenticated by the current provider. */
  @Override
  public Authentication loginForLUI(Authentication authRequest, String targetUrl) {
    // Builds a new ProviderManager from the current provider on each call; if authenticate throws,
    // the security context is left as it was.
    Authentication result = getConfigurationHolder().getAuthenticationManager().authenticate(authRequest);
    SecurityContextHolder.getContext().setAuthentication(result);
    return result;
  }

  @Override
  public void logoutForLUI() {
    // Drops the whole security context of this thread, not just its authentication.
    SecurityContextHolder.clearContext();
  }

  @Override
  public Authentication getAuthenticationForLUI() {
    return SecurityContextHolder.getContext().getAuthentication();
  }

  // IServiceType

  @Override
  public String getId() {
    // The service id is this class's name and the service class name is the interface's name, so
    // the provider manager can look this service up by those values.
    return AaManagerSpiServiceImpl.class.getName();
  }

  @Override
  public String getProviderId() {
    return "Samsung.UniThru";
  }

  @Override
  public String getAlgorithm() {
    return "com.samsung.solution.xoah.spireq.central.business";
  }

  @Override
  public String getServiceClassName() {
    return IAaManagerSpiService.class.getName();
  }

  /** Closes the trackers (destroy-method). */
  public void close() {
    // The trackers are closed in the reverse order in which the constructor opened them.
    applicationConfigTracker.close();
    authenticationProviderTracker.close();
    loginUiTracker.close();
  }

  /**
   * Answers for the user of the current security context, from the registered application configs:
   * a URL is secured when authentication is on and its application is secured.
   */
  private class CurrentUserAuthorityChecker implements AuthorityChecker {

    /**
     * Collects the configs of every context path that is a prefix of the URL, so several paths can
     * add to the result; a null URL gives an empty set.
     */
    private Set<AaApplicationConfig> configsOf(String url) {
      Set<AaApplicationConfig> configs = new HashSet<AaApplicationConfig>();
      if (url != null) {
        for (Map.Entry<String, Set<AaApplicationConfig>> entry : contextPathToAppConfigs.entrySet()) {
          if (url.startsWith(entry.getKey())) {
            configs.addAll(entry.getValue());
          }
        }
      }
      return configs;
    }

    @Override
    public boolean isSecuredUrl(String url) {
      // In NONE mode no URL is secured; in DEVICE mode every URL under a registered context path
      // is secured; otherwise a URL is secured only if the application of one of its configs is
      // marked secured.
      if (getAuthenticationMode() == AaMode.NONE) {
        return false;
      }
      for (AaApplicationConfig config : configsOf(url)) {
        if (getAuthenticationMode() == AaMode.DEVICE || isSecuredApplication(config.getApplicationName())) {
          return true;
        }
      }
      return false;
    }

    @Override
    public String getRequiredAuthority(Method method) {
      return methodToAuthority.get(method.getDeclaringClass().getName() + "." + method.getName());
    }

    @Override
    public boolean checkAuthority(String policyName) {
      // Without an authentication, or with no authorities, every policy is denied.
      Authentication authentication = getAuthentication();
      if (authentication == null || authentication.getAuthorities() == null) {
        return false;
      }
      for (GrantedAuthority authority : authentication.getAuthorities()) {
        if (policyName.equals(authority.getAuthority())) {
          return true;
        }
      }
      return false;
    }

    @Override
    public String getRequiredAuthority(String url) {
      for (AaApplicationConfig config : configsOf(url)) {
        Map<String, String> urlToAuthority = config.getUrlToAuthority();
        if (urlToAuthority != null) {
          // Strips the config's context path before the lookup: for "/shop/admin" under "/shop"
          // the key looked up is "/admin"; the first config that has the path decides.
          String path = url.substring(config.getContextPath().length());
          if (urlToAuthority.containsKey(path)) {
            return urlToAuthority.get(path);
          }
        }
      }
      return null;
    }

    @Override
    public boolean checkUrlAuthority(String url) {
      String authority = getRequiredAuthority(url);
      // A URL with no required authority is allowed for anyone, even when no one is logged in.
      return authority == null || checkAuthority(authority);
    }

    @Override
    public boolean checkMethodAuthority(Method method) {
      String authority = getRequiredAuthority(method);
      return authority == null || checkAuthority(authority);
    }

    @Override
    public Authentication getAuthentication() {
      return SecurityContextHolder.getContext().getAuthentication();
    }

    @Override
    public String getLoginId() {
      Authentication authentication = getAuthentication();
      return authentication == null ? null : authentication.getName();
    }

    @Override
    public String getAccountId() {
      // The account id is the same value as the login name.
      return getLoginId();
    }

    @Override
    public boolean isSecuredApplication(String applicationName) {
      return getApplicationSecurity(applicationName);
    }
  }

  /** The filters and managers of the current provider and remote login UI. */
  private class CurrentProviderConfigurationHolder implements ConfigurationHolder {

    @Override
    public Filter getAaFilter() {
      AaProvider provider = getCurrentAaProvider();
      // Only an IAaProviderService supplies the SSO processing filter; with no current provider
      // the result is null.
      return provider instanceof IAaProviderService ? ((IAaProviderService) provider).getSsoAuthenticationProcessingFilter() : null;
    }

    @Override
    public AccessDecisionManager getAccessDecisionManager() {
      AaProvider provider = getCurrentAaProvider();
      return provider == null ? null : provider.getAccessDecisionManager();
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      // A new manager is built on each call from the current provider's authentication providers,
      // in their order, and its list is empty when there is no current provider.
      ProviderManager manager = new ProviderManager();
      AaProvider provider = getCurrentAaProvider();
      List<AaAuthenticationProvider> providers = new ArrayList<AaAuthenticationProvider>();
      if (provider != null && provider.getAuthenticationProviders() != null) {
        for (AaAuthenticationProvider authenticationProvider : provider.getAuthenticationProviders()) {
          providers.add(authenticationProvider);
        }
      }
      manager.setProviders(providers);
      return manager;
    }

    @Override
    public Controller getAccessDeniedController() {
      return null;
    }

    @Override
    public Filter getAuthenticationProcessingFilter() {
      AaLoginUI loginUI = getCurrentAaLoginUiForRUI();
      // The processing filter comes from the remote (RUI) login UI, not the local one.
      return loginUI == null ? null : loginUI.getAuthenticationProcessingFilter();
    }

    @Override
    public Filter getLogoutFilter() {
      return null;
    }
  }
}
