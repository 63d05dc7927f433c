package com.samsung.solution.xoah.platform.ipc.extender;

import org.osgi.framework.BundleEvent;
import org.osgi.framework.SynchronousBundleListener;

/**
 * Base of the extender listeners: bundle events are delivered synchronously (so STOPPING is seen)
 * and handed to {@link #handleEvent(BundleEvent)}; a failure is reported without stopping the
 * event delivery.
 */
public abstract class BundleBaseListener implements SynchronousBundleListener
{

    public void bundleChanged(final BundleEvent event)
    {
        try
        {
            handleEvent(event);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected abstract void handleEvent(BundleEvent event) throws Exception;
}
