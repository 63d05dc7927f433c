/*
 * Moves toner-level trouble descriptors to and from their stored form. Reading combines the
 * domain's stored descriptor with a supply-level threshold taken from the device, otherwise from
 * its virtual model group, otherwise from the stored default. Writing copies a toner descriptor
 * into a new stored record. Both methods join a surrounding Spring transaction or start one.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptorPersist;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;

import java.security.InvalidParameterException;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class TonerLevelTroubleDescriptorPersistImpl implements ITroubleDescriptorPersist {

	private ITroubleRepository troubleRepository;
	
	public TonerLevelTroubleDescriptorPersistImpl(ITroubleRepository troubleRepository) {
		this.troubleRepository = troubleRepository;
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public ITroubleDescriptor getPersistentTroubleDescriptor(ITroubleDescriptor iTroubleDescriptor, IDevice device) {
		
		// The stored descriptor is looked up by trouble code within the device's managed domain;
		// its severities and default supply level are used below.
		TroubleDescriptor dt = troubleRepository.getTroubleDescriptor(iTroubleDescriptor.getCode(), device.getManagedDomainResourceId());
		
		Integer deviceLevel = troubleRepository.getDeviceSupplyLevel(
				device.getResourceId(), 
				iTroubleDescriptor.getCode());

		// Only the first group of VIRTUAL_MODEL_GROUP type is consulted, and the loop stops there
		// even if that group has no level stored for this code, which leaves the stored default to
		// apply.
		if (deviceLevel == null) {
			Collection< IDeviceGroup > groups = device.getGroups();
			if (groups != null) {
				for (IDeviceGroup group : groups) {
					if (group instanceof StorableDeviceGroup) {
						StorableDeviceGroup storableGroup = (StorableDeviceGroup) group;
						if (StorableDeviceGroup.DeviceGroupType.VIRTUAL_MODEL_GROUP.equals(storableGroup.getType())) {
							deviceLevel = troubleRepository.getDeviceGroupSupplyLevel(
									group.getResourceId(), 
									iTroubleDescriptor.getCode());
							break;
						}
					}
				}
			}
		}
		
		if (deviceLevel == null) {
			deviceLevel = dt.getTroubleSupplyLevel();
		}
		
		// The stored base severity goes to the constructor and is then replaced by the custom
		// severity, so the returned descriptor carries the custom value.
		TonerLevelTroubleDescriptorImpl descriptor = new TonerLevelTroubleDescriptorImpl(
				iTroubleDescriptor.getCode(), dt.getTroubleSeverityLevel());

		descriptor.setSeverityLevel(dt.getTroubleCustomSeverityLevel());
		descriptor.setSupplyLevel(deviceLevel);
		
		return descriptor;
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public TroubleDescriptor makePersistentTroubleDescriptor(ITroubleDescriptor trouble, Long managedDomainResourceId) {
		
		// Only toner-level descriptors carry a supply level, so any other descriptor type is
		// refused with InvalidParameterException.
		if (!(trouble instanceof TonerLevelTroubleDescriptorImpl)) {
			throw new InvalidParameterException("Call makePersistentTroubleDescriptor");
		}
		TonerLevelTroubleDescriptorImpl iTroubleDescriptor = (TonerLevelTroubleDescriptorImpl) trouble;
		TroubleDescriptor td = new TroubleDescriptor();
		td.setTroubleCode(iTroubleDescriptor.getCode());
		td.setTroubleSeverityLevel(iTroubleDescriptor.getSeverityLevel());
		// The descriptor's single severity is written as both the base and the custom severity of
		// the new record.
		td.setTroubleCustomSeverityLevel(iTroubleDescriptor.getSeverityLevel());
		td.setTroubleSupplyLevel(iTroubleDescriptor.getSupplyLevel());
		td.setTroubleManagedDomainId(managedDomainResourceId);
		troubleRepository.saveTroubleDescriptor(td);

		return td;
	}
}
