/*
 * Declares persistence operations for troubles. These cover saving and deleting descriptors,
 * device troubles and arbitrary objects, and querying current troubles per device, per device list
 * or across all devices, with optional severity and date filters. They also cover managing
 * descriptor groups, reading and removing supply-level settings for devices and device groups, and
 * cleanup when a device, group or domain goes away. Several paged queries have a matching count
 * query with the same filters.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceGroupTroubleSupplyLevel;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceRawTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTroubleSupplyLevel;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptorGroup;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ITroubleRepository
{
	void saveTrouble(DeviceTrouble trouble);
	void saveTroubleDescriptor(TroubleDescriptor troubleDescriptor);
	void saveObject(Object obj);
	void deleteObject(Object obj);
	void deleteOnDeviceRemoved(Long deviceId);

	/**
	 * Two lookups: one by trouble code within a domain, the other by the descriptor's own id.
	 */
	TroubleDescriptor getTroubleDescriptor(Integer code, Long domainId);
	TroubleDescriptor getTroubleDescriptor(Long id);

	List<TroubleDescriptor> getTroubleDescriptors(Long domainId);
	List<TroubleDescriptor> getGroupTroubleDescriptors(Long groupId, Long domainId);
	
	List<DeviceTrouble> getDeviceTroublesCurrent(Long deviceId);
	/**
	 * Count and page queries over the same device list and severity filter. This count returns
	 * Long, while getTroublesCurrentPeriodCount returns Integer.
	 */
	Long getDevicesTroublesCurrentCount(List<Long> devices, TroubleDescriptorSeverity severityLevel);
	List<DeviceTrouble> getDevicesTroublesCurrent(List<Long> devices, TroubleDescriptorSeverity severityLevel, int first, int max);
	List<DeviceTrouble> getDevicesTroublesCurrent(List<Long> devices, TroubleDescriptorSeverity severityLevel, Calendar start, Calendar end, int first, int max);
	Long getDevicesTroublesCurrentCount(List<Long> devices, TroubleDescriptorSeverity severityLevel, Calendar start, Calendar end);


	List<DeviceTrouble> getTroublesCurrent(int firstResult, int k);
	List<DeviceTrouble> getTroublesCurrent(int firstResult, int k, TroubleDescriptorSeverity severityLevel);
	List<DeviceTrouble> getTroublesCurrentPeriod(int firstResult, int k, Calendar startTimes, Calendar stopTimes);
	Integer getTroublesCurrentPeriodCount(Calendar startTimes, Calendar stopTimes);
	/**
	 * Gives a count of current troubles for each severity level.
	 */
	Map<TroubleDescriptorSeverity,Integer> getTroublesSeverityCurrent();
	
	DeviceTrouble getDeviceTrouble(Long troubleId);
	
	List<TroubleDescriptorGroup> getGroups(Long domainId);
	TroubleDescriptorGroup getAlertGroup(Long domainId);
	void removeGroup(Long groupId);
	void addTroublToGroup(Long troubleId, Long groupId);
	
	/**
	 * Device and device-group supply levels come in two forms: an Integer for one marker number,
	 * or a map keyed by string for a managed domain.
	 */
	Integer getDeviceSupplyLevel(Long id, Integer markerNumber);
	DeviceTroubleSupplyLevel loadDeviceSupplyLevel(Long id);
	Collection<DeviceTroubleSupplyLevel> loadDeviceSupplyLevelList(int firstResult, int maxResults);
	Long loadDeviceSupplyLevelNumber();
	Collection<Long> loadDeviceSupplyLevelsIds();
	void removeDeviceSupplyLevel(Long id);

	Integer getDeviceGroupSupplyLevel(Long id, Integer markerNumber);
	DeviceGroupTroubleSupplyLevel loadDeviceGroupSupplyLevel(Long id);
	void removeDeviceGroupSupplyLevel(Long id);
	
	void removeManagedDomainDescriptors(Long managedDomainResourceId);
	void removeDeviceTonerLevels(Collection<Long> deviceIds);
	void removeDeviceGroupTonerLevels(Collection<Long> groupIds);
	void deleteOnGroupRemoved(Long groupId);
	
	void removeCurrentTroubleHistory(Calendar deviceRemoved);

	/**
	 * Per-managed-domain Boolean flag, read and written as a pair.
	 */
	Boolean getTroubleTrapsListenOption(Long managedDomainId);
	void setTroubleTrapsListenOption(Boolean listenOption, Long managedDomainId);
	/**
	 * Paged query that also takes colName and sortBy strings alongside the paging values.
	 */
	List<DeviceTrouble> getDeviceTroublesCurrent(Long usersDomain,
			Integer firstResult, Integer maxResults, String colName,
			String sortBy);
	Map<String, Integer> getDefaultSupplyLevel(Long managedDomainId);
	Map<String, Integer> getDeviceSupplyLevel(Long deviceId, Long managedDomainId);
	Map<String, Integer> getDeviceGroupSupplyLevel(Long deviceGroupId, Long managedDomainId);
	List<DeviceRawTrouble> getDeviceRawTrouble(Long deviceId);

}
