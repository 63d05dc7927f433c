/*
 * Holds the trap listening flag for one resource together with its managed domain id, and gives
 * each field an IProperty constant whose name string matches the field name.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public class TroubleTrapsListenOption
{
	public static final IProperty<Long> ResourceId = new PropertyImpl("id");
	public static final IProperty<Boolean> ListenTraps = new PropertyImpl("listenTraps");
	public static final IProperty<Long> ManagedDomainId = new PropertyImpl("managedDomainId");

	private Long id;					/* resource id */

	/**
	 * A boxed Boolean, so it stays null until set; unboxing an unset flag throws
	 * NullPointerException.
	 */
	private Boolean listenTraps;		/* traps listen option */

	private Long     managedDomainId;

	public void setId(Long id_p) {
        id = id_p;
    }

    public Long getId() {
        return id;
    }

    public void setListenTraps(Boolean listenTraps_p) {
        listenTraps = listenTraps_p;
    }

    public Boolean getListenTraps() {
        return listenTraps;
    }

    public void setManagedDomainId(Long managedDomainId_p) {
        managedDomainId = managedDomainId_p;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

}
