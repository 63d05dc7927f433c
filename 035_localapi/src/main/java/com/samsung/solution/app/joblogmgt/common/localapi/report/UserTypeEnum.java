package com.samsung.solution.app.joblogmgt.common.localapi.report;

/**
 * How a user usage report groups its rows: per user or per user type, each with its summary.
 */
public enum UserTypeEnum {
	User,
	UserSummary,
	Type,
	TypeSummary
}
