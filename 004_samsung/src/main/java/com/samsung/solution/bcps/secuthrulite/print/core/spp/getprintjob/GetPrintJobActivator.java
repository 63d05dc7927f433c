/*
 * Creates the GetPrintJobManager singleton and hands it the bundle context on a background thread,
 * so the constructor returns at once. stop forwards to the manager only when that thread has
 * already stored it.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import org.osgi.framework.BundleContext;

public class GetPrintJobActivator {

	private GetPrintJobManager getPrintJobManager;
	private static BundleContext context;

	public GetPrintJobActivator(BundleContext bundleContext) {
		context = bundleContext;
		new Thread("GetPrintJob Activator Start Thread"){

			@Override
			public void run() {
				getPrintJobManager = GetPrintJobManager.getInstance();
				getPrintJobManager.setBundleContext(context);
			}
		}.start();
	}

	public void stop() {
		if(getPrintJobManager != null){
			getPrintJobManager.stop();
		}
	}
}
