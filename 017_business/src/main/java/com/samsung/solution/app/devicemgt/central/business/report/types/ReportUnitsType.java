/*
 * Open-ended units type enum built the same way as ReportJobType: findOrCreate takes a lock on
 * DynamicEnum.class, returns the instance that DynamicEnum.getByName finds for the name, and
 * otherwise constructs a new one.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import net.obsalio.types.support.DynamicEnum;

public class ReportUnitsType extends DynamicEnum<ReportUnitsType>{
	
	/**
	 * Generated serial version UID
	 */
	private static final long serialVersionUID = 4568937496805399150L;

	private ReportUnitsType(String value) {
		super(value);
	}
	
	public static ReportUnitsType findOrCreate(String name) {
		synchronized (DynamicEnum.class) {
			ReportUnitsType retval = DynamicEnum.getByName(ReportUnitsType.class, name);
			return (retval != null ? retval : new ReportUnitsType(name));
		}
	}
}
