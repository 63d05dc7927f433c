/*
 * Holds one OSGi ServiceTracker each for QuotaManager, SecuThruAgent and SecuThruMIBService in a
 * lazily created single instance, so quota code can look services up without a BundleContext.
 * startTracking must run before any getter, since each getter dereferences its tracker;
 * stopTracking closes whichever trackers are set. Each getter waits up to five seconds and returns
 * null if no service arrives or the wait is interrupted.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.quota.activator;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

import net.obsalio.quotas.QuotaManager;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class ServiceManager {
    private static ServiceManager instance = null;
    private ServiceTracker quotaManagerTracker = null;
    private ServiceTracker secuThruAgentTracker = null;
    private ServiceTracker secuThruMIBTracker = null;
    private ServiceTracker displayQuotaTracker = null;
    
    private ServiceManager() {
    }
    
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }
    
    /**
     * An open tracker follows matching registrations from then on, so a service registered later
     * is still found by the getters.
     */
    public void startTracking(BundleContext bundleContext) {
        this.quotaManagerTracker = new ServiceTracker(bundleContext, QuotaManager.class.getName(), null);
        this.quotaManagerTracker.open();
        
        this.secuThruAgentTracker = new ServiceTracker(bundleContext, SecuThruAgent.class.getName(), null);
        this.secuThruAgentTracker.open();
        
        this.secuThruMIBTracker = new ServiceTracker(bundleContext, SecuThruMIBService.class.getName(), null);
        this.secuThruMIBTracker.open();
    }
    
    /**
     * The null checks let this run even when startTracking never ran.
     */
    public void stopTracking() {
    	if (this.quotaManagerTracker != null)
    		this.quotaManagerTracker.close();
    	
    	if (this.secuThruAgentTracker != null)
    		this.secuThruAgentTracker.close();
    	
    	if (this.secuThruMIBTracker != null)
    		this.secuThruMIBTracker.close();
    	
    	if (this.displayQuotaTracker != null)
    		this.displayQuotaTracker.close();
    }
    
    public QuotaManager getQuotaManager() {
    	// getTrackingCount is -1 for an unopened tracker and grows with each service change the
    	// tracker sees.
    	Log.debug(new Exception(), "count : " + this.quotaManagerTracker.getTrackingCount());
        QuotaManager quotaManager = null;
        
        try {
            // Returns at once if a QuotaManager is already tracked; otherwise it blocks for up to
            // 5000 ms.
            quotaManager = (QuotaManager) this.quotaManagerTracker.waitForService(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        return quotaManager;
    }
    
    public SecuThruAgent getSecuThruAgent() {
    	Log.debug(new Exception(), "count : " + this.secuThruAgentTracker.getTrackingCount());
        SecuThruAgent secuThruAgent = null;
        
        try {
        	secuThruAgent = (SecuThruAgent) this.secuThruAgentTracker.waitForService(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        return secuThruAgent;
    }
    
    public SecuThruMIBService getSecuThruMIBService() {
    	Log.debug(new Exception(), "count : " + this.secuThruMIBTracker.getTrackingCount());
        SecuThruMIBService secuThruMIBService = null;
        
        try {
        	secuThruMIBService = (SecuThruMIBService) this.secuThruMIBTracker.waitForService(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        return secuThruMIBService;
    }
}
