/*
 * Carries the set of TroublePeriodType values that a report parameter may take;
 * TroubleReportParameters builds one holding its five period constants.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class TroublePeriodTypeCapability extends AllowedValuesCapability<TroublePeriodType> {

	private static final long serialVersionUID = 2588024857789420340L;

	public TroublePeriodTypeCapability(
			Collection<TroublePeriodType> allowedValues) {
		super(allowedValues);
	}

}
