/*
 * Declares encrypt and decrypt operations on connection settings, each in a single-setting form
 * and in a collection form that returns a collection of settings.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Collection;

import net.obsalio.ext.types.IConnectionSetting;

public interface IDeviceConnectionSettingsEncryptionService {

	IConnectionSetting encryptDeviceConnectionSettings(
			IConnectionSetting connectionSettings);

	IConnectionSetting decryptDeviceConnectionSettings(
			IConnectionSetting encryptedSettings);

	/**
	 * The collection overloads share their names with the single-setting ones, so Java picks the
	 * form by the argument's static type.
	 */
	Collection<IConnectionSetting> encryptDeviceConnectionSettings(
			Collection<IConnectionSetting> connectionSettings);

	Collection<IConnectionSetting> decryptDeviceConnectionSettings(
			Collection<IConnectionSetting> encryptedSettings);

}
