/*
 * Bundle activator that, on start, creates and starts four components in a fixed order: log
 * sender, quota, AA agent, then the FTPS file manager factory. Each is handed the same bundle
 * context. On stop it stops them in that same order and skips any whose field is still null.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom;

import com.samsung.solution.bcps.secuthrulite.provider.custom.aa.agent.SecuThruAa;
import com.samsung.solution.bcps.secuthrulite.provider.custom.ftpsfilemanager.FTPSFileManagerFactory;
import com.samsung.solution.bcps.secuthrulite.provider.custom.joblogsender.SecuThruLogSender;
import com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator.SecuThruQuota;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class CoreActivator implements BundleActivator {
	private BundleContext bundleContext = null;
	private SecuThruLogSender secuthrulogsender = null;
	private SecuThruQuota secuthruquota = null;
	private SecuThruAa secuthruaa = null;
	private FTPSFileManagerFactory ftpSfilemanagerfactory = null;
	
	public CoreActivator() {
	}

	@Override
	public void start(BundleContext context) throws Exception {
		bundleContext = context;
		
		secuthrulogsender = new SecuThruLogSender();
		secuthrulogsender.start(context);	
		
		secuthruquota = new SecuThruQuota();
		secuthruquota.start(context);
		
		secuthruaa = new SecuThruAa();
		secuthruaa.start(context);

		ftpSfilemanagerfactory = new FTPSFileManagerFactory();
		ftpSfilemanagerfactory.start(context);
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
		// Each field is assigned before its start call. If a start throws, the later components
		// stay null and are skipped here, while the one that threw is still stopped.
		if (secuthrulogsender != null) {
			secuthrulogsender.stop(bundleContext);
		}
		
		if (secuthruquota != null) {
			secuthruquota.stop(bundleContext);
		}
		
		if (secuthruaa != null) {
			secuthruaa.stop(bundleContext);
		}
		
		if (ftpSfilemanagerfactory != null) {
			ftpSfilemanagerfactory.stop(bundleContext);
		}
	}
}
