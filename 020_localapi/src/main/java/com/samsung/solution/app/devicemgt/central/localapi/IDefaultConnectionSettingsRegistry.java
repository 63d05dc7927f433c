/*
 * Declares how default connection settings are loaded, created, rewritten and deleted for one
 * managed domain at a time, with each call keyed by that domain's Long id.
 */
package com.samsung.solution.app.devicemgt.central.localapi;

import java.util.Collection;

import net.obsalio.ext.types.IConnectionSetting;

/**
 * Lets each managed domain have its own default connection settings
 */
public interface IDefaultConnectionSettingsRegistry {

    Collection<IConnectionSetting> loadDefaultConnectionSettings(Long domainId_p);

    void createDefaultConnectionSettings(Long domainId_p);

    void rewriteDefaultConnectionSettings(Collection<IConnectionSetting> connectionSettings_p, Long domainId_p);

    void deleteDefaultConnectionSettings(Long managedDomainId_p);

}
