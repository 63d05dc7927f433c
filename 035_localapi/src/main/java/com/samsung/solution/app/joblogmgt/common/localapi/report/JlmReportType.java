/*
 * Names the three report kinds: Report, Analysis and Chart.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

public enum JlmReportType {
	Report,
	Analysis,
	Chart
}
