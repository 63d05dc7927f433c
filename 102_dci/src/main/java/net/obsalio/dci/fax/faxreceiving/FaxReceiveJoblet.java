/*
 * Interface for a source joblet that receives faxes. It exposes settings, effective values and
 * capabilities as typed maps, changes settings through putSettings and removeSettings, and gives
 * access to a FaxModemDev and a FaxSession.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.fax.faxmodem.FaxModemDev;
import net.obsalio.dci.fax.faxmodem.FaxSession;
import net.obsalio.dci.jobs.active.SourceJoblet;
import net.obsalio.types.CommonFailureEx;

public interface FaxReceiveJoblet extends SourceJoblet {
	public FaxReceiveParameterValues settings();
	public FaxReceiveParameterValues effectives();
	public FaxReceiveParameterValuesCapability capabilities();
	public void putSettings(FaxReceiveParameterValues parameters_p) throws CommonFailureEx;
	/**
	 * Takes a set of tags, not values: the tags name which settings to drop.
	 */
	public void removeSettings(FaxReceiveParameterValuesTags parameters_p) throws CommonFailureEx;
	public FaxModemDev faxDevice();
	public FaxSession session();
}
