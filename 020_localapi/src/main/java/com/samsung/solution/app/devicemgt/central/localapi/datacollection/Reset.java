/*
 * Pairs a reset flag with a managed domain id. Both can be set through the constructor or the
 * setters.
 */
package com.samsung.solution.app.devicemgt.central.localapi.datacollection;

public class Reset {
	
	private boolean reset;
	
	private Long managedDomainId;

	public Reset(Long managedDomainId, boolean reset) {
		super();
		this.managedDomainId = managedDomainId;
		this.reset = reset;
	}
	
	/**
	 * Leaves managedDomainId null and reset false until the setters are called.
	 */
	public Reset() {
		
	}

	public boolean isReset() {
		return reset;
	}

	public void setReset(boolean reset) {
		this.reset = reset;
	}

	public Long getManagedDomainId() {
		return managedDomainId;
	}

	public void setManagedDomainId(Long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}
	

}
