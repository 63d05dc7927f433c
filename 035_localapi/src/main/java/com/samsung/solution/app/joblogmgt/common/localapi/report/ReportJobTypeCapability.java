/*
 * Carries the collection of job type values that a report parameter accepts, passing it straight
 * to AllowedValuesCapability.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class ReportJobTypeCapability extends AllowedValuesCapability<ReportJobType> {

	private static final long serialVersionUID = 1183756203862859255L;

	public ReportJobTypeCapability( Collection<ReportJobType> allowedValues ) {
		super(allowedValues);
	}

}
