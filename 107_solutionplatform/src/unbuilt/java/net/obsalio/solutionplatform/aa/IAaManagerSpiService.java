package net.obsalio.solutionplatform.aa;

import java.util.Collection;

import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.ext.aa.IAaProviderService;
import net.obsalio.ext.types.IServiceType;

/**
 * AA manager SPI interface, exposed as an IServiceType
 */
public interface IAaManagerSpiService extends AaManager, IServiceType {
    
    /**
     * Only remote UI is listed, so enable and disable can address no other access point.
     */
    public enum ExternalAccessPointEnum {
        Rui
    }
    
    /**
     * Enable external UI
     * @param extAP_p external access point where external UI is
     * @param aaMode_p mode of authentication mechanism
     * @param aaService_p aa service to be used if provider is not specified by command
     * @param loginUi_p the login UI
     * @param applicationConfigs the UI application configurations for other applications which shall be protected by the enabled AA method 
     * @throws AaExceptionExt if something is wrong with parameters
     */
    public void enable(ExternalAccessPointEnum extAP_p, 
                       AaMode aaMode_p, 
                       IAaProviderService aaService_p,
                       AaLoginUI loginUi_p, 
                       Collection<AaApplicationConfig> applicationConfigs) throws AaExceptionExt;
    
    /**
     * Disable external UI
     * @param extAP_p external access point where external UI is
     */
    public void disable(ExternalAccessPointEnum extAP_p);
    
    
    /**
     * release authentication
     */
    public void releaseAuthentication();

}
