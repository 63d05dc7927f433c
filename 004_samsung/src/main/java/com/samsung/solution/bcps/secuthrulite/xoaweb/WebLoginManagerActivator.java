/*
 * Starts and stops this bundle's web login parts under OSGi. start first records in LicenseInfo
 * whether the license is active, treating any failure of the check as inactive. It then registers
 * a WebLoginManagerUpdater for license events, so the flag can change later whatever state it
 * started in. Next it waits for the app container and hands it to AppManager, creates the
 * WebLoginSrvManager singleton, and registers two IRpar implementations wired to that singleton.
 * stop unregisters the three registrations and clears the singleton; the bundle context sits in a
 * static field that checkLicense reads.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb;

import com.samsung.bcps.inter.irpar.IRpar;
import com.samsung.solution.bcps.secuthrulite.xoaweb.manager.AppManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.LicenseInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.irpar.IRParImpl;
import com.samsung.solution.bcps.secuthrulite.xoaweb.par.irpar.IRParImplText;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.ConfigUtil;

import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.ce.logging.Logging;
import net.obsalio.plugincontext.XOAPluginContext;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.ServiceUsage;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.EventHandler;

/**
 * License에 상관 없이 Start 를 한 후 Event를 받아서 License를 업데이트
 */
public class WebLoginManagerActivator implements BundleActivator {

	private ServiceRegistration serviceRegistration;
	
	/**
	 * Static and shared with checkLicense, which throws when it is still null.
	 */
	private static BundleContext bundleContext;

	//이력 View Paar
	private IRParImpl irParImpl = null;
	private IRParImplText irParImplText = null;
	private ServiceRegistration irParSrvRegister = null;
	private ServiceRegistration irParSrvRegisterText = null;

	//AppContainer 사용을 위한 추가
	private XOAPluginContext xoaPluginContext; 
	private XOAAppContainer xoaAppContainer;
	
	@Override
	public void start(BundleContext bContext) throws Exception {
		Logging.printv(30000, "[start] WebLoginManagerActivator START!! ");
		
		// Must be set before checkLicense runs, because that method reads this static field and
		// rejects a null context.
		this.bundleContext = bContext;
		
		boolean isLicense = false;
        // A missing license container, or any other exception from the check, lands in the catch;
        // the finally then always publishes false or the real result to LicenseInfo.
        try {
        	isLicense = checkLicense();        	
		} catch (Exception e) {
			e.printStackTrace();
			isLicense = false;
		}finally {
			LicenseInfo.setLicenseActivate(isLicense);
		}
		
		Dictionary<String, Object> licenseEventListenerDictionary = new Hashtable<String, Object>();
        // The trailing wildcard subscribes to every subtopic under the license event prefix; the
        // updater checks the same prefix again before acting.
        licenseEventListenerDictionary.put("event.topics", new String[] { "system/ipc/LicenseEvent/*" });
        // Registered whether or not the license is active, so a later activation event can switch
        // the flag on without restarting the bundle.
        serviceRegistration = bundleContext.registerService(EventHandler.class.getName(), new WebLoginManagerUpdater(), licenseEventListenerDictionary);
		
        // App Container service 받기 위함....
	    this.xoaPluginContext = new XOAPluginContext(bContext);
	    // start blocks here until the wait returns; when no container is found the array is empty,
	    // xoaAppContainer stays null and AppManager is left unset.
	    ServiceUsage<XOAAppContainer> XOAAppContainerService = xoaPluginContext.waitForServiceUsage(new ServiceSelector(XOAAppContainer.class), 60 * 1000);
        if(XOAAppContainerService.getServices().length != 0) {
        	this.xoaAppContainer = XOAAppContainerService.getServices()[0];
        	AppManager.setXoaAppContainer(this.xoaAppContainer);
        }
        
        // Must come before the IRpar registrations because they are wired through getInstance(),
        // which returns null until this call creates the manager; the manager's listener also sees
        // the two registrations below and rebuilds its IRpar table.
        WebLoginSrvManager.getCreateInstance(this.bundleContext);            
		
		// IR액션 추가 : Paar (View out ID/PW)
		irParImpl = new IRParImpl();
		irParImpl.setServiceManager(WebLoginSrvManager.getInstance());
		// Registered with no service properties; both implementations go under the same IRpar
		// interface name.
		irParSrvRegister = bundleContext.registerService(IRpar.class.getName(), irParImpl, null);
		
		// IR액션 추가 : Paar (Text out ID/PW)
		irParImplText = new IRParImplText();
		irParImplText.setServiceManager(WebLoginSrvManager.getInstance());
		irParSrvRegisterText = bundleContext.registerService(IRpar.class.getName(), irParImplText, null);
		
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
		Logging.printv(30000, "[stop] WebLoginManagerActivator STOP!! ");
		
		if(serviceRegistration!=null) {
			serviceRegistration.unregister();    
		}
		
		if (irParSrvRegister != null) {
			irParSrvRegister.unregister();
        }
		
		if (irParSrvRegisterText != null) {
			irParSrvRegisterText.unregister();
        }
		
		// Clears the static singleton so a later start builds a new manager bound to the new
		// bundle context.
		WebLoginSrvManager.getInstance().stop();
		
		irParImpl = null;
		irParImplText = null;
	}
	
	/**
	 * start action 실행시 license여부  체크
	 */
	private boolean checkLicense() throws Exception {
		
		Logging.printv(30000, "-------------------------------------------------------------");
		Logging.printv(30000, "---------- WebLoginManagerActivator.checkLicense() START!!");
		Logging.printv(30000, "-------------------------------------------------------------");
		
		boolean isLicense = false;
    	
    	ServiceReference ref = null;
        XOALicenseContainer licenseService = null;
        
        if(bundleContext==null) {
        	Logging.printv(40000, "[checkLicense][ERROR@@] BundleContext is not initialized");
        	throw new Exception("BundleContext is not initialized");
        }
        
        // With no registered license container the reference is null, which leads to the exception
        // below.
        ref = bundleContext.getServiceReference(XOALicenseContainer.class.getCanonicalName());
        
        if(ref!=null) {
           licenseService = (XOALicenseContainer) bundleContext.getService(ref);
        } 
        
        // Reached both when no reference exists and when getService yields null; start turns this
        // exception into an inactive license.
        if(licenseService==null) {
        	Logging.printv(40000, "[checkLicense][ERROR@@] License Container is not initialized");
        	throw new Exception("License Container is not initialized");
        }
        
        // The consumer key from ConfigUtil identifies this app; the updater matches license events
        // against the same key.
        License license = licenseService.getLicense(ConfigUtil.getConsumerKey());
        
        if(license!=null) {
        	
        	// These calls only log; an exception here is caught so the state check below still
        	// decides the result.
        	try{
	        	Logging.printv(30000, "[checkLicense][SecuThruLiteXOAWeb License] App Info                : " + license.getAppName() + " / " + license.getAppVersion());
		        Logging.printv(30000, "[checkLicense][SecuThruLiteXOAWeb License] License Type            : " + license.getType());
		        if(license.getState()!=null) {
		        	Logging.printv(30000, "[checkLicense][SecuThruLiteXOAWeb License] License state           : " + license.getState().toString());
		        }
		        if(license.getActivationDate()!=null) {
		        	Logging.printv(30000, "[checkLicense][SecuThruLiteXOAWeb License] License Activation Date : " + license.getActivationDate().getTime());
		        }
	        
		        if(license.getExpireDate()!=null) {
		        	Logging.printv(30000, "[checkLicense][SecuThruLiteXOAWeb License] License Expire Date     : " + license.getExpireDate().getTime());
		        }
        	}catch(Exception e) {
        		
        		Logging.printv(40000, "[checkLicense][ERROR@@] LICENSE Object Error");
        		e.printStackTrace();
        	}
		          
            // Only Activated counts as licensed; every other state, including a null state, gives
            // false.
            if(license.getState() == ELicenseState.Activated) {
            	Logging.printv(30000, "[checkLicense] LICENSE_STATE <= true");
            	isLicense = true;
            }           
            else {            	
            	Logging.printv(30000, "[checkLicense] LICENSE_STATE <= false");
            	isLicense = false;
            }
            
        } else {        	
        	isLicense = false;
        	Logging.printv(40000, "[checkLicense][ERROR@@] : License is null");            
        }        
        Logging.printv(30000, "-------------------------------------------------------------");
        Logging.printv(30000, "---------- WebLoginManagerActivator.checkLicense() END!!");
        Logging.printv(30000, "-------------------------------------------------------------");
        
        return isLicense;
	}

}
