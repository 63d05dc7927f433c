/*
 * Uploads SWS admin settings to a printer, but only when the device's ews attribute reports secure
 * TLS enabled. configure walks every property. The swsAdminSettings property with a
 * SwsAdminSettings value is sent through a SwsAdminHttpTransaction; other ids or value types get
 * UnsupportedProperty results. Connection, authentication and DeviceManagementException failures
 * in the TLS check and upload become Failed results for that property. A null value or missing
 * remote connection settings throw, and any results gathered so far are discarded.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration.http;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsAdminHttpTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;
import com.samsung.solution.app.devicemgt.site.business.datacollection.SamsungDeviceDataCollectionService;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;

/**
 * Uploads SWS admin settings via HTTP SOP API.
 */
public class HttpSwsAdminSettingsConfigurationService implements IDeviceConfigurationSpiService {

	private final DeviceSession deviceSession;

	public HttpSwsAdminSettingsConfigurationService(DeviceSession deviceSession) {
		this.deviceSession = deviceSession;
	}

	@Override
	public String getId() {
		return HttpSwsAdminSettingsConfigurationService.class.getName();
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

	@Override
	public Collection<Result<ResultEnum, IProperty<?>>> configure(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties)
			throws DeviceManagementException {
		// The locator is resolved once before the loop and reused by every ews lookup below.
		DeviceLocator deviceLocator = SamsungDeviceDataCollectionService.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
		// An ArrayList, so results follow the order of the incoming properties.
		Collection<Result<ResultEnum, IProperty<?>>> configurationResult = new ArrayList<Result<ResultEnum, IProperty<?>>>();

		for (IProperty<?> property : properties) {
			if (IHttpDeviceConfigurationProperties.swsAdminSettings.getId().equals(property.getId())) {
				// Get property value
				Object valueObject = property.getValue();
				// A null value throws out of the whole call even if earlier properties already
				// have results, and those results are lost.
				if (valueObject == null) {
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, " no parameter was specifyed");
				}
				// Value type checking
				if (!(valueObject instanceof SwsAdminSettings)) {
					configurationResult
									.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getId(), this.getProviderId(),
													new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "the " + property.getId()
																	+ " is unsupported")));
					continue;
				} else {
					// Get TCP connection settings
					if (deviceConnectionSettings != null) {
						ITcpIpConnectionSetting connectionSettings = null;
						// Connection settings are resolved again for each matching property; the
						// last remote TCP/IP setting wins, and a null collection throws
						// ConnectionError.
						for (IConnectionSetting setting : deviceConnectionSettings) {
							if ((setting instanceof ITcpIpConnectionSetting) && !(setting instanceof ILocalDeviceConnectionSetting))
								connectionSettings = (ITcpIpConnectionSetting) setting;
						}
						if (connectionSettings == null) {
							throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, "Connection settings not found");
						}

						String hostName = connectionSettings.getHostId();
						String login = connectionSettings.getUserName();
						String password = connectionSettings.getPassword();

						try {
							// Get Enabled TLS attribute
							Attribute ewsAttribute = deviceSession.getAttribute(deviceLocator, "ews");
							// The ews value is cast to Ews, and its secure-TLS flag compared with
							// Enabled.ENABLE decides the branch; a null flag counts as disabled.
							Ews ews = (Ews) ewsAttribute.getValue();
							Enabled enableTls = ews.getEnableSecureTls();
							// Only this branch uploads, which is why the transaction is built with
							// its flag fixed to true.
							if (Enabled.ENABLE.equals(enableTls)) {
								// Upload admin settings
								SwsAdminHttpTransaction transaction = new SwsAdminHttpTransaction(hostName, true, null, login, password);
								SwsAdminSettings settings = (SwsAdminSettings)valueObject;
								transaction.upload(settings);
								configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Ok,
												this.getId(), this.getProviderId()));
							} else {// Enabled TLS need
								// Without TLS nothing is sent; the Failed result carries the
								// message code that SwsCertificateMessageCodes returns for "3".
								configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
										this.getId(), this.getProviderId(), new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("3"),
												DeviceManagementExceptionCode.ConnectionError)));
							}
						} catch (ConnectException e) {
							// Unlike the cloning-data service, connection and authentication
							// errors do not abort the call. They give a ConnectionError result
							// with no cause attached, and the loop moves on.
							configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
											this.getId(), this.getProviderId(), new DeviceManagementException(null,
															DeviceManagementExceptionCode.ConnectionError)));
						} catch (AuthenticationException e) {
							configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
											this.getId(), this.getProviderId(), new DeviceManagementException(null,
															DeviceManagementExceptionCode.ConnectionError)));
						} catch (DeviceManagementException e) {
							// Any DeviceManagementException raised inside the try is kept as the
							// Result's cause.
							configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed,
											this.getId(), this.getProviderId(), e));
						}

					} else {
						throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, "Connection settings not found");
					}
				}
			} else {
				// Any other property id, e.g. one handled by the CSV service, is reported as
				// UnsupportedProperty and does not stop the loop.
				configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getId(), this.getProviderId(),
								new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "the " + property.getId()
												+ " is unsupported")));
			}
		}
		return configurationResult;
	}
}
