/*
 * Uploads one byte-array cloning payload to a device over HTTP, acting as a device-configuration
 * provider. configure gets a DeviceLocator from SamsungDeviceDataCollectionService using the
 * shared session. It then takes the first property, picks a remote TCP/IP connection setting, and
 * reads the device's ews attribute to choose TLS. Finally it uploads through
 * CloningDataTransaction. A non-byte[] value yields a Failed Result. A successful upload yields an
 * Ok Result, and connection, authentication and transaction errors become
 * DeviceManagementException.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration.http;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.CloningDataTransaction;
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

public class HttpSamsungCloningDataConfigurationService implements IDeviceConfigurationSpiService {

	/**
	 * The same session is handed to the locator helper first and is later queried for the ews
	 * attribute, so the locator call must come before getAttribute.
	 */
	private final DeviceSession deviceSession;

	public HttpSamsungCloningDataConfigurationService(DeviceSession deviceSession){
		this.deviceSession = deviceSession;
	}

	@Override
	public Collection<Result<ResultEnum, IProperty<?>>> configure(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties)
					throws DeviceManagementException {
		DeviceLocator deviceLocator = SamsungDeviceDataCollectionService.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
		Collection<Result<ResultEnum, IProperty<?>>> configurationResult = new ArrayList<Result<ResultEnum, IProperty<?>>>();
		String hostName;

		// get the first property from properties
		IProperty<?> property = null;
		Object value_object = null;
		// Only the first element is used; any further properties are ignored and get no Result. An
		// empty collection leaves property null and leads to the exception below.
		if (properties.iterator().hasNext()) {
			property = properties.iterator().next();
			value_object = property.getValue();
		}

		boolean unsupported = false;
		if (property == null || value_object == null) {
			{
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, " no parameter was specifyed");
			}
		} else {

			// A wrong value type is reported as a Failed entry rather than thrown, so the caller
			// receives a one-element collection through the final return.
			if (!(value_object instanceof byte[])) {

				configurationResult
								.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, this.getId(), this.getProviderId(),
												new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "the " + property.getId()
																+ " is unsupported")));
				unsupported = true;
			}

			if (unsupported == false) {

				// get a TCP connection settings
				if (deviceConnectionSettings != null) {
					ITcpIpConnectionSetting connectionSettings = null;
					// The loop keeps the last matching setting, and local device settings are
					// skipped even though they are TCP/IP. For example, with [remote A, local L,
					// remote B] the loop picks B.
					for (IConnectionSetting setting : deviceConnectionSettings) {
						if ((setting instanceof ITcpIpConnectionSetting) && !(setting instanceof ILocalDeviceConnectionSetting))
							connectionSettings = (ITcpIpConnectionSetting) setting;
					}

					if (connectionSettings == null) {
						throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, "Connection settings not found");
					}

					hostName = connectionSettings.getHostId();
					String login = connectionSettings.getUserName();
					String password = connectionSettings.getPassword();

					CloningDataTransaction transaction = null;
					try {
						// Enabled TLS (a printer whose MIB gives no ews attribute: HTTP)
						Attribute ewsAttribute = deviceSession.getAttribute(deviceLocator, "ews");
						Ews ews = (Ews) ewsAttribute.getValue();
						// If the device reports no ews value, enableTls stays null, the equals
						// check is false and the upload goes over plain HTTP. Only ENABLE switches
						// TLS on.
						Enabled enableTls = ews == null ? null : ews.getEnableSecureTls();
						transaction = new CloningDataTransaction(hostName, null, Enabled.ENABLE.equals(enableTls), login, password);

						// upload
						transaction.uploadCloningData((byte[]) value_object);

					} catch (ConnectException e) {
						// Connection and authentication failures both map to ConnectionError,
						// while other transaction failures map to Unknown.
						throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, e);
					} catch (AuthenticationException e) {
						throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, e);					
					} catch (TransactionException e1) {
						throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, e1);
					}
					// Reached only when the upload returned without throwing.
					configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Ok, this.getId(), this.getProviderId()));
					return configurationResult;
				} else {
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, "Connection settings not found");
				}
			}
		}

		// Reached only on the unsupported-value path, carrying the single Failed entry.
		return configurationResult;
	}

	@Override
	public String getId() {
		// The id and provider id are stamped into every Result built by configure.
		return HttpSamsungCloningDataConfigurationService.class.getName();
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
