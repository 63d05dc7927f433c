/*
 * Bridges trouble descriptors and their stored form in the repository. Reading looks up the stored
 * record by code and the device's managed domain and returns a fresh descriptor carrying its
 * severity; writing builds a new record from a descriptor and saves it for a given domain. Both
 * methods use SUPPORTS propagation, so they join a caller's transaction when one exists and
 * otherwise run without one.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleDescriptorPersist;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;

import net.obsalio.devicemanagement.types.IDevice;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class DefaultTroubleDescriptorPersistImpl implements
		ITroubleDescriptorPersist {

	private ITroubleRepository troubleRepository;

	public DefaultTroubleDescriptorPersistImpl(
			ITroubleRepository troubleRepository) {
		this.troubleRepository = troubleRepository;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public ITroubleDescriptor getPersistentTroubleDescriptor(
			ITroubleDescriptor iTroubleDescriptor, IDevice device) {
            // Look up the stored descriptor for this code in the device's managed domain.

            TroubleDescriptor dt = troubleRepository.getTroubleDescriptor(
                    iTroubleDescriptor.getCode(),
                    device.getManagedDomainResourceId());

            DefaultTroubleDescriptorImpl it = new DefaultTroubleDescriptorImpl(
                    iTroubleDescriptor.getCode(), dt.getTroubleSeverityLevel());

            // The custom severity replaces the default one passed to the constructor, so callers
            // see the per-domain override; the stored description is not copied.
            it.setSeverityLevel(dt.getTroubleCustomSeverityLevel());

            return it;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public TroubleDescriptor makePersistentTroubleDescriptor(
			ITroubleDescriptor iTroubleDescriptor,
			Long managedDomainResourceId) {
			TroubleDescriptor td = new TroubleDescriptor();
			td.setTroubleCode(iTroubleDescriptor.getCode());
			td.setTroubleSeverityLevel(iTroubleDescriptor.getSeverityLevel());
			// Default and custom severity start equal, which is what
			// getPersistentTroubleDescriptor returns until the custom value is changed.
			td.setTroubleCustomSeverityLevel(iTroubleDescriptor.getSeverityLevel());
			td.setTroubleManagedDomainId(managedDomainResourceId);
			troubleRepository.saveTroubleDescriptor(td);
			return td;
	}
}
