/*
 * Keeps a caller-supplied map of login UIs, keyed by name, in step with AaLoginUI services in the
 * OSGi registry. Entries are added when a service appears and removed when it leaves.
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
    // A second login UI with a known name leaves the first entry in place, though it is still
    // tracked.
    if (!aaLoginUIs.containsKey(login.getName())) {
      aaLoginUIs.put(login.getName(), login);
    }

    return super.addingService(reference);
  }

  @Override
  public void removedService(ServiceReference reference, Object service) {

    AaLoginUI login = (AaLoginUI)service;
    if (aaLoginUIs.containsKey(login.getName())) {
      aaLoginUIs.remove(login.getName());
    }
  }
}
