/*
 * Handles logout commands from the local UI by reporting, through event processors, whether the
 * current Spring security Authentication is a real login or an anonymous token.
 * prepareContentsData reads the command's type and sub fields. For type logoutForJs it builds a
 * semicolon-joined string of either the configured default window or the authentication mode,
 * followed by Y or N, and fires one of two events. Any other type selects the authentication main
 * view.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import net.obsalio.aa.AaManager;
import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.local.definition.eventmanager.EventManager;
import net.obsalio.ui.local.definition.eventmanager.EventProcessor;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;

public class SmartLogoutController extends PageDisplayController {
    private AaManager aaManager;
    private AuthenticationSettings authenticationSettings;
    private EventManager eventMgr; 
    private Configuration configurationXOA;
    
    private EventProcessor eventProcessor;
    
    @Override
    protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand) {
        
        // Returned as it is when the command has no type; in that case the view name is left
        // unchanged.
        HashMap<Object, Object> dto = new HashMap<Object, Object>();
        
        if(jsonCommand.has("type")){
            if("logoutForJs".equals(jsonCommand.get("type"))){
                // Stays empty when the XOA_deviceSetup bundle is absent. The key name is used
                // exactly as it is spelled.
                String defaultWindow = "";
                BundleConfiguration bundleConfDeviceSetup = configurationXOA.getBundleConfiguration("XOA_deviceSetup");
                if(bundleConfDeviceSetup != null){
                    defaultWindow = bundleConfDeviceSetup.get("defualtWindowValue");
                }
                dto.put("defaultWindow", defaultWindow);

                // SmartLogOut sends "<defaultWindow>;<Y|N>" to the jobmanager target through the
                // injected eventProcessor. For example, a window value of home with an anonymous
                // token gives "home;N".
                if(jsonCommand.has("sub") && "SmartLogOut".equals((String)jsonCommand.get("sub"))){
                    Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
                    String isAuthentication = "Y";
                    // Any Authentication that is not an anonymous token, including null, counts as
                    // Y.
                    if(authentication instanceof AnonymousAuthenticationToken){
                        isAuthentication = "N";
                    }
                    String resultStr = defaultWindow + ";" + isAuthentication;
                    eventProcessor.processEvent("jobmanager", "smartLogoutForButton", resultStr);
                    
                }else {
                    String aaModeForLogouJs = authenticationSettings.getProperty(AuthenticationSettingEnum.AUTHENTICATION_MODE.getValue());
                    // Replaces the map, so this branch returns only aaMode and drops
                    // defaultWindow.
                    dto = new HashMap<Object, Object>();
                    dto.put("aaMode", aaModeForLogouJs);
                    Logging.printv(
                            10000,
                            "[sere][smartLogoutCtrl] logoutForJs sub== aaModeForLogouJs=========== %s",aaModeForLogouJs);
                    
                    Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
                    String isAuthentication = "Y";
                    if(authentication instanceof AnonymousAuthenticationToken){
                        isAuthentication = "N";
                    }
                    String resultStr = aaModeForLogouJs + ";" + isAuthentication;
                    
                    
                    Logging.printv(
                            10000,
                            "[sere][smartLogoutCtrl] logoutForJs sub== resultStr=========== %s",resultStr);
                    // Sends "<aaMode>;<Y|N>" to the logout target through the EventManager's
                    // processor, not through the injected eventProcessor.
                    eventMgr.getEventProcessor().processEvent(
                            "logout", 
                            "updateStateForAaMode", 
                            resultStr);
                }
                // Both logoutForJs branches clear the view name.
                setViewName(null);
            }else{
                setViewName("DeviceSetupLUI/authentication/authenticationMain");
            }
        }
        return dto;
    }
    
    public void setAaManager(AaManager aaManager) {
        this.aaManager = aaManager;
    }
    
    public void setEventMgr(EventManager eventMgr) {
        this.eventMgr = eventMgr;
    }

    public void setConfigurationXOA(Configuration configurationXOA) {
        this.configurationXOA = configurationXOA;
    }

    public void setAuthenticationSettings(AuthenticationSettings authenticationSettings) {
        this.authenticationSettings = authenticationSettings;
    }

    public void setEventProcessor(EventProcessor eventProcessor) {
        this.eventProcessor = eventProcessor;
    }
    
    
}
