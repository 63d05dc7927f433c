/*
 * Indexes application config services into five caller-owned maps as they register and unregister:
 * by name, by context path, by application name, method to authority, and authority name to
 * authority. A config is indexed only if its name is free; later configs with a taken name are
 * tracked but add nothing. On removal the indexes change only if the leaving config is the very
 * object stored by name, so adding and removing must see the same instance.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaAuthority;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

class ApplicationConfigServiceTracker extends ServiceTracker {

  private Map<String, AaApplicationConfig> aaNameToAppConfig;

  private Map<String, Set<AaApplicationConfig>> aaContextPathToAppConfigs;

  private Map<String, Set<AaApplicationConfig>> aaAppToAppConfigs;

  private Map<String, String> aaMethodToAuthority;

  private Map<String, AaAuthority> aaAuthorities;

  public ApplicationConfigServiceTracker(BundleContext context, Map<String, AaApplicationConfig> aaNameToAppConfig_p,
                                         Map<String, Set<AaApplicationConfig>> aaContextPathToAppConfig_p, 
                                         Map<String, Set<AaApplicationConfig>> aaAppToAppConfigs_p, 
                                         Map<String, String> aaMethodToAuthority_p, Map<String, AaAuthority> aaAuthorities_p) {
    super(context, AaApplicationConfig.class.getName(), null);
    aaNameToAppConfig = aaNameToAppConfig_p;
    aaContextPathToAppConfigs = aaContextPathToAppConfig_p;
    aaAppToAppConfigs = aaAppToAppConfigs_p;
    aaMethodToAuthority = aaMethodToAuthority_p;
    aaAuthorities = aaAuthorities_p;
  }

  @Override
  public Object addingService(ServiceReference reference) {

    AaApplicationConfig aaconfig = (AaApplicationConfig) context.getService(reference);
    if (!aaNameToAppConfig.containsKey(aaconfig.getName())) {
      aaNameToAppConfig.put(aaconfig.getName(), aaconfig);
      // Context path and application name are optional, and a null one leaves the config out of
      // that index. Sets are created on first use, so two configs sharing a path end up together
      // in one set under that path.
      if (aaconfig.getContextPath() != null) {
        Set<AaApplicationConfig> configs = aaContextPathToAppConfigs.get(aaconfig.getContextPath());
        if (configs == null) {
          configs = new HashSet<AaApplicationConfig>();
          aaContextPathToAppConfigs.put(aaconfig.getContextPath(), configs);
        }
        configs.add(aaconfig);
      }
      if (aaconfig.getApplicationName() != null) {
        Set<AaApplicationConfig> configs = aaAppToAppConfigs.get(aaconfig.getApplicationName());
        if (configs == null) {
          configs = new HashSet<AaApplicationConfig>();
          aaAppToAppConfigs.put(aaconfig.getApplicationName(), configs);
        }
        configs.add(aaconfig);
      }
      if (aaconfig.getMethodToAuthority() != null) {
        for (String method : aaconfig.getMethodToAuthority().keySet()) {
          // The first config to claim a method keeps its authority. A later config naming the same
          // method does not overwrite it.
          if (!aaMethodToAuthority.containsKey(method)) {
            aaMethodToAuthority.put(method, aaconfig.getMethodToAuthority().get(method));
          }
        }
      }
      if (aaconfig.getAddedAaAuthority() != null) {
        for (AaAuthority authority : aaconfig.getAddedAaAuthority()) {
          // Null entries in the added authority list are skipped. An authority whose name is
          // already present keeps the earlier object.
          if (authority != null && !aaAuthorities.containsKey(authority.getName())) {
            aaAuthorities.put(authority.getName(), authority);
          }
        }
      }
    }

    return aaconfig;
  }

  @Override
  public void removedService(ServiceReference reference, Object service) {

    AaApplicationConfig aaconfig = (AaApplicationConfig) service;
    if (aaNameToAppConfig.get(aaconfig.getName()) == aaconfig) {
      aaNameToAppConfig.remove(aaconfig.getName());
      if (aaconfig.getContextPath() != null) {
        Set<AaApplicationConfig> configs = aaContextPathToAppConfigs.get(aaconfig.getContextPath());
        // The set stays in the map even when this removal empties it, so a later lookup for that
        // path can return an empty set rather than null.
        if (configs !=  null && configs.contains(aaconfig)) {
          configs.remove(aaconfig);
        }
      }

      if (aaconfig.getApplicationName() != null) {
        Set<AaApplicationConfig> configs = aaAppToAppConfigs.get(aaconfig.getApplicationName());
        if (configs !=  null && configs.contains(aaconfig)) {
          configs.remove(aaconfig);
        }
      }

      if (aaconfig.getMethodToAuthority() != null) {
        for (String method : aaconfig.getMethodToAuthority().keySet()) {
          // A method is unmapped only when its stored authority is this config's; it is then handed
          // to another remaining config that lists it, if any.
          String authority = aaconfig.getMethodToAuthority().get(method);
          if (authority != null && authority.equals(aaMethodToAuthority.get(method))) {
            aaMethodToAuthority.remove(method);
            // The search runs after this config has left the name map, so it cannot pick the
            // leaving config. The first remaining config in iteration order that lists the method
            // wins. For example, if configs B and C both map the method, whichever the map yields
            // first supplies the new authority.
            for (AaApplicationConfig other : aaNameToAppConfig.values()) {
              String otherAuthority = other.getMethodToAuthority() == null ? null : other.getMethodToAuthority().get(method);
              if (otherAuthority != null) {
                aaMethodToAuthority.put(method, otherAuthority);
                break;
              }
            }
          }
        }
      }

      if (aaconfig.getAddedAaAuthority() != null) {
        for (AaAuthority authority : aaconfig.getAddedAaAuthority()) {
          // Authorities are removed by name whenever that name is present, whether or not the
          // stored object came from this config.
          if (authority != null && aaAuthorities.containsKey(authority.getName())) {
            aaAuthorities.remove(authority.getName());
          }
        }
      }
    }
    // The superclass call releases the service object obtained from the context in addingService.
    super.removedService(reference, service);
  }
}
