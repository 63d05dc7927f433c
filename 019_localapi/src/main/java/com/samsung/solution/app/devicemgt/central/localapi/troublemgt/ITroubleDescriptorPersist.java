/*
 * Converts an ITroubleDescriptor in two ways: given a device, into another ITroubleDescriptor, or
 * given a domain id, into the TroubleDescriptor model type.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;

import net.obsalio.devicemanagement.types.IDevice;

public interface ITroubleDescriptorPersist {

	ITroubleDescriptor getPersistentTroubleDescriptor(ITroubleDescriptor impl, IDevice device);
	TroubleDescriptor makePersistentTroubleDescriptor(ITroubleDescriptor impl, Long domainId);
}
