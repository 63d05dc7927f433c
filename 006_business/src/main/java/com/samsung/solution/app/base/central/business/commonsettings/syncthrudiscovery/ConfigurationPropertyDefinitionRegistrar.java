/*
 * Registers two SLP agent settings with their defaults: the agent name, defaulting to
 * "solution-platform", and an enabled flag, defaulting to true.
 */
package com.samsung.solution.app.base.central.business.commonsettings.syncthrudiscovery;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

public class ConfigurationPropertyDefinitionRegistrar {

	public static void init(IConfigurationManagement cm) {
		cm.register(SyncThruAgent.SLP_AGENT_NAME_PROPERTY, "solution-platform");
		cm.register(SyncThruAgent.SLP_AGENT_ENABLE_PROPERTY, true);
	}

}
