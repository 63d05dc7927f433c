package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;
import com.samsung.solution.app.devicemgt.central.localapi.listing.ListingOrientedDao;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 *A set of operations over the DiscoveryResult and DiscoveryTaskInfo objects.
 * 
 * A DiscoveryResult object holds the information about a device discovered
 * by a discovery task.
 * 
 * A DiscoveryTaskInfo object holds the parameters to perform the last run of 
 * device discovery operation.
 * 
 */
public interface IDiscoveryRepository extends ListingOrientedDao<DiscoveryResult> {
	
	/**
	 * Property key to filter the DiscoveryResult with csv filename field value.
	 */
	public static final IProperty<String> csvFileNameProperty = new PropertyImpl(
			"csvFileName");
	
	/**
	 * Property key to filter the DiscoveryResult with snmpV3 enabled field value.
	 */
    public static final IProperty<Boolean> snmpV3Enabled = new PropertyImpl("snmpV3Enabled");
    
    /**
     * This is the only property key here declared with a type argument; the two keys above use the
     * raw PropertyImpl.
     */
    public static final IProperty<String> algorithmProperty = new PropertyImpl<String>("discoveryAlgorithm");

	/**
	 * Adds a new DiscoveryResult object to the database.
	 *  
	 * @param detectionResult_p object to save.
	 */
	void saveDiscoveryResult(DiscoveryResult detectionResult_p);
	
	/**
	 * Removes a DiscoveryResult object from the database.
	 * 
	 * @param detectionResult_p object to remove.
	 */
	void deleteDiscoveryResult(DiscoveryResult detectionResult_p);
	
	/**
	 * Adds a new DiscoveryTaskInfo object to the database.
	 * 
	 * @param discoveryTaskInfo the DiscoveryTaskInfo object to save.
	 * 
	 */
	void saveDiscoveryTaskInfo(DiscoveryTaskInfo discoveryTaskInfo);
	
	/**
     * Loads the DiscoveryTaskInfo object on the database with the resource id provided.
     * 
     * @param resourceId ResourceId of the saved DiscoveryTaskInfo object.
     * @param withPassword_p Crypted passwords should be included or not.
     * @return DiscoveryTaskInfo object.
     */
    DiscoveryTaskInfo loadDiscoveryTaskInfo(Long resourceId, boolean withPassword_p);
	
	/**
	 * Removes a DiscoveryTaskInfo object from the database.
	 *  
	 * @param discoveryTaskInfo DiscoveryTaskInfo object.
	 * 
	 */
	void deleteDiscoveryTaskInfo(DiscoveryTaskInfo discoveryTaskInfo); 
	
	/**
	 * Returns a DiscoveryResult object.
	 * 
	 * @param trackId_p resource id of the managed domain.
	 * @param hostNameOrIpAddress_p host name or ip address of the device.
	 * @param deviceSerialNumber_p serial number of the device.
	 * 
	 * @return the DiscoveryResult object or null if no result matches the parameters.
	 */
	DiscoveryResult getDiscoveryResults(Long trackId_p, String hostNameOrIpAddress_p,
            String deviceSerialNumber_p);

	/**
     * Returns a DiscoveryResult object. This method receives a IDevice object
     * and fill in the fields taskId, status and hostNameOrIpAddress based on it's data.
     * 
     * @param taskId resource id of the DiscoveryTaskInfo.
     * @param device object implementing the interface IDevice.
     * 
     * @return the DiscoveryResult object or null if no result matches the parameters.
     */
    DiscoveryResult getDiscoveryResults(Long taskId, IDevice device);
    
    /**
     * Returns a DiscoveryResult object.
     * 
     * @param taskId resource id of the DiscoveryTaskInfo.
     * @param hostNameOrIpAddress host name or ip address of the device.
     * @param deviceSerialNumber serial number of the device.
     * @param status enumerator representing the result of the discovery operation.
     *  
     * @return the DiscoveryResult object or null if not found.
     */
    DiscoveryResult getDiscoveryResults(Long taskId, String hostNameOrIpAddress,
            String deviceSerialNumber, DiscoveryResult.Status status);

    /**
     * @see #getDiscoveryResults(Long, IDevice)
     * @param status enumerator representing the result of the discovery operation.
     * @return the DiscoveryResult object or null if not found.
     */
    DiscoveryResult getDiscoveryResults(Long taskId_p, IDevice device, DiscoveryResult.Status status);

    /**
     * Returns the resource ids of all DiscoveryResults that are new and have been found by a given task.
     * 
     * @param taskId the id of the discovery task.
     * @return list with ids.
     */
    List<Long> getNewDeviceIdsForTask(Long taskId);

    /**
     * Returns a list of DiscoveryResult given a collection of their resource ids.
     * 
     * @param ids_p list of the resources.
     * 
     * @return grouped DiscoveryResult objects.
     */
    Collection<DiscoveryResult> getDiscoveryResults(Collection<Long> ids_p);

    /**
     * Returns a list of DiscoveryResults whose status property matches the provided status.
     * 
     * @param trackId_p resource id of the discovery task.
     * @param status enumerator representing the result of the discovery operation.
     * 
     * @return grouped DiscoveryResult objects.
     */
    Collection<DiscoveryResult> getDiscoveryResults(Long trackId_p, DiscoveryResult.Status status);

    /**
     * Removes all discovery history recorded for one task.
     */
    void deleteDiscoveryTaskHistoryByTaskId(Long discoveryTrackId_p);

	/**
	 * Takes a primitive long, so a null id fails at the call site through unboxing rather than
	 * inside the method.
	 */
	void incrementNumberFoundDevices(long resourceId);

	/**
	 * Counts failures on the same resource that incrementNumberFoundDevices counts found devices
	 * on.
	 */
	void incrementNumberOfFailedDevices(long resourceId);
	
}
