/*
 * Runs an OSGi bundle's lifecycle. start hands the context to a background thread that builds the
 * provider and resets its global policy, so start returns before that work finishes. stop waits
 * for that thread and then disables the global policy.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.aa.agent;

import com.samsung.solution.bcps.secuthrulite.provider.custom.aa.provider.SecuThruAaProvider;

import net.obsalio.idreader.IdReaderManager;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class SecuThruAa {
	private SecuThruAaProvider aaProvider = null;
	/**
	 * Read by stop to join the startup thread, and set back to null once stop has finished.
	 */
	private static Thread startThread = null;
	private BundleContext bundleContext = null;

	public SecuThruAa() {
	}

	public void start(BundleContext context) throws Exception {
		System.out.println("===========SecuThruAaProvider start =============");
		
		bundleContext = context;
		
		startThread = new Thread("SecuThruAaProvider Start Thread"){
			public void run(){
				aaProvider = new SecuThruAaProvider();
				aaProvider.setBundleContext(bundleContext);
				aaProvider.resetGlobalPolicy();
			}
		};
		
		startThread.start();
		
		System.out.println("===========SecuThruAaProvider started successfully =============");
	}

	public void stop(BundleContext bundleContext) throws Exception {
		// Copying to a local means the null check and the join act on the same thread reference.
		Thread thread = startThread;
		if (thread != null) {
			// Joining first ensures the startup thread has assigned aaProvider before the null
			// check, so stopping during startup still disables the policy.
			thread.join();
		}
		if (aaProvider != null) {
			aaProvider.disableGlobalPolicy();
		}
		
		startThread = null;
	}
	
	private void enableDefaultHIDCardReader(final BundleContext bundleContext){
		System.out.println("===========HIDCardReader start in cardreader=============");
		// Wait for the ID reader service and enable the default HID card reader.
		final BundleContext context = bundleContext;
		new Thread("CardLogin - Enabling DefaultHIDCardReader") {
            public synchronized void run() {
            	ServiceTracker idReaderManagerServiceTracker = new ServiceTracker(context, IdReaderManager.class.getName(), null);
            	idReaderManagerServiceTracker.open();
            	
            	IdReaderManager idReaderManager = null;
                try {
                	// Waits up to 300000 ms, which is five minutes. On timeout it returns null and
                	// the reader setting is left unchanged.
                	idReaderManager = (IdReaderManager) idReaderManagerServiceTracker.waitForService(300000L);
                    
                	if (idReaderManager != null) {
                		idReaderManager.setUseDefaultHIDCardReader(true);
                	}
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // Runs on every path, including interruption, so the tracker is always closed.
                    idReaderManagerServiceTracker.close();
                }
            }
        }.start();
	}
	
}
