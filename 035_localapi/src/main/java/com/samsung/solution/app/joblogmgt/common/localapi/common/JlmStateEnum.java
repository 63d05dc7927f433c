package com.samsung.solution.app.joblogmgt.common.localapi.common;

/**
 * Whether job log collection is switched on for a device.
 */
public enum JlmStateEnum {
	ENABLED,
	DISABLED
}
