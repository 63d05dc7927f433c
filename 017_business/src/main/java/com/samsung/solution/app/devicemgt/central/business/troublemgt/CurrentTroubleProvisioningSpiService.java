/*
 * Registers current-trouble history with the provisioning framework: the getters return fixed
 * identifiers (resource class, its own class name as id, provider, algorithm, SPI interface name)
 * that the framework uses to pick this service, and cleanup deletes stored current-trouble history
 * through the repository.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;

import java.util.Calendar;

import net.obsalio.provisioning.DataProvisioningException;
import net.obsalio.spi.provisioning.IDataProvisioningSpiService;

public class CurrentTroubleProvisioningSpiService 
    implements IDataProvisioningSpiService {
	
	private static final String RESOURCE_NAME = "net.obsalio.provisioning.IReport";
	private static final String ALGORITHM = "com.samsung.solution.app.devicemgt.central.business.troublemgt";
	
	private ITroubleRepository troubleRepository;
	
	public CurrentTroubleProvisioningSpiService(ITroubleRepository troubleRepository) {
		this.troubleRepository = troubleRepository;
	}
	
	@Override
	public String getResourceClassName() {
		return RESOURCE_NAME;
	}
	
	@Override
	public String getId() {
		return CurrentTroubleProvisioningSpiService.class.getName();
	}
	
	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}
	
	@Override
	public String getAlgorithm() {		
		return ALGORITHM;
	}

	@Override
	public String getServiceClassName() {
		return IDataProvisioningSpiService.class.getName();
	}

	@Override
	public void cleanup(Calendar depth, Calendar cleanTo)
			throws DataProvisioningException {
		// Only depth is passed on as the cutoff and cleanTo is not used, so what gets removed
		// depends on how the repository interprets depth.
		troubleRepository.removeCurrentTroubleHistory(depth);
	}

}
