/*
 * Keeps a shared map from provider name to authentication provider in step with OSGi service
 * registrations. Each arriving provider is stored under its name unless that name is already
 * taken. A leaving provider is removed only if it is the stored entry. The map is passed in by the
 * creator, so the creator sees every change.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.util.Map;

import net.obsalio.aa.AaAuthenticationProvider;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

class AaAuthenticationProviderServiceTracker extends ServiceTracker {

  private Map<String, AaAuthenticationProvider> aaAuthenticationProviders;

  public AaAuthenticationProviderServiceTracker(BundleContext context, Map<String, AaAuthenticationProvider> aaAuthenticationProviders_p) {
    // A null customizer makes the tracker call its own overridden adding and removed methods for
    // every service registered under this interface name.
    super(context, AaAuthenticationProvider.class.getName(), null);
    aaAuthenticationProviders = aaAuthenticationProviders_p;
  }

  @Override
  public Object addingService(ServiceReference reference) {

    AaAuthenticationProvider provider = (AaAuthenticationProvider)context.getService(reference);
    if (!aaAuthenticationProviders.containsKey(provider.getName())) {
      aaAuthenticationProviders.put(provider.getName(), provider);
    }

    return provider;
  }

  @Override
  public void removedService(ServiceReference reference, Object service) {

    AaAuthenticationProvider provider = (AaAuthenticationProvider)service;
    // Removal only happens when this provider is the one stored under its name, so unregistering
    // a duplicate leaves the first provider in place.
    if (aaAuthenticationProviders.get(provider.getName()) == provider) {
      aaAuthenticationProviders.remove(provider.getName());
    }
    super.removedService(reference, service);
  }
}
