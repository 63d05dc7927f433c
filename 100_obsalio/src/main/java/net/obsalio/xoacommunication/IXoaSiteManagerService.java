package net.obsalio.xoacommunication;

import net.obsalio.ext.types.IServiceType;

/**
 * Interface for a XoA site manager service OSGi service.
 * 
 * Plugins can then use and interact with this service.
 */
public interface IXoaSiteManagerService extends IServiceType {

    /**
     * Access the current local xoa site
     */
    IXoaSite getLocalSite();

    /**
     * Access the master "address" of <br/>
     * - the central XaManager instance of the domain,<br/>
     * - or the main backoffice instance in case of standalone app<br/>
     * - or the central log server
     */
    IXoaSite getCentralManager();

}
