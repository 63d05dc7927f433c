package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import org.osgi.framework.BundleContext;

public class GetPrintJobActivator {

	private GetPrintJobManager getPrintJobManager;
	private boolean stopped;
	private static BundleContext context;

	public GetPrintJobActivator(BundleContext bundleContext) {
		context = bundleContext;
		// Manager setup runs on its own thread, so the constructor returns before services are
		// tracked; if stop() runs before getPrintJobManager is assigned, the setup is skipped.
		new Thread("GetPrintJob Activator Start Thread"){

			@Override
			public void run() {
				synchronized (GetPrintJobActivator.this) {
					if (stopped) {
						return;
					}
					getPrintJobManager = GetPrintJobManager.getInstance();
					getPrintJobManager.setBundleContext(context);
				}
			}
		}.start();
	}

	public void stop() {
		synchronized (this) {
			stopped = true;
			if(getPrintJobManager != null){
				getPrintJobManager.stop();
			}
		}
	}
}
