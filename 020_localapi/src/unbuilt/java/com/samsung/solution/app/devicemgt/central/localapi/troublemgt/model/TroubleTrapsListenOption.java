/*
 * Holds a site's trap-listening flag keyed by site ID. The ResourceId property is named "id",
 * after the field rather than the constant, unlike DeviceAlert.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public class TroubleTrapsListenOption 
{
	// ----- Property fields -----

	/** Site ID. */
	public static final IProperty<Long> ResourceId = new PropertyImpl<>("id");
	
	/** Listen traps option */
	public static final IProperty<Boolean> ListenTraps = new PropertyImpl<>("listenTraps");
	
	// ----- Other fields -----
	
	/** Site ID. */
	private Long id;
	
	/** Listen traps option */
	private Boolean listenTraps;

	public void setId(Long id_p) {
		this.id = id_p;
	}

	public Long getId() {
		return id;
	}
	
	public void setListenTraps(Boolean listenTraps_p) {
		this.listenTraps = listenTraps_p;
	}

	/**
	 * Returns null until setListenTraps has been called.
	 */
	public Boolean getListenTraps() {
		return listenTraps;
	}
}
