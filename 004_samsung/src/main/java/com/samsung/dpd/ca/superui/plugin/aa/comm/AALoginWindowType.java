package com.samsung.dpd.ca.superui.plugin.aa.comm;

/**
 * Kind of login window of the device, from its authentication setup type and accounting method.
 */
public enum AALoginWindowType {
	SyncThru,
	Standard,
	Network,
	Local,
	XOA
}
