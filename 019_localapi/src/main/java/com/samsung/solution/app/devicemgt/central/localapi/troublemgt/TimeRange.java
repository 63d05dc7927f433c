/*
 * Four ranges; TroubleHistoryParameters selects them from boolean flags such as lessOneWeek.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

public enum TimeRange {
	LessOneWeek,
	OneTwoWeeks,
	TwoWeeksOneMonth,
	MoreOneMonth
}
