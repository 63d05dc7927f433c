package com.samsung.solution.app.joblogmgt.common.localapi.common;

/**
 * The commands a job log state task sends to devices.
 */
public enum JlmTaskTypeEnum {
	EnableCollection,
	DisableCollection
}
