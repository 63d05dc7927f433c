/*
 * Tracks provider services and keeps a caller-owned map from name to service. The first
 * registration under a name is stored, and later duplicates are ignored while the stored one
 * remains.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.util.Map;

import net.obsalio.ext.aa.IAaProviderService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

class AaProviderSrviceTracker extends ServiceTracker {

  private Map<String, IAaProviderService> aaProviders;

  public AaProviderSrviceTracker(BundleContext context, Map<String, IAaProviderService> aaProviders_p) {
    super(context, IAaProviderService.class.getName(), null);
    aaProviders= aaProviders_p;
  }

  @Override
  public Object addingService(ServiceReference reference) {

    IAaProviderService aaconfig = (IAaProviderService)context.getService(reference);
    // A duplicate-named service is still returned and tracked, so its removal reaches
    // removedService, where the identity check stops it from evicting the stored one.
    if (!aaProviders.containsKey(aaconfig.getName())) {
      aaProviders.put(aaconfig.getName(), aaconfig);
    }

    return aaconfig;
  }

  @Override
  public void removedService(ServiceReference reference, Object service) {

    IAaProviderService aaconfig = (IAaProviderService)service;
    // Only the stored entry itself is dropped; a duplicate leaving keeps the stored one of the same name.
    if (aaProviders.get(aaconfig.getName()) == aaconfig) {
      aaProviders.remove(aaconfig.getName());
    }
    super.removedService(reference, service);
  }
}
