package com.samsung.solution.bcps.secuthrulite.provider.sldap.aa;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruLDAP;
import com.samsung.solution.bcps.secuthrulite.provider.sldap.core.SecuThruLDAPAgent;
import com.samsung.solution.bcps.secuthrulite.provider.sldap.core.SecuThruLDAPCachedUserManager;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ce.logging.Logging;
import net.obsalio.internal.aa.AaAnonymousAuthorityProvider;
import net.obsalio.persistence.FileStorage;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.util.tracker.ServiceTracker;
import org.springframework.security.AccessDecisionManager;
import org.springframework.security.GrantedAuthority;

public class SecuThruLDAPProvider implements AaProvider, AaAnonymousAuthorityProvider {
   
    private SecuThruLDAPAgent secuThruLDAPAgent = null;
    private SecuThruLDAPAuthentication secuThruLDAPAuthentication = null;
    private SecuThruLDAPAccessDecisionManager secuThruLDAPAccessDecisionManager = null;
    private SecuThruLDAPCachedUserManager secuThruLDAPCachedUserManager = null;
    private Map<AaManager.AaUI, String> LDAPAaUIs = new HashMap<>();

    private BundleContext bundleContext = null; 
    private ServiceTracker stAaManager = null;
    private ServiceTracker stPortalRegister = null;
    private ServiceTracker stEventProcessor = null;
    private ServiceTracker stEventAdmin = null;
    private ServiceTracker stFileStorage = null;
    private ServiceTracker stSecuThruMIB = null;
    private ServiceTracker stSecuThruAuthDB = null;
    
    public static final String PROVIDER_NAME = "SLDAPAaProvider";
    public static final String LDAP_DOMAIN_NAME = "SLDAP";
    public static final String AUTHENTICATION_NAME = "SLDAPAaAuthenticationProvider";
    
    public SecuThruLDAPProvider(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        
        LDAPAaUIs.put(AaManager.AaUI.RUI, "/secuthruldap.sws/secuThruServer/secuThruServerSetting.sws");
        secuThruLDAPAgent = new SecuThruLDAPAgent(this);
        this.preProcessingForBundleStart();
        secuThruLDAPAgent.setStaticLDAPConfiguration();
        
        secuThruLDAPCachedUserManager = new SecuThruLDAPCachedUserManager(secuThruLDAPAgent);        
        secuThruLDAPAccessDecisionManager = new SecuThruLDAPAccessDecisionManager(this);
        secuThruLDAPAuthentication = new SecuThruLDAPAuthentication(this);

        // AaProvider 및 AaAnonymousAuthorityProvider로 OSGi Service 등록.
        bundleContext.registerService(
                new String[]{AaProvider.class.getName(),AaAnonymousAuthorityProvider.class.getName()},
                this,
                null
                );
    }
    
    private void preProcessingForBundleStart() {
        Logging.printv(30000,"[preProcessingForBundleStart] Method Start!!");
        
        stAaManager = new ServiceTracker(bundleContext, AaManager.class.getName(), null);
        stAaManager.open();

        stPortalRegister = new ServiceTracker(bundleContext, PortalRegister.class.getName(), null);
        stPortalRegister.open();

        stEventProcessor = new ServiceTracker(bundleContext, EventProcessor.class.getName(), null);
        stEventProcessor.open();
        
        stFileStorage = new ServiceTracker(bundleContext, FileStorage.class.getName(), null);
        stFileStorage.open();

        stEventAdmin = new ServiceTracker(bundleContext, EventAdmin.class.getName(), null);
        stEventAdmin.open();

        stSecuThruMIB = new ServiceTracker(bundleContext, SecuThruMIBService.class.getName(), null);
        stSecuThruMIB.open();

        stSecuThruAuthDB = new ServiceTracker(bundleContext, SecuThruAuthDB.class.getName(), null);
        stSecuThruAuthDB.open();

        // SecuThruLDAPAgent를 SecuThruLDAP Service로 OSGi에 등록한다. 
        bundleContext.registerService(SecuThruLDAP.class.getName(),secuThruLDAPAgent,null);
        
        String[] topics = new String[] { "system/AAAQ/AA_PROVIDER_CHANGED" };
        Properties props = new Properties();
        props.put("event.topics", topics);
        
        Logging.printv(30000,"[preProcessingForBundleStart] Method end!!");        
    }

    public AaManager getAaManager() {
        if(stAaManager.getTrackingCount() > 0) {
            return (AaManager)stAaManager.getService();
        } else {
            Logging.printv(40000,"%s","[getAaManager] Can not get the AaManager service!!");
            return null;
        }
    }
    
    
    public PortalRegister getPortalRegister() {
        if(stPortalRegister.getTrackingCount() > 0) {
            return (PortalRegister)stPortalRegister.getService();
        } else {
            Logging.printv(40000,"%s","[getPortalRegister] Can not get the PortalRegister service!!");
            return null;
        }
    }
    

    public SecuThruMIBService getSecuThruMIB() {
        SecuThruMIBService secuThruMIB = null;
        
        try {
            secuThruMIB = (SecuThruMIBService) this.stSecuThruMIB.waitForService(3000);
        }catch (InterruptedException e) {
            Logging.printv(40000,"%s","[getSecuThruMIB] Can not get the SecuThruMIB service!!");
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return secuThruMIB;
    }

    public SecuThruAuthDB getSecuThruAuthDB() {
        SecuThruAuthDB secuThruAuthDB = null;
        
        try {
            secuThruAuthDB = (SecuThruAuthDB) stSecuThruAuthDB.waitForService(3000);
        }catch (InterruptedException e) {
            Logging.printv(40000,"%s","[getSecuThruAuthDB] Can not get the SecuThruAuthDB service!!");
            e.printStackTrace();
        }
        return secuThruAuthDB;
    }

    public FileStorage getFileStorage() {
        FileStorage fileStoage = null;
        try {
            fileStoage = (FileStorage) this.stFileStorage.waitForService(3000);
        } catch (NullPointerException e){
            Logging.printv(40000,"%s","[getFileStorage] NullPoint Exception!!");
            e.printStackTrace();                       
        } catch (InterruptedException e) {
            Logging.printv(40000,"%s","[getFileStorage] Can not get the File Storage Object!!");
            e.printStackTrace();
        }                       
        
        return fileStoage;
    }
    
	@Override
	public AaAuthenticationProvider[] getAuthenticationProviders() {
		ArrayList<AaAuthenticationProvider> providers = new ArrayList<>();
		providers.add(secuThruLDAPAuthentication);
		if(getAaManager()!=null) {
            if(getAaManager().getAaAuthenticationProviers().get("Local") != null) {
                providers.add(getAaManager().getAaAuthenticationProviers().get("Local"));
            }
        }
		return providers.toArray(new AaAuthenticationProvider[0]);
	}

	@Override
	public String getName() {
	    return PROVIDER_NAME;
	}

	@Override
	public GrantedAuthority[] getGrantedAuthorities() {
		return null;
	}

	@Override
	public AccessDecisionManager getAccessDecisionManager() {
		return secuThruLDAPAccessDecisionManager;
	}


    public SecuThruLDAPAgent getSecuThruLDAPAgent() {
        return secuThruLDAPAgent;
    }

   
    public SecuThruLDAPCachedUserManager getSecuThruLDAPCachedUserManager() {
        return secuThruLDAPCachedUserManager;
    }

    public SecuThruLDAPAuthentication getSecuThruLDAPAuthentication() {
        return secuThruLDAPAuthentication;
    }

    public SecuThruLDAPAccessDecisionManager getSecuThruLDAPAccessDecisionManager() {
        return secuThruLDAPAccessDecisionManager;
    }
 
    @Override
    public Map<AaManager.AaUI, String> getSettingPage() {
        return LDAPAaUIs;
    }
}
