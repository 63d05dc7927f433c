/*
 * Extends AaManager with per-access-point switching of authentication: enable takes the mode,
 * provider service, login UI and secured application configs and may throw AaExceptionExt, while
 * disable turns the named access point off.
 */
package net.obsalio.solutionplatform.aa;

import java.util.Collection;

import net.obsalio.aa.AaApplicationConfig;
import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.ext.aa.IAaProviderService;
import net.obsalio.ext.types.IServiceType;

public interface IAaManagerSpiService extends AaManager, IServiceType 
{
	public enum ExternalAccessPointEnum
	{
		Rui
	}

	public void enable(ExternalAccessPointEnum externalAccessPoint, AaMode mode,
			IAaProviderService authenticationProviderService,
			AaLoginUI aaLoginUI,
			Collection<AaApplicationConfig> aaSecuredApplications)
			throws AaExceptionExt;

	public void disable(ExternalAccessPointEnum externalAccessPoint);
}
