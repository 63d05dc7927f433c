/*
 * Reads the DebugLogConfiguration and replaces it as a whole; replacing can fail with
 * LogException.
 */
package com.samsung.solution.app.base.central.localapi.logging;

import net.obsalio.ext.log.LogException;

public interface IDebugLogSettingsService {

    DebugLogConfiguration getDebugLogConfiguration();

    void setDebugLogConfiguration(DebugLogConfiguration debugLogConfiguration) throws LogException;
}
