package com.samsung.solution.app.joblogmgt.common.localapi.common;

/**
 * Whether a device can collect job logs: not yet known, not supported, or supported and enabled.
 */
public enum JlmSupportedEnum {
	Unknown,
	NotSupported,
	Enable
}
