package net.obsalio.provisioning;

import net.obsalio.ext.types.IServiceType;

/** 
 * Used for data provisioning services.
 */
public interface IDataProvisioningService extends IServiceType {
	
	/**
	 * This name is what DataProvisionInfo.getResourceClassName is compared against.
	 */
	public String getResourceClassName();

}
