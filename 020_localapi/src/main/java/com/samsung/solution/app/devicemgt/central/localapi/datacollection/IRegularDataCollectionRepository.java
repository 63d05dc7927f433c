/*
 * Reads, and sets per id, a flag that says whether regular data collection should reset.
 */
package com.samsung.solution.app.devicemgt.central.localapi.datacollection;

public interface IRegularDataCollectionRepository {

	boolean checkWhetherWeShouldReset(Long localSiteId);

	public void setReset(Long managedDomainId, boolean flag);

}
