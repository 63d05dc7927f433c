/*
 * Manager over IDataProvisioningService instances that turns DataProvisionInfo descriptions into
 * scheduled tasks. Create methods return a new IScheduledTaskInfo, and update methods take an
 * existing one plus new descriptions.
 */
package net.obsalio.provisioning;

import java.util.Collection;

import net.obsalio.ext.types.IManagerServiceType;
import net.obsalio.scheduler.IScheduledTaskInfo;

public interface IDataProvisioningManagerService extends IManagerServiceType<IDataProvisioningService> {

	public IScheduledTaskInfo createSchedulableProvision(final DataProvisionInfo dataProvisionInfo_p) throws DataProvisioningException;
	
	public IScheduledTaskInfo updateSchedulableProvision(final IScheduledTaskInfo scheduledProvision_p, final DataProvisionInfo dataProvisionInfo_p) throws DataProvisioningException;
	
	/**
	 * Batch forms accept several descriptions and still return a single task handle.
	 */
	public IScheduledTaskInfo createSchedulableProvision(final Collection<DataProvisionInfo> dataProvisionInfos_p) throws DataProvisioningException;
	
	public IScheduledTaskInfo updateSchedulableProvision(final IScheduledTaskInfo scheduledProvision_p, final Collection<DataProvisionInfo> dataProvisionInfos_p) throws DataProvisioningException;
}
