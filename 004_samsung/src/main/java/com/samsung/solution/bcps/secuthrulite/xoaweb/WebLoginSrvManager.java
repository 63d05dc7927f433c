/*
 * Singleton that caches this bundle's references to network settings, HTTP settings and registered
 * IRpar services. The constructor listens for service events limited to those three interfaces and
 * fills the IRpar table once. serviceChanged then caches or clears the settings services and
 * rebuilds the IRpar table on each IRpar registration change. The settings getters fall back to a
 * one-off ServiceTracker lookup while the cached reference is null. getCreateInstance builds the
 * single instance, getInstance returns it or null, and stop clears it.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb;

import com.samsung.bcps.inter.irpar.IRpar;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.internal.http.HttpSettings;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public class WebLoginSrvManager implements ServiceListener {

	private static WebLoginSrvManager loginSrvServiceManager = null;

	private BundleContext bundleContext = null;
	private NetworkSettingsService networkSettingsService = null;
	private HttpSettings httpSettingsService = null;
	/**
	 * Fixed table of ten slots, filled from index 0 with the rest set to null; references past the
	 * tenth are ignored.
	 */
	private IRpar[] irParService = new IRpar[10];
	
	
	public WebLoginSrvManager(BundleContext _bundleContext) {
		bundleContext = _bundleContext;
		
		// LDAP filter ORing three objectClass tests, so this listener receives events only for
		// those interfaces.
		String filter = "(|(objectClass="		        
                + NetworkSettingsService.class.getName() + ")"
                + "(objectClass="
                + HttpSettings.class.getName() + ")"
                + "(objectClass="
                + IRpar.class.getName() + ")" 
                + ")";
        
        try
        {
            // A failure here is only printed; the manager is still built and relies on the initial
            // table fill and the getters' tracker fallback.
            bundleContext.addServiceListener(this, filter);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        // Initial fill, needed because the listener only sees services registered after this
        // point.
        getIRparService();        
        Logging.printv(40000, "[SPP_XOAWeb] Create WebLoginSrvManager!!!");
	}
	
	/**
	 * Instance 조회 함수
	 */
	public static WebLoginSrvManager getInstance() {		
		// Returns null before getCreateInstance has run or after stop.
		return loginSrvServiceManager;
	}
	
	/**
	 * Synchronized so concurrent first calls create one instance; once it exists, the context
	 * passed in is ignored.
	 */
	public static synchronized WebLoginSrvManager getCreateInstance(BundleContext _bundleContext ) {		
		if ( loginSrvServiceManager== null){
			loginSrvServiceManager = new WebLoginSrvManager(_bundleContext);
		}
		
		return loginSrvServiceManager;
	}
	
	/**
     * Service Event 발생시 Service 목록을 관리하기 위함
     */
    @Override
    public void serviceChanged(ServiceEvent event) {
    	
    	if(event==null) {
    		return;
    	}
    	
        if (event.getType() == ServiceEvent.REGISTERED) 
        {
            //삽입
            ServiceReference serviceRef = null;
            serviceRef = event.getServiceReference();
            // Branches are else-if, so a service implementing several of the interfaces is handled
            // only by the first match.
            Object service = bundleContext.getService(serviceRef);            
            
            if (service != null) 
            {            	
                if (service instanceof NetworkSettingsService) 
                {
                	networkSettingsService = (NetworkSettingsService) service;
                	
                    //register notify                    
                    Logging.printv(40000, "[SPP_XOAWeb] serviceChanged- Register NetworkSettingsService");
                }                
                else if (service instanceof HttpSettings) 
                {                	
                	httpSettingsService = (HttpSettings) service;
                	
                    //register notify                    
                    Logging.printv(40000, "[SPP_XOAWeb] serviceChanged- Register HttpSettings");
                }
                else if (service instanceof IRpar) {
                	// Rebuilds the whole table from the registry rather than inserting just this
                	// service.
                	getIRparService();

                	//IRpar 등록 Noti
                	Logging.printv(40000, "[SPP_XOAWeb] serviceChanged- Register irParService");
                }
            }
        } 
        else if (event.getType() == ServiceEvent.UNREGISTERING) 
        {
            //삭제
            ServiceReference ref = event.getServiceReference();            
            // The reference is resolved again to learn which interface is leaving before the
            // cached field is cleared.
            Object service = bundleContext.getService(ref);
            
            if (service != null) 
            {
                if (service instanceof NetworkSettingsService) 
                {
                	networkSettingsService = null;                    
                    Logging.printv(40000, "[SPP_XOAWeb] serviceChanged- Unregister NetworkSettingsService");
                }  
                else if (service instanceof HttpSettings) 
                {
                	httpSettingsService = null;
                    Logging.printv(40000, "[SPP_XOAWeb] serviceChanged- Unregister HttpSettings");
                }
                else if (service instanceof IRpar) {
                	getIRparService();
                	
                	//IRpar 해제 Noti
                	Logging.printv(40000, "[SPP_XOAWeb] serviceChanged- Unregister irParService");
                }
            }
        }
    }

    /**
     * Network 설정 정보 조회해옴
     */
    public NetworkSettingsService getNetworkSettingsService() {
    	
    	if(networkSettingsService==null) {
    		
    		ServiceTracker sppNetworkSettingsServiceTracker = null;
    		
    		// The tracker is opened and closed just for one lookup; a found service is cached,
    		// while null leaves the field empty so the next call tries again.
    		sppNetworkSettingsServiceTracker = new ServiceTracker(bundleContext,
    				NetworkSettingsService.class.getName(), null);
            
    		//콜백 시작
    		sppNetworkSettingsServiceTracker.open();
    		
    		//값 셋팅
            networkSettingsService = (NetworkSettingsService)sppNetworkSettingsServiceTracker.getService();
            
            //콜백 종료 
            sppNetworkSettingsServiceTracker.close();
            
            if(networkSettingsService==null) {
            	Logging.printv(40000, "[SPP_XOAWeb] getNetworkSettingsService is NULL!!!");
            }
    	}
    	
        return networkSettingsService;
    }

    /**
     * Uncached lookup of any service type; returns null when none is registered.
     */
    public <T> T getService(Class<T> clazz)
    {
        ServiceTracker serviceTracker = new ServiceTracker(bundleContext, clazz.getName(), null);

        serviceTracker.open();
        T serviceObject = clazz.cast(serviceTracker.getService());
        serviceTracker.close();
        
        return serviceObject;
    }
    
    /**
     * Http 설정 정보 조회해옴
     */
    public HttpSettings getHttpSettingsService() {
    	
    	if (httpSettingsService == null) {
    		
    		ServiceTracker httpSettingsServiceTracker = null;
    		
    		httpSettingsServiceTracker = new ServiceTracker(bundleContext,
    				HttpSettings.class.getName(), null);
            
    		//콜백 시작
    		httpSettingsServiceTracker.open();
    		
    		//값 셋팅
            httpSettingsService = (HttpSettings)httpSettingsServiceTracker.getService();
            
            //콜백 종료 
            httpSettingsServiceTracker.close();
            
            if(httpSettingsService==null) {
            	Logging.printv(40000, "[SPP_XOAWeb] getHttpSettings is NULL!!!");
            }
    	}
    	
        return httpSettingsService;
    }
    
    /**
     * 현재 등록된 Irpar Service 및 정보를 리턴함.(삭제, 추가, 상태변화전)
     */
    public IRpar[] getIRparService_Current() {    	
        // Returns the cached array itself, so callers see later rebuilds without calling
        // getIRparService again.
        return irParService;
    }

    /**
     * 등록된 Irpar Service를 조회한다.
     */
    public IRpar[] getIRparService() {
    	
    	try {    		
	    	ServiceReference[] serviceReferences = null;
	    	// A null filter matches every IRpar registration; OSGi returns null rather than an
	    	// empty array when none exist.
	    	serviceReferences = bundleContext.getServiceReferences(IRpar.class.getCanonicalName(), null);
	    	
	    	if (serviceReferences != null) {
				ServiceReference sRef = null;
				// Example: three references fill slots 0 to 2 and clear 3 to 9; twelve references
				// fill all ten and drop the last two.
				for (int i = 0; i < 10; i++) {
					if (i < serviceReferences.length) {
						sRef = serviceReferences[i];
						irParService[i] = (IRpar) bundleContext.getService(sRef);
						
						if(irParService[i]!=null) {
							Logging.printv(40000, "[SPP_XOAWeb] getIRparService- Cnt= %d, Name= %s, Type= %s",
			    					i, irParService[i].getName(), irParService[i].getDisplayType());
						} else {
							Logging.printv(40000, "[SPP_XOAWeb] getIRparService- Cnt, Name, Type = all null.");
						}
					} else {
						irParService[i] = null;
						Logging.printv(10000, "[SPP_XOAWeb] getIRparService- Cnt= %d, Name= NULL", i);
					}
				}
			} else {
				for (int i = 0; i < 10; i++) {
					irParService[i] = null;
				}
				Logging.printv(40000, "[SPP_XOAWeb] getIRparService- ServiceRefs All NULL!!");
			}
    	}catch(Exception e){
    		// Only printed; slots written before the exception keep their new values.
    		e.printStackTrace();
    	}
    	
        return irParService;
    }
    
    public void stop() {
    	// Clears only the static reference; getInstance returns null until getCreateInstance runs
    	// again.
    	loginSrvServiceManager = null;
    }
}
