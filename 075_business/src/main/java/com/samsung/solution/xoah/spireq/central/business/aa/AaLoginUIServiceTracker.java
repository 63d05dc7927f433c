/*
 * Mirrors registered login UI services into a shared map keyed by name. The first service
 * registered under a name wins, and later ones with that name are tracked but not stored.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.util.Map;

import net.obsalio.aa.AaLoginUI;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

class AaLoginUIServiceTracker extends ServiceTracker {

  private Map<String, AaLoginUI> aaLoginUIs;

  public AaLoginUIServiceTracker(BundleContext context, Map<String, AaLoginUI> aaLoginUIs_p) {
    super(context, AaLoginUI.class.getName(), null);
    aaLoginUIs = aaLoginUIs_p;
  }

  @Override
  public Object addingService(ServiceReference reference) {

    AaLoginUI login = (AaLoginUI)context.getService(reference);
    if (!aaLoginUIs.containsKey(login.getName())) {
      aaLoginUIs.put(login.getName(), login);
    }

    // Returning the service object rather than null keeps the tracker tracking it, so
    // removedService is later called with this same object.
    return login;
  }

  @Override
  public void removedService(ServiceReference reference, Object service) {

    AaLoginUI login = (AaLoginUI)service;
    // Only the stored login UI itself is dropped from the map when it leaves.
    if (aaLoginUIs.get(login.getName()) == login) {
      aaLoginUIs.remove(login.getName());
    }
    super.removedService(reference, service);
  }
}
