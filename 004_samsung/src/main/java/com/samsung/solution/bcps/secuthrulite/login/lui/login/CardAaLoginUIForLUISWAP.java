/*
 * Chooses and registers the local UI card login as an OSGi service at startup. init() probes
 * whether CardAaLoginUIForLUI_01 can be loaded. If it can, init() records UI flag 1 and hands
 * registration to SetCardAaLoginUIForLUI; otherwise it records flag 0 and registers a plain
 * CardAaLoginUIForLUI itself. setUiType() writes the shared PublicKey model and UI type that the
 * login UIs read in supports(). All setters must run before init(), and stop() unregisters
 * whatever init() stored.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

import java.util.Hashtable;

import javax.servlet.Filter;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.springframework.osgi.context.BundleContextAware;

public class CardAaLoginUIForLUISWAP implements BundleContextAware {
    BundleContext bundleContext;
    private ServiceRegistration registration;
    private Filter authenticationProcessingFilter;
    private ScreenProperty screenProperty;
    private SecuThruMIBService secuthrumibservice;

    public CardAaLoginUIForLUISWAP() {
    }

    public void init() {
        //클래스가 없을 경우 예외처리된다.
        String luiClassName = "com.samsung.solution.bcps.secuthrulite.login.lui.login.CardAaLoginUIForLUI_01";
        try 
        {
            //해당 클라스 존재여부 체크

            Class<?> clazz = Class.forName(luiClassName);
            // Loading links the class against its AaLoginUI_01 interface. If that interface is
            // absent, the failure is an Error rather than an Exception, which the Throwable branch
            // below catches.
            clazz.newInstance();
            setUiType(1);
            
            SetCardAaLoginUIForLUI slui = new SetCardAaLoginUIForLUI();
            slui.setBundleContext(bundleContext);
            slui.setAuthenticationProcessingFilter(authenticationProcessingFilter);
            slui.setScreenProperty(screenProperty);
            
            registration = slui.registerAaLoginUIForLUI();

        } catch( Exception e ) {
            // Also reached if anything after setUiType(1) throws, so flag 0 then overwrites the UI
            // type set earlier.
            setUiType(0);
            registration = registerAaLoginUIForLUI();

        } catch( Throwable e ) {
            setUiType(0);
            registration = registerAaLoginUIForLUI();

        }
        
    }

    /**
     * The model type comes from the first MIB entry and defaults to cosmos when none is returned.
     * For example, polaris with flag 1 gives UI_TYPE_3 and polaris with flag 0 gives UI_TYPE_2.
     * Cosmos always gives UI_TYPE_1, and any other model gives UI_TYPE_2.
     */
    private void setUiType(int flag) {
        String[] model = secuthrumibservice.getModelType();
        if(model != null && model.length > 0){
            PublicKey.modeltype = model[0];
        }else{
            PublicKey.modeltype = "cosmos";
        }
        if("polaris".equals(PublicKey.modeltype)){
            if(flag == 0) PublicKey.uiType = "UI_TYPE_2";
            else PublicKey.uiType = "UI_TYPE_3";
        }else if("cosmos".equals(PublicKey.modeltype)){
            PublicKey.uiType = "UI_TYPE_1";
        }else{
            PublicKey.uiType = "UI_TYPE_2";
        }
        Logging.printv(30000, "[CardAaLoginUIForLUISWAP] modeltype:uiType %s", new Object[]{PublicKey.modeltype +":"+ PublicKey.uiType});
    }
    
    private ServiceRegistration registerAaLoginUIForLUI() {
        CardAaLoginUIForLUI lui = new CardAaLoginUIForLUI();
        lui.setAuthenticationProcessingFilter(authenticationProcessingFilter);
        lui.setScreenProperty(screenProperty);
        
        Hashtable<String, String> properties = new Hashtable<String, String>();
        // The bean name property lets Spring OSGi consumers find this service by the same name as
        // a declared bean.
        properties.put("org.springframework.osgi.bean.name", "CardAaLoginUIForLUI");
        return bundleContext.registerService(AaLoginUI.class.getName(), lui, properties);
    }

    public void stop() {
        registration.unregister();
    }
    
    public void setBundleContext(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    public void setAuthenticationProcessingFilter(Filter authenticationProcessingFilter) {
        this.authenticationProcessingFilter = authenticationProcessingFilter;
    }
    
    public void setScreenProperty(ScreenProperty screenProperty) {
        this.screenProperty = screenProperty;
    }

    public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
        this.secuthrumibservice = secuthrumibservice;
    }
    
}
