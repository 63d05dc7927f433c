package net.obsalio.spi.types;

import net.obsalio.ext.types.IManagerServiceType;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.ext.types.ServiceManagerException;

/**
 * Service-provider side of a manager: adds register and unregister to the read-only manager
 * contract.
 */
public interface IManagerServiceSpiType<T extends IServiceType> extends IManagerServiceType<T> {

	/**
	 * Register the service to the manager.
	 * 
	 * @param service_p
	 * @throws ServiceManagerException
	 */
	void register(T service_p) throws ServiceManagerException;

	/**
	 * Unregister the service from the manager.
	 * 
	 * @param service_p
	 * @throws ServiceManagerException
	 */
	void unregister(T service_p) throws ServiceManagerException;

}
