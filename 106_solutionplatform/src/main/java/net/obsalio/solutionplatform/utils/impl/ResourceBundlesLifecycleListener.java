/*
 * Keeps the resource bundle lookups in OsgiUtils in step with OSGi bundle changes. Spring calls
 * afterPropertiesSet, which registers this object as a bundle listener, and destroy, which
 * unregisters it. On each bundle event, an updated, uninstalled or unresolved bundle has its
 * entries removed through OsgiUtils, and the not-found cache is then cleared.
 */
package net.obsalio.solutionplatform.utils.impl;

import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class ResourceBundlesLifecycleListener implements InitializingBean, DisposableBean, BundleListener {

    private final BundleContext bundleContext;

    public ResourceBundlesLifecycleListener(final BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    @Override
    public void bundleChanged(final BundleEvent event) {

        // Only these three event types remove the bundle's entries; every other type falls to the
        // default branch and removes nothing.
        switch (event.getType()) {
        case BundleEvent.UPDATED:
        case BundleEvent.UNINSTALLED:
        case BundleEvent.UNRESOLVED:
            OsgiUtils.removeResourceBundlesForBundle(event.getBundle());
            break;
        default:
            break;
        }
        // Runs after the switch for every event type, including the default branch, not only for
        // the three removal types.
        OsgiUtils.clearNotFoundCache();
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.beans.factory.DisposableBean#destroy()
     */
    @Override
    public void destroy() throws Exception {
        this.bundleContext.removeBundleListener(this);
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        // Registration happens only once Spring has finished building the bean, so bundle events
        // before that point are not seen.
        this.bundleContext.addBundleListener(this);
    }

}
