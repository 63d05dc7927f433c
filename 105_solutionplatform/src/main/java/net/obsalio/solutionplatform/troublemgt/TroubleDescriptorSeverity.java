/*
 * Defines three trouble severities, and each one carries the IAlert.SeverityLevelEnum value it
 * maps to. Information maps to Other, not to a constant with the same name.
 */
package net.obsalio.solutionplatform.troublemgt;

import net.obsalio.devicemanagement.properties.types.IAlert;

/**
 * Enum representing severity of the trouble
 */
public enum TroubleDescriptorSeverity {
	
	/**
	 * Critical
	 */
	Critical(IAlert.SeverityLevelEnum.Critical),
	/**
	 * Warning
	 */
	Warning(IAlert.SeverityLevelEnum.Warning),
	/**
	 * Info
	 */
	Information(IAlert.SeverityLevelEnum.Other);
	
	/**
	 * Fixed per constant by the constructor and returned as is by getSeverityLevel.
	 */
	private IAlert.SeverityLevelEnum severityLevel;
	
	private TroubleDescriptorSeverity(IAlert.SeverityLevelEnum severityLevel) {
		this.severityLevel = severityLevel;
	}

	/**
	 * @return the severityLevel
	 */
	public IAlert.SeverityLevelEnum getSeverityLevel() {
		return severityLevel;
	}
}
