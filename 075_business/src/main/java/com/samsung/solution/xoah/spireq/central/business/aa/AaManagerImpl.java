package com.samsung.solution.xoah.spireq.central.business.aa;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ext.aa.IAaProviderService;

import org.osgi.framework.BundleContext;

/**
 * Keeps the authentication mode and the current AA provider, chosen by name among the provider
 * services registered in the framework.
 */
class AaManagerImpl {

  private final Map<String, IAaProviderService> aaProviders = new ConcurrentHashMap<String, IAaProviderService>();

  private final AaProviderSrviceTracker aaProviderTracker;

  private volatile AaManager.AaMode authenticationMode = AaManager.AaMode.NONE;

  private volatile String currentAaProviderName;

  AaManagerImpl(BundleContext bundleContext_p) {
    aaProviderTracker = new AaProviderSrviceTracker(bundleContext_p, aaProviders);
    aaProviderTracker.open();
  }

  Map<String, IAaProviderService> getAaProviders() {
    return aaProviders;
  }

  AaManager.AaMode getAuthenticationMode() {
    return authenticationMode;
  }

  void setAuthenticationMode(AaManager.AaMode mode_p) {
    authenticationMode = mode_p;
  }

  /**
   * Returns null when no provider is chosen or the chosen one is not registered (any more).
   */
  AaProvider getCurrentAaProvider() {
    String name = currentAaProviderName;
    return name == null ? null : aaProviders.get(name);
  }

  void setCurrentAaProvider(String aaProviderName_p) {
    currentAaProviderName = aaProviderName_p;
  }
}
