/*
 * Exposes a trouble's integer code and its severity level.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

public interface ITroubleDescriptor {

	Integer getCode();	
	TroubleDescriptorSeverity getSeverityLevel();
	
}
