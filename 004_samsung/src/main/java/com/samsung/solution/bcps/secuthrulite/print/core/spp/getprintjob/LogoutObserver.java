/*
 * Watches authentication events and keeps the logged-in user's details in step with local panel
 * sessions. setBundleContext registers this object as an OSGi EventHandler for every
 * authentication-event subtopic and stores the print provider that logout uses. For events from
 * the local UI, a login success saves the Authentication and its login ID in AuthUserDetail. A
 * logout cancels printing and then clears that data. Events from any other UI, or with no UI
 * property, are ignored.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;
import net.obsalio.internal.aa.AuthenticationEvent;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;
import org.springframework.security.Authentication;

public class LogoutObserver implements EventHandler {
    private ServiceRegistration srEventHandler;
    
    private GetPrintJobProviderImpl getPrintJobProvider = null;
    
    public void setBundleContext(BundleContext bundleContext, GetPrintJobProviderImpl provider) {
        // The trailing wildcard subscribes to every authentication subtopic; handleEvent then
        // picks out the two it handles by comparing full topic strings.
        String[] topics = {"system/AAAQ/AuthenticationEvent/*"};
        Dictionary<String, Object> d = new Hashtable<String, Object>();
        d.put(EventConstants.EVENT_TOPIC, topics);
        this.srEventHandler = bundleContext.registerService(EventHandler.class.getName(), this, d);
        Logging.printv(20000, "LogoutObserver start!");
        this.getPrintJobProvider = provider;
    }
    
    public void handleEvent(Event event){
        String topic = event.getTopic();
        Date date = Calendar.getInstance().getTime();
        long loginTime = 0;
        
        // Events that lack the AaUI property, or carry one of another type, count as RUI and so
        // drop past the LUI check.
        AaManager.AaUI type = AaManager.AaUI.RUI;
        Object value = event.getProperty("AaUI");
        
        if(value != null && value instanceof AaManager.AaUI) {
            type = (AaManager.AaUI) value;
        }
        
        try{
            if(type != null && type == AaManager.AaUI.LUI){
                if(topic.equals("system/AAAQ/AuthenticationEvent/" 
                        + AuthenticationEvent.AuthenticationEventType.AuthenticationSuccessEv)) {                    
        
                    Authentication  authentication  =  (Authentication)event.getProperty("Authentication");
                    // The login time is only written to the log; nothing else reads it.
                    loginTime =  date.getTime();                    
                                   
                    String userId = UserManager.getLoginId(authentication);
                    Logging.printv(20000, "[handleEvent] userId = %s", userId);
                    Logging.printv(20000, "[handleEvent] authentication = %s", authentication);
                    Logging.printv(20000, "[handleEvent] AaUI type = %s", type);
                    Logging.printv(20000, "[handleEvent] Authentication Success, LoginTime = %d", loginTime);
                
                    AuthUserDetail.setInstance(authentication, userId);
    
                }else if(topic.equals("system/AAAQ/AuthenticationEvent/" 
                        + AuthenticationEvent.AuthenticationEventType.LogoutEv)) {                 
                    Logging.printv(20000, "[handleEvent] Logout");
                    
                    // Printing is cancelled before the user data is cleared, so the cancel still
                    // runs while that data is present.
                    getPrintJobProvider.printCancel();
                    AuthUserDetail.clearInstance();
                }
            }
        }catch(java.lang.Error e){
            Logging.printv(20000, " [Error]  : " + e);
        }catch(Exception ex) {
            ex.printStackTrace();
            Logging.printv(20000, " [Exception ]  : " + ex);
        }
    }

}
