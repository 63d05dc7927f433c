package net.obsalio.spi.rest;

import net.obsalio.ext.types.IServiceType;

/**
 * The DREST Provider SPI service utilized to register and drive the setup of context paths and end
 * point registration. This is used to drive the plumbing the Resource manager and Rest Agent
 * component to setup Rest end points for the specified resource discovered at registration of this
 * service.
 * 
 */
public interface IRestProviderSpiService extends IServiceType {

    /**
     * The resource name associated with the RestProvider.
     * 
     * @return
     */
    public String getResourceName();
    /**
     * Returns json end point name if serviceCollectionName is registered with DREST.
     */
    public String getServiceCollectionName();

    /**
     * Class name under which this provider is registered and unregistered.
     */
    public String getResourceClassName();

    public String getWebContextPath();

    public String getRelativeResourceUri();

    public String getVersion();

    /**
     * Boxed, so an implementation may return null as well as true or false.
     */
    public Boolean isSignatureRequired();
}
