package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;
import com.samsung.solution.app.devicemgt.central.localapi.listing.ListingOrientedDao;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDiscoveryRepository extends
        ListingOrientedDao<DiscoveryResult> {

    /**
     * Shared property keys identified by the names "csvFileName", "snmpV3Enabled" and
     * "discoveryAlgorithm".
     */
    static final IProperty<String> csvFileNameProperty = new PropertyImpl<String>(
            "csvFileName");

    static final IProperty<Boolean> snmpV3Enabled = new PropertyImpl<Boolean>(
            "snmpV3Enabled");

    static final IProperty<String> algorithmProperty = new PropertyImpl<String>(
            "discoveryAlgorithm");

    public void saveDiscoveryResult(final DiscoveryResult result);

    public void deleteDiscoveryResult(final DiscoveryResult result);

    public void saveDiscoveryTaskInfo(final DiscoveryTaskInfo info);

    /**
     * The lock flag chooses whether the load also locks the task info record.
     */
    public DiscoveryTaskInfo loadDiscoveryTaskInfo(Long taskId, boolean lock);

    public void deleteDiscoveryTaskInfo(final DiscoveryTaskInfo info);

    /**
     * Looks a result up by task, site and device MAC without filtering by status.
     */
    public DiscoveryResult getDiscoveryResults(Long taskId, String siteId,
            String deviceMac);

    public DiscoveryResult getDiscoveryResults(Long taskId, IDevice device);

    public DiscoveryResult getDiscoveryResults(Long discoveryTaskId);

    /**
     * Fetch the discovery result given its id, the site id and the mac address
     * 
     * @param discoveryId
     * @param siteId
     * @param deviceMac
     * @param status
     * @return
     */
    public DiscoveryResult getDiscoveryResults(Long discoveryId, String siteId,
            String deviceMac, DiscoveryResult.Status status);

    public DiscoveryResult getDiscoveryResults(Long taskId,
            IDevice device, final DiscoveryResult.Status status);

    public List<Long> getNewDeviceIdsForTask(Long taskId);

    /**
     * Loads all discovery results for the targets that are part of the given
     * taskIds.
     * 
     * @param taskIds
     * @return flat Collection of targets for the given task
     */
    Collection<DiscoveryResult> getDiscoveryResults(Collection<Long> taskIds);

    /**
     * get all results for the specified task-id and status
     * 
     * @param taskId
     * @param filterStatus
     * @return
     */
    Collection<DiscoveryResult> getDiscoveryResults(Long taskId,
            DiscoveryResult.Status filterStatus);

    /**
     * Deletes the stored discovery history for the task with this id.
     */
    void deleteDiscoveryTaskHistoryByTaskId(Long taskId);

}
