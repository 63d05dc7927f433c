/*
 * Named job type values. findOrCreate returns the instance already known under a name or
 * constructs one, and holds the DynamicEnum class lock across both steps.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import net.obsalio.types.support.DynamicEnum;

public final class ReportJobType extends DynamicEnum<ReportJobType> {

	private static final long serialVersionUID = 3686328613784700320L;

	private ReportJobType(String value) {
		super(value);
	}


	public static ReportJobType findOrCreate(String name) {
		synchronized (DynamicEnum.class) {
			ReportJobType retval = DynamicEnum.getByName(ReportJobType.class, name);
			return retval != null ? retval : new ReportJobType(name);
		}
	}

}
