/*
 * Open-ended job type enum: findOrCreate returns the instance that DynamicEnum.getByName finds for
 * a name, or else builds a new one, and it holds the lookup and the construction under one lock on
 * DynamicEnum.class.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import net.obsalio.types.support.DynamicEnum;

public final class ReportJobType extends DynamicEnum<ReportJobType> {

	private static final long serialVersionUID = 3686328613784700320L;
	
	private ReportJobType(String value) {
		super(value);
	}
	
	public static ReportJobType findOrCreate(String name) {
		synchronized (DynamicEnum.class) {
			ReportJobType retval = DynamicEnum.getByName(ReportJobType.class, name);
			return (retval != null ? retval : new ReportJobType(name));
		}
	}

}
