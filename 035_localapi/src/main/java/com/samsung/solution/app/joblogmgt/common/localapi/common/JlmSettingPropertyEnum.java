package com.samsung.solution.app.joblogmgt.common.localapi.common;

/**
 * The names of the job log collection settings.
 */
public enum JlmSettingPropertyEnum {
	JoblogCollectionInterval,
	JoblogCollectionAmount
}
