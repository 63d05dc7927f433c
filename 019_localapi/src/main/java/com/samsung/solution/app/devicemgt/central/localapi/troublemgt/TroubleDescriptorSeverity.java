/*
 * Three levels; TroubleHistoryParameters selects them from the flags critical, warning and
 * information.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

public enum TroubleDescriptorSeverity
{
	Critical, 
	Warning, 
	Information
}
