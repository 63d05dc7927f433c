/*
 * Carries the collection of units type values that a report parameter accepts, passing it straight
 * to AllowedValuesCapability.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class ReportUnitsTypeCapability extends AllowedValuesCapability<ReportUnitsType> {

	private static final long serialVersionUID = 6499965192979780480L;

	public ReportUnitsTypeCapability(Collection<ReportUnitsType> allowedValues) {
		super(allowedValues);
	}

}
