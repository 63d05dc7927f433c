/*
 * Job categories; JacReportParameters.getJobType maps the chosen report job types onto them.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

public enum JobTypeEnum {
	All,
	Print,
	Copy,
	FaxIn,
	FaxOut,
	DigitalSend,
	Report,
	Others,
}
