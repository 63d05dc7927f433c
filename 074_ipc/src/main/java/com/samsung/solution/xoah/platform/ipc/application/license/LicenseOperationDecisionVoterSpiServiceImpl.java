/*
 * Votes on operations against a license resource. It grants only when the container's current
 * license for the resource's application is Activated and its type allows use, and denies in every
 * other case.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;

import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.ELicenseType;
import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.ext.app.license.ILicense;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.spi.resource.IOperationDecisionVoterSpiService;

import org.osgi.service.log.LogService;

public class LicenseOperationDecisionVoterSpiServiceImpl implements IOperationDecisionVoterSpiService {
	
	private XOALicenseContainer xoaLicenseContainer;
	
	public LicenseOperationDecisionVoterSpiServiceImpl(XOALicenseContainer xoaLicenseContainer_p) {
		xoaLicenseContainer = xoaLicenseContainer_p;
	}

	@Override
	public String getAlgorithm() {
		return "Unanimous";
	}

	@Override
	public String getId() {
		return LicenseOperationDecisionVoterSpiServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getResourceClassName() {
		return ILicense.class.getName();
	}

	@Override
	public String getServiceClassName() {
		return IOperationDecisionVoterSpiService.class.getName();
	}

	@Override
	public Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode> vote(IResource resource, String operation) {
		// Denied is the default, so a non-license resource, a license that is not Activated, or an
		// unlisted type all end in a denial.
		Result<IOperationDecisionVoterSpiService.VoteEnum,IMessageCode> result = new Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode>(null, IOperationDecisionVoterSpiService.VoteEnum.Denied, getId(), getProviderId()); 
		IpcConstants.getLogService().log(LogService.LOG_DEBUG, "LicenseOperationDecisionVoterSpiServiceImpl(vote) resource: " + resource);

		if(resource instanceof ILicense){
			ILicense xoaLicense = (ILicense) resource;
			
			// Fetching the latest license from the license container rather using the given task instance ILicense. 
			xoaLicense = (ILicense) xoaLicenseContainer.getLicense(xoaLicense.getAppId());
			
			if(xoaLicense.getState() == ELicenseState.Activated)
			{
				ELicenseType type = xoaLicense.getType();
				switch (type)
				{
				// Enable and NonCommercial licenses are granted without a validity check.
				case Enable:
				case NonCommercial:
					result = new Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode>(null, IOperationDecisionVoterSpiService.VoteEnum.Granted, getId(), getProviderId());
					break;
				// These types are granted only when the license manager judges the license valid.
				// Otherwise the Denied default stands.
				case Charged:
				case BuiltinTrial:
				case Trial:
				case Demo:
					boolean isValid = IpcConstants.getLicenseManager().isValid(xoaLicense);
					if(isValid) {
						result = new Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode>(null, IOperationDecisionVoterSpiService.VoteEnum.Granted, getId(), getProviderId());
					}
					break;
				default:
					break;
				}
				
			}
			
		}

		return result;
	}

}
