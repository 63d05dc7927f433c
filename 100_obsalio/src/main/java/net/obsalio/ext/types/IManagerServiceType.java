package net.obsalio.ext.types;

import java.util.List;

/**
 * A service type with a list of services under this service
 */
public interface IManagerServiceType<T extends IServiceType> extends IServiceType
{
	/*
	 * Returns the list of services under this service manager
	 * @return list of services
	 */
	List<T> getServices();
	
	/*
	 * Returns the subservice under this service manager
	 * The list of services can be retrieve by calling {@link getServices}
	 * @param subServiceId The sub serviceId
	 * @param qualifier the qualifier of the subServiceId
	 * @return the matching service
	 */
	T getService(String subServiceId,String qualifier);
}
