/*
 * Applies address-book and scan-destination settings to a printer by turning each supported
 * property into CSV and sending it over SOP API HTTP. A static table maps property ids to
 * adapters. configure picks the device's remote TCP/IP setting, and for each property it looks up
 * the adapter, opens a CsvConfigurationTransaction through the shared DeviceSession with the
 * adapter's CSV type, and sends the adapter's CSV string. Every property gets its own Result; the
 * only DeviceManagementExceptions thrown directly are for missing connection settings or a null
 * property collection. After a general transaction failure, later supported properties fail
 * without being sent.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration.http;

import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.http.CsvConfigurationTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.AddressBook_1_0_Adapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.AddressBook_1_1_Adapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpSopApiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.ScanToFtpAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.ScanToSmbAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;

public class HttpSamsungDeviceConfigurationService implements IDeviceConfigurationSpiService {

	private final DeviceSession deviceSession;

	/**
	 * Filled once at class load and only read afterwards, and shared by every instance; a property
	 * id absent from this map is reported as UnsupportedProperty.
	 */
	private final static Map<String, HttpSopApiAdapter<?>> namesMapping;

	static {
		namesMapping = new HashMap<>();
		namesMapping.put(IHttpDeviceConfigurationProperties.addressBook_1_0.getId(), new AddressBook_1_0_Adapter());
		namesMapping.put(IHttpDeviceConfigurationProperties.addressBook_1_1.getId(), new AddressBook_1_1_Adapter());
		namesMapping.put(IHttpDeviceConfigurationProperties.scanToFtpServers.getId(), new ScanToFtpAdapter());
		namesMapping.put(IHttpDeviceConfigurationProperties.scanToSmbServers.getId(), new ScanToSmbAdapter());
	}

	public HttpSamsungDeviceConfigurationService(DeviceSession deviceSession) {
		this.deviceSession = deviceSession;
	}

	@Override
	public Collection<Result<ResultEnum, IProperty<?>>> configure(
			Collection<IConnectionSetting> deviceConnectionSettings,
			Collection<IProperty<?>> properties)
			throws DeviceManagementException {

		String hostName;

		// Get an TCP connection settings
		if (deviceConnectionSettings != null) {
			ITcpIpConnectionSetting connectionSettings = null;
			// The last remote (non-local) TCP/IP setting in iteration order is the one used.
			for (IConnectionSetting setting : deviceConnectionSettings) {

				if ((setting instanceof ITcpIpConnectionSetting) && !(setting instanceof ILocalDeviceConnectionSetting))
					connectionSettings = (ITcpIpConnectionSetting) setting;
			}
			if (connectionSettings == null) {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError,
						"Connection settings not found");
			}

			hostName = connectionSettings.getHostId();
			String login = connectionSettings.getUserName();
			String password = connectionSettings.getPassword();
			// Unlike the TLS-based uploads in this package, the port from the setting is passed on
			// to the CSV transaction.
			Integer port = connectionSettings.getPort();

			// Checked only after the connection settings are resolved, so when both are missing
			// the caller sees the ConnectionError.
			if (properties == null) {
				throw new DeviceManagementException(null,
						DeviceManagementExceptionCode.UnsupportedProperty,
						"properties to configure are null");
			}

			// A HashSet, so results come back in no particular order relative to the input
			// properties.
			Collection<Result<ResultEnum, IProperty<?>>> result = new HashSet<Result<ResultEnum, IProperty<?>>>();
			TransactionException cannotContinueException = null;
			for (IProperty<?> property : properties) {

				HttpSopApiAdapter<?> adapter = namesMapping.get(property.getId());

				if (adapter != null) {

					// Once a general TransactionException has occurred, each later supported
					// property fails with it as the cause, without a new transaction being opened;
					// unsupported ids still get UnsupportedProperty. Example: for
					// [scanToFtpServers, addressBook_1_1, unknownId], if the FTP send throws a
					// plain TransactionException, FTP and address book both fail with
					// ConnectionError and unknownId fails as unsupported.
					if (cannotContinueException != null) {
						result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
								this.getId(), this.getProviderId(),
								new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError,
										"Connection error", cannotContinueException)));
						continue;
					}

					// A fresh transaction is created for every property, with the CSV type chosen
					// by that property's adapter.
					CsvConfigurationTransaction transaction = null;

					try {
						transaction = deviceSession.createCsvConfigurationTransaction(
								hostName, port, null, login, password, adapter.getCsvConfigurationType());

						// The raw cast lets the wildcard-typed property value be passed to
						// getCsvConfigurationString, which HttpSopApiAdapter<?> would not accept
						// otherwise.
						transaction.sendConfiguration(((HttpSopApiAdapter) adapter).getCsvConfigurationString(property.getValue()));

						result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Ok,
								this.getId(), this.getProviderId()));
						continue;
					} catch (CsvConfigurationTransaction.CsvDoesntClearedException e) {
						result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
										this.getId(), this.getProviderId(),
										new DeviceManagementException(null,
												DeviceManagementExceptionCode.Unknown,
												"The csv doesn't cleared", e)));
						continue;
					} catch (CsvConfigurationTransaction.CsvConfigurationDoesntFitException e) {
						result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
								this.getId(), this.getProviderId(),
								new DeviceManagementException(null,
										DeviceManagementExceptionCode.Unknown,
										"The csv file is incorrect", e)));
						continue;
					} catch (TransactionException.HttpExceptionRecoverable her) {
						result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
								this.getId(), this.getProviderId(),
								new DeviceManagementException(null,
										DeviceManagementExceptionCode.ConnectionError,
										"Http exception (recoverable)", her)));
						continue;
					} catch (IllegalArgumentException iae) {
						result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
								this.getId(), this.getProviderId(),
								new DeviceManagementException(null,
										DeviceManagementExceptionCode.Unknown,
										"Illegal argument exception", iae)));
						continue;
					} catch (TransactionException e) {
						cannotContinueException = e;
						result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
								this.getId(), this.getProviderId(),
								new DeviceManagementException(null,
										DeviceManagementExceptionCode.ConnectionError,
										"Connection error",
										e)));
						continue;
					} catch (DeviceManagementException e) {
						result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
								this.getId(), this.getProviderId(),
								e));
						continue;
					}
				} else {
					result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
									this.getId(), this.getProviderId(),
									new DeviceManagementException(null,
											DeviceManagementExceptionCode.UnsupportedProperty,
											"This property cannot be configured")));
				}
			}

			return result;
		} else {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, "Connection settings not found");
		}
	}

	@Override
	public String getId() {
		return HttpSamsungDeviceConfigurationService.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "SOP API HTTP";
	}

	@Override
	public String getServiceClassName() {
		return IDeviceConfigurationSpiService.class.getName();
	}
}
