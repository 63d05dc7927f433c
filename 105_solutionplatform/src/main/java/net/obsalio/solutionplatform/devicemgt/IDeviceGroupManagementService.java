package net.obsalio.solutionplatform.devicemgt;

import java.util.Collection;

/**
 * Restricts device groups to those belonging to a managed domain.
 */
public interface IDeviceGroupManagementService {
    
    /**
     * Filters deviceGroupIds collection by managedDomainId.
     * 
     * @param deviceGroupIds - Collection of DeviceGroupIds
     * @param managedDomainId
     * @return deviceGroupIds after filtering by managedDomainId
     */
    public Collection<Long> filterDeviceGroupIdsByManagedDomainIds(Collection<Long> deviceGroupIds, Long managedDomainId);
}
