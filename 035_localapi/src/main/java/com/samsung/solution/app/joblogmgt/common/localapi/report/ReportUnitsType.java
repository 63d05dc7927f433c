/*
 * Named units type values. findOrCreate returns the instance already known under a name or
 * constructs one, and holds the DynamicEnum class lock across both steps.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import net.obsalio.types.support.DynamicEnum;

public class ReportUnitsType extends DynamicEnum<ReportUnitsType> {

	private static final long serialVersionUID = 4568937496805399150L;

	private ReportUnitsType(String value) {
		super(value);
	}

	public static ReportUnitsType findOrCreate(String name) {
		synchronized (DynamicEnum.class) {
			ReportUnitsType retval = DynamicEnum.getByName(ReportUnitsType.class, name);
			return retval != null ? retval : new ReportUnitsType(name);
		}
	}
}
