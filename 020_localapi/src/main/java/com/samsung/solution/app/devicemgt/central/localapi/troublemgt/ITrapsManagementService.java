/*
 * Service contract to set and read the traps-listen flag for an ID; only setting declares listing,
 * communication, interruption and timeout failures.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.util.concurrent.TimeoutException;

import net.obsalio.listing.ListingException;
import net.obsalio.xoacommunication.CommunicationException;

public interface ITrapsManagementService
{
	void setTrapsListenOption(Boolean listenTraps, Long id) throws ListingException, CommunicationException, InterruptedException, TimeoutException;

	Boolean getTrapsListenOption(Long id);
}
